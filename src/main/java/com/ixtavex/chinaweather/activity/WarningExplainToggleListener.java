/*
 * Toggles the warning detail between two texts on each tap. When firstShow is true it shows
 * warningHead and relabels the button, and otherwise it shows warningTip with the other label.
 * firstShow flips each time.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.util.StringUtil;

/**
 * 预警说明切换事件
 * Class <code>WarningExplainToggleListener</code>
 */
final class WarningExplainToggleListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/**
	 * Constructs a new <code>WarningExplainToggleListener</code>.
	 * @param warningDetailActivity activity
	 */
	WarningExplainToggleListener(WarningDetailActivity warningDetailActivity) {
		activity = warningDetailActivity;
	}
	
	@Override
	public final void onClick(View v) {
		if (activity.firstShow) {
			activity.firstShow = false;
			activity.shareButton.setText("标准说明");
			// When the normalized text is empty, the tip layout is hidden instead of showing a
			// blank panel.
			if ("".equals(StringUtil
					.enableNotNull(activity.warningHead))) {
				activity.tipLayout.setVisibility(View.GONE);
			} else {
				activity.tipLayout.setVisibility(View.VISIBLE);
				activity.tipView.setText(StringUtil
						.enableNotNull(activity.warningHead));
			}
		} else {
			activity.firstShow = true;
			activity.shareButton.setText("防御指南");
			// Same check for the tip text, so either branch can hide the layout when its own text
			// is empty.
			if ("".equals(StringUtil
					.enableNotNull(activity.warningTip))) {
				activity.tipLayout.setVisibility(View.GONE);
			} else {
				activity.tipLayout.setVisibility(View.VISIBLE);
				activity.tipView.setText(StringUtil
						.enableNotNull(activity.warningTip));
			}
		}
	}
}
