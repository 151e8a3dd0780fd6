/*
 * Click handler for a guide cell. It opens GuideDetailActivityNew with a Bundle holding the
 * GuideInfo from the view tag, the area's Chinese name and a "from" marker.
 */
package com.ixtavex.chinaweather.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtavex.chinaweather.activity.GuideDetailActivityNew;
import com.ixtavex.chinaweather.bean.GuideInfo;

/**
 * 生活指导项点击事件
 *
 */
final class GuideItemClickListener implements View.OnClickListener {
	final GuideAdapter owner;

	GuideItemClickListener(GuideAdapter adapter) {
		owner = adapter;
	}

	@Override

	public void onClick(View v) {
		// Clears canRefresh on the fragment before leaving the screen; onActivityCreated sets it
		// back to true.
		owner.owner.canRefresh = false;
		GuideInfo info = (GuideInfo) v.getTag();
		Intent intent = new Intent(owner.owner.app, GuideDetailActivityNew.class);
		Bundle bundle = new Bundle();
		bundle.putString("from", "guideactivity");
		bundle.putSerializable("guideInfo", info);
		// Reads geoInfo from the fragment, so the click must happen while that field is set.
		bundle.putSerializable("titlename", owner.owner.geoInfo.getName_cn());
		intent.putExtras(bundle);
		owner.owner.startActivity(intent);
	}
}
