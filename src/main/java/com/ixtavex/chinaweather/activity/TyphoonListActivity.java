/*
 * Lists typhoons for the current year and the two years before it, chosen with a three-button
 * radio group. Per-year lists live in the static typhoonCache. loadYear shows a cached list
 * through refreshList, or starts a TyphoonLoadTask for a year that is not cached, and then syncs
 * the radio group. On open, the screen picks the year whose cached list holds the code from the
 * "typhoon" extra. Tapping a row marks it selected, hands that typhoon to MapActivity and closes
 * this screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.dallanor.api.StatAgent;

import com.evverex.weather.android.bdmap.model.Typhoon;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.TyphoonAdapter;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TyphoonListActivity extends BaseActivity implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{
	
	RadioGroup yearGroup;
	ListView listView;
	private TyphoonAdapter adapter;
	LinearLayout layout;
	private int currentYear;
	private int lastYear;
	private int yearBeforeLast;
	private String typhoonCode;
	List typhoons;
	/**
	 * Keys are Integer years (int arguments autobox to match them) and values are lists of
	 * Typhoon. Because the map is static, it outlives each activity instance.
	 */
	static Map typhoonCache = Collections.synchronizedMap(new HashMap());
	
	private void loadYear(int year){
		
		if(typhoonCache.containsKey(year)){
			typhoons = (List) typhoonCache.get(year);
			refreshList();
		}else{
			new TyphoonLoadTask(this, (byte) 0).execute(year);
		}
		
		// Checking a different button fires onCheckedChanged, which calls loadYear again for the
		// same year; the nested check does nothing because that button is by then already checked.
		// A year outside the three shown leaves the group unchanged.
		if(year == currentYear){
			yearGroup.check(R.id.year_radio0);
		}else if(year == lastYear){
			yearGroup.check(R.id.year_radio1);
		}else if(year == yearBeforeLast){
			yearGroup.check(R.id.year_radio2);
		}
	}
	
	final void refreshList(){
		adapter = new TyphoonAdapter(this, typhoons, typhoonCode);
		listView.setAdapter(adapter);
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unknown id falls back to the current year.
		int year = currentYear;
		switch (checkedId){
			case R.id.year_radio0:
				year = currentYear;
				break;
			case R.id.year_radio1:
				year = lastYear;
				break;
			case R.id.year_radio2:
				year = yearBeforeLast;
				break;
		}
		loadYear(year);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);				//当前年份
		cal.add(Calendar.YEAR, -1);
		lastYear = cal.get(Calendar.YEAR);					//前一年
		cal.add(Calendar.YEAR, -1);
		yearBeforeLast = cal.get(Calendar.YEAR);	//前两年
		typhoonCode = getIntent().getStringExtra("typhoon");
		// A missing extra becomes "", so the adapter and the code search below get a non-null
		// string.
		if(typhoonCode == null){
			typhoonCode = "";
		}
		setContentView(R.layout.activity_typhoon);
		layout = (LinearLayout) findViewById(R.id.typhoon);
		listView = (ListView)findViewById(R.id.typhoon_list);	
		yearGroup = (RadioGroup)findViewById(R.id.year_radio);
		RadioButton radio1 = (RadioButton) findViewById(R.id.year_radio0);
		RadioButton radio2 = (RadioButton) findViewById(R.id.year_radio1);
		RadioButton radio3 = (RadioButton) findViewById(R.id.year_radio2);
		radio1.setText(String.valueOf(currentYear));
		radio2.setText(String.valueOf(lastYear));
		radio3.setText(String.valueOf(yearBeforeLast));
		listView.setOnItemClickListener(this);
		yearGroup.setOnCheckedChangeListener(this);
		//判断台风所在年份
		String code = this.typhoonCode;
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Iterator iter = this.typhoonCache.keySet().iterator();
		// The labeled break leaves both loops at the first match, and with no match the year stays
		// the current one. For example, if the code is found in the list cached under the year
		// before last, that year is loaded and year_radio2 is checked.
		find:
		while(iter.hasNext()){
			Integer keyYear = (Integer) iter.next();
			List<Typhoon> typhoons = (List)this.typhoonCache.get(keyYear);
			for (Typhoon typhoon : typhoons) {
				if(StringUtil.equals(typhoon.getCode(), code)){
					year = keyYear;
					break find;
				}
			}
		}
		loadYear(year);
	}

	public void onItemClick(AdapterView parent, View arg1, int position, long id) {
		// Disabling the list stops a second tap from starting another MapActivity while this
		// screen closes.
		listView.setEnabled(false);
		Typhoon typhoon = (Typhoon) typhoons.get(position);
		typhoonCode = typhoon.getCode();
		adapter.setSelectedCode(typhoonCode);
		adapter.notifyDataSetChanged();
		
		Intent intent = new Intent(this, MapActivity.class);
		intent.putExtra("from", "typhoonlistactivity");
		intent.putExtra("typhoon",typhoon);
		startActivity(intent);
		TyphoonListActivity.this.finish();
	}
	  @Override
	  protected void onPause() {
	    StatAgent.onPause(this,null);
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
