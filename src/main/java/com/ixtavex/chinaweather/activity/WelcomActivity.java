/*
 * First-run guide: four inflated pages in a ViewPager, with four dot images marking the current
 * page. A page-change listener keeps the dots in step through updateDots. The start button on the
 * last page opens SplashActivity and closes the guide. If a current city is already saved,
 * onCreate starts a weather update and a history fetch for it while the guide is showing.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.sync.HistoryWeatherSyncer;
import com.ixtavex.chinaweather.sync.WeatherSyncer;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;

public class WelcomActivity extends Activity implements OnClickListener {
	private ViewPager viewPager;

	private ImageView firstDot;

	private ImageView secondDot;

	private ImageView thirdDot;

	private ImageView fourthDot;

	/**
	 * 跟新indicator
	 * 
	 * @param position
	 */
	final void updateDots(int position) {
		//设置原点图片
		firstDot.setBackgroundResource(R.drawable.movebt_off);
		secondDot.setBackgroundResource(R.drawable.movebt_off);
		thirdDot.setBackgroundResource(R.drawable.movebt_off);
		fourthDot.setBackgroundResource(R.drawable.movebt_off);

		// All four dots are reset first, so exactly one is lit for positions 0 to 3 and none for
		// any other value.
		switch (position) {
		case 0:
			firstDot.setBackgroundResource(R.drawable.movebt_on);
			break;
		case 1:
			secondDot.setBackgroundResource(R.drawable.movebt_on);
			break;
		case 2:
			thirdDot.setBackgroundResource(R.drawable.movebt_on);
			break;
		case 3:
			fourthDot.setBackgroundResource(R.drawable.movebt_on);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the start button on the fourth page is wired to this; finishing means Back does not
		// return to the guide.
		Intent intent = new Intent(this, SplashActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcom);
		firstDot = (ImageView) findViewById(R.id.dot1);
		secondDot = (ImageView) findViewById(R.id.dot2);
		thirdDot = (ImageView) findViewById(R.id.dot3);
		fourthDot = (ImageView) findViewById(R.id.dot4);
		
		ArrayList<View> list = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
		// The first dot is lit before any page change, since the pager starts at page 0.
		updateDots(0);
		list.add(layoutInflater.inflate(R.layout.pageone, null));
		list.add(layoutInflater.inflate(R.layout.pagetwo, null));
		list.add(layoutInflater.inflate(R.layout.pagethree, null));
		View view = layoutInflater.inflate(R.layout.pagefour, null);
		view.findViewById(R.id.start).setOnClickListener(this);
		list.add(view);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new WelcomePagerAdapter(this, list));
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));

		String string = Config.getInstance().getCurrentCity();
		// The sync runs only when a current city is already stored; otherwise the guide shows with
		// no network work.
		if (!StringUtil.isEmpty(string)) {
			WeatherSyncer weatherSyncer = new WeatherSyncer(this);
			weatherSyncer.startUpdate(string);
			HistoryWeatherSyncer hss = new HistoryWeatherSyncer(this);
			hss.fetchHistory(string);
		}
	}

	@Override
	protected void onDestroy() {
		if (firstDot != null) {
			firstDot = null;
		}
		if (secondDot != null) {
			secondDot = null;
		}
		if (thirdDot != null) {
			thirdDot = null;
		}
		if (fourthDot != null) {
			fourthDot = null;
		}
		if (viewPager != null) {
			viewPager = null;
		}
		super.onDestroy();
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
