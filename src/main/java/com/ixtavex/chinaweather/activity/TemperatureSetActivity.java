/*
 * Lets the user pick the temperature unit from a spinner filled from the temp_unit array. The
 * selection is written straight to the Config singleton as "c" or "f" with no separate save step,
 * so later readers of Config see it at once.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

/**
 * 温度设置
 *
 */
public class TemperatureSetActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	/** 温度单位 */
	private Spinner spinner;
	/**
	 * Fetched again from Config.getInstance() on each selection rather than kept from onCreate.
	 */
	private Config config;
	
	private ArrayAdapter adapter;

	/**
	 * Finishes without touching the setting, because the spinner listener has already saved the
	 * unit.
	 */
	public void close(View view) {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested.
		TemperatureSetActivity.this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_temperatureset);
		spinner = (Spinner)this.findViewById(R.id.set_temperature_spinner);
		adapter = ArrayAdapter.createFromResource(this,
		R.array.temp_unit, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// The spinner opens on the stored unit, which the listener then writes back unchanged.
		spinner.setAdapter(adapter);
		spinner.setSelection("f".equals(Config.getInstance().getTemperatureUnit()) ? 1 : 0);
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * Saves the unit as the code every reader compares: position 0 gives "c" and position 1 gives
	 * "f"; any other position leaves the setting unchanged.
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		
		config = Config.getInstance();
		switch(position){
			case 0:
				config.setTemperatureUnit("c");
				break;
			case 1:
				config.setTemperatureUnit("f");
				break;
		}
	}

	/**
	 * With no selection, the stored unit stays as it was.
	 */
	public void onNothingSelected(AdapterView parent) {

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
		// A failure in StatAgent.onStop is printed and ignored, so super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    super.onStop();
	  }
}
