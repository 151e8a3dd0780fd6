/*
 * When the warning pager moves, builds a one-line summary of the selected warning from the owner's
 * warnings list, passes it to the application, and moves the pointer dot.
 */
package com.ixtavex.chinaweather.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.StringUtil;

final class WarningPageChangeListener implements OnPageChangeListener {
	final WarningPagerFragment owner;

	WarningPageChangeListener(WarningPagerFragment warningPagerFragment) {
		owner = warningPagerFragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int index) {
		// Nothing happens with one page or none, not even a dot change. With more pages, index
		// must also be valid in warnings, so that list has to stay parallel to the pages.
		if (owner.fragments.size() > 1) {
	
			// Province, district and station name, each passed through enableNotNull, then the
			// word for meteorological observatory.
			owner.releaseSource = StringUtil.enableNotNull(((WarningInfo) owner.warnings.get(index)).getReleaseProv())
					+ StringUtil.enableNotNull(((WarningInfo) owner.warnings.get(index)).getReleaseDistrict())
					+ StringUtil.enableNotNull(((WarningInfo) owner.warnings.get(index)).getReleaseGeo())
					+ "气象台";
			owner.releaseTime = DateUtil
					.formatDateTime_(((WarningInfo) owner.warnings.get(index)).getReleaseTime());
			owner.warningTitle = ((WarningInfo) owner.warnings.get(index)).getWarningTypeTitle()
					+ ((WarningInfo) owner.warnings.get(index)).getWarningLevelTitle() + "预警";
			owner.warningValue = StringUtil.enableNotNull(((WarningInfo) owner.warnings.get(index))
					.getValue());
			// Line breaks are stripped so the summary stays on one line; for example, a value of
			// a\r\nb ends as ab.
			owner.warningValue = owner.warningValue.replaceAll("\r", "");
			owner.warningValue = owner.warningValue.replaceAll("\n", "");
			owner.warningValue = owner.warningValue.replaceAll("\r\n", "");
			// Title, source, time, the word for issued, then the value, joined without separators.
			owner.app.setCurrentCityId(owner.warningTitle + owner.releaseSource
					+ owner.releaseTime + "发布" + owner.warningValue);
		
		owner.pointer.showWhitch(index);
		}
	}
}
