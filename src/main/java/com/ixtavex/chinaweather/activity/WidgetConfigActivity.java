/*
 * Widget picker with two tabs over a list of widgets. A click on a tab restyles both tab icons and
 * texts and slides the indicator image under the chosen tab. The list is filled once in onCreate
 * with the 4x1 widget set, and tab clicks here do not reload it. The back button closes the screen
 * through its own listener.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.WidgetListAdapter;
import com.ixtavex.chinaweather.adapter.WidgetType;

import java.util.HashMap;
import java.util.Map;

public class WidgetConfigActivity extends Activity implements OnClickListener {
	
	ImageView sliderIndicator;
	
	ImageView backButton;
	
	ImageView tabLeftIcon;
	
	ImageView tabRightIcon;
	
	TextView tabLeftText;
	
	TextView tabRightText;
	
	ListView widgetListView;
	
	WidgetListAdapter widgetAdapter;
	
	/**
	 * Maps a tab index to the slider's x offset in multiples of its own width: tab 0 at 0.0, tab 1
	 * at 1.0.
	 */
	private Map offsets;
	
	float fromOffset = 0.0F;
	
	float toOffset = 0.0F;
	
	/**
	 * Holds the tab the slider is under now; animateTo reads it as the start point.
	 */
	int selectedTab = 0;
	
	/**
	 * Must run before selectedTab is updated, since it reads the old tab as the start. Example:
	 * going from tab 0 to tab 1 moves from 0.0 to 1.0 of the slider's width, and the gap of 1
	 * gives 200 ms. Clicking the current tab gives a gap of 0, so a 300 ms move from the offset to
	 * itself. An index not in offsets unboxes null and throws.
	 */
	private void animateTo(int position) {
		this.toOffset = (Float) this.offsets.get(position);
		this.fromOffset = (Float) this.offsets.get(this.selectedTab);
		
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromOffset,
				Animation.RELATIVE_TO_SELF, toOffset,
				Animation.RELATIVE_TO_SELF, 0.0F,
				Animation.RELATIVE_TO_SELF, 0.0F);
		
		int duration;
		if (1 == Math.abs(position - selectedTab))
			duration = 200;
		else
			duration = 300;
		
		animation.setDuration(duration);
		// fillAfter keeps the slider at its end offset after the animation, since the view is not
		// moved.
		animation.setFillAfter(true);
		this.sliderIndicator.startAnimation(animation);
		animation.setAnimationListener(new WidgetConfigAnimationListener(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_1:
			this.tabLeftIcon.setImageResource(R.drawable.tab_on);
			this.tabRightIcon.setImageResource(R.drawable.tab_off);
			this.tabLeftText.setTextColor(getResources().getColor(R.color.widget_config_text_on));
			this.tabRightText.setTextColor(getResources().getColor(R.color.widget_config_text_off));
			this.animateTo(0);
			// selectedTab is assigned only after animateTo has read the old value.
			this.selectedTab = 0;
			break;
		case R.id.tab_2:
			this.tabLeftIcon.setImageResource(R.drawable.tab_off);
			this.tabRightIcon.setImageResource(R.drawable.tab_on);
			this.tabLeftText.setTextColor(getResources().getColor(R.color.widget_config_text_off));
			this.tabRightText.setTextColor(getResources().getColor(R.color.widget_config_text_on));
			this.animateTo(1);
			this.selectedTab = 1;
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget_config);
		
		this.offsets = new HashMap();
		this.offsets.put(Integer.valueOf(0), Float.valueOf(0.0F));
		this.offsets.put(
				Integer.valueOf(1),
				Float.valueOf(1.0F));
		
		this.sliderIndicator = (ImageView) findViewById(R.id.slider);
		this.backButton = (ImageView) findViewById(R.id.back);
		this.widgetListView = (ListView) findViewById(R.id.widgetList);
		findViewById(R.id.tab_1).setOnClickListener(this);
		findViewById(R.id.tab_2).setOnClickListener(this);
		
		this.tabLeftIcon = (ImageView) findViewById(R.id.tabLeftIcon);
		this.tabRightIcon = (ImageView) findViewById(R.id.tabRightIcon);
		this.tabLeftText = (TextView) findViewById(R.id.tabLeftText);
		this.tabRightText = (TextView) findViewById(R.id.tabRightText);
		this.widgetAdapter = new WidgetListAdapter(this);
		// The list starts with the 4x1 widgets.
		this.widgetAdapter.loadWidgets(WidgetType.WIDGET4X1, false);
		this.widgetListView.setAdapter(this.widgetAdapter);
		this.backButton.setOnClickListener(new WidgetConfigCloseListener(this));
	}
	
	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
