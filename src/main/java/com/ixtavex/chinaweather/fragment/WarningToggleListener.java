/*
 * Click handler for a warning detail's toggle view that swaps the detail panel between the
 * fragment's guide text and standard text by reading and writing the fragment's fields directly.
 */
package com.ixtavex.chinaweather.fragment;

import android.view.View;

import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 切换预警标准说明：防御指南
 *
 */
final class WarningToggleListener implements View.OnClickListener{
    final WarningDetailFragment fragment;
    
    WarningToggleListener(WarningDetailFragment fragment){
    	this.fragment=fragment;
    }
	public void onClick(View v) {
		// Each tap flips showingStandard, relabels the toggle and shows the other text, hiding the
		// panel when that text is empty. With an empty guide and a non-empty standard text, the
		// panel therefore appears and disappears on alternate taps.
		if (fragment.showingStandard) {
			fragment.showingStandard = false;
			fragment.toggleView.setText("标准说明");
            if ("".equals(StringUtil.enableNotNull(fragment.standardText))) {
				fragment.detailContainer.setVisibility(View.GONE);
			} else {
				fragment.detailContainer.setVisibility(View.VISIBLE);
				fragment.detailView.setText(StringUtil.enableNotNull(fragment.standardText));
			}
		} else {
			fragment.showingStandard = true;
			fragment.toggleView.setText("防御指南");
            if ("".equals(StringUtil.enableNotNull(fragment.guideText))) {
			fragment.detailContainer.setVisibility(View.GONE);
			} else {
				fragment.detailContainer.setVisibility(View.VISIBLE);
				fragment.detailView.setText(StringUtil.enableNotNull(fragment.guideText));
			}
		}
	}
	
}
