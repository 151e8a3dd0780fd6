/*
 * Click listener that MonthStatFragment attaches to its analysis text; it keeps a reference to
 * that fragment, but onClick does nothing.
 */
package com.ixtavex.chinaweather.fragment;

import android.view.View;

final class AnalysisClickListener implements View.OnClickListener {
	final MonthStatFragment owner;


	AnalysisClickListener(MonthStatFragment analysisclickfragment) {
		owner = analysisclickfragment;
	}

	@Override
	public void onClick(View v) {
	}
}
