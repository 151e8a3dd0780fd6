/*
 * Keeps the air-quality screen in step with its pager: each selected index picks the dot, heading
 * and unit from the owner's arrays.
 */
package com.ixtavex.chinaweather.fragment;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.ixtavex.chinaweather.widget.diagram.TemperAbsDiagramBitmap;

final class AirQualityPageListener implements OnPageChangeListener {
	final AirQualityFragment owner;

	AirQualityPageListener(AirQualityFragment airQualityFragment) {
		owner = airQualityFragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
		
	}

	@Override
	public void onPageSelected(int arg0) {
		owner.pointer.showWhitch(arg0);
		owner.titleView.setText(owner.titles[arg0]);
		owner.unitView.setText(owner.units[arg0]);
		// linecolor is a static field, so this choice affects every TemperAbsDiagramBitmap drawn
		// afterwards, not just this pager.
		if(arg0==0){
			TemperAbsDiagramBitmap.linecolor=4;
		}else{
			TemperAbsDiagramBitmap.linecolor=5;
		}
					
	}


}
