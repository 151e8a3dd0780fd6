/*
 * Settings screen for how weather data is refreshed. A spinner filled from the update_manner array
 * writes the chosen code straight into Config, so each selection takes effect immediately with no
 * save step. Three explanation sections each switch between a summary row and a detail row when
 * tapped.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

/**
 * 数据更新设置
 *
 */
public class UpdateSetActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Each summary row pairs with a detail row; onClick shows one of the pair and hides the other.
	 */
	private TableRow manner0Row;
	private TableRow manner1Row;
	private TableRow manner2Row;
	
	private TableRow manner0Detail;
	private TableRow manner1Detail;
	private Spinner updateSpinner;
	
	private TableRow manner2Detail;
	
	private Config config;
	
	private ArrayAdapter adapter;
	
	/**
	 * Only finishes, since every choice is already in Config.
	 */
	public void close(View view){
		this.finish();
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// A summary row's id expands its section and the matching collapse id restores it. The
		// three sections toggle independently, so several can be expanded at once, and other ids
		// are ignored.
		switch (v.getId()){
		case R.id.update_manner0:
			manner0Row.setVisibility(TableRow.GONE);
			manner0Detail.setVisibility(TableRow.VISIBLE);
			break;
		case R.id.collapse_general:
			manner0Row.setVisibility(TableRow.VISIBLE);
			manner0Detail.setVisibility(TableRow.GONE);
			break;
		case R.id.update_manner1:
			manner1Row.setVisibility(TableRow.GONE);
			manner1Detail.setVisibility(TableRow.VISIBLE);
			break;
		case R.id.collapse_auto:
			manner1Row.setVisibility(TableRow.VISIBLE);
			manner1Detail.setVisibility(TableRow.GONE);
			break;
		case R.id.update_manner2:
			manner2Row.setVisibility(TableRow.GONE);
			manner2Detail.setVisibility(TableRow.VISIBLE);
			break;
		case R.id.collapse_manual:
			manner2Row.setVisibility(TableRow.VISIBLE);
			manner2Detail.setVisibility(TableRow.GONE);
			break;
		}	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, which Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_updateset);
		updateSpinner = (Spinner)findViewById(R.id.set_update_spinner);
		adapter = ArrayAdapter.createFromResource(this,
		R.array.update_manner, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// The spinner opens on the stored choice, which the listener then writes back unchanged
		// (any other stored code opens on position 0).
		updateSpinner.setAdapter(adapter);
		// For example, a stored "24" has index 1, so position 1 is selected; an unknown code gives
		// -1, which Math.max raises to 0.
		updateSpinner.setSelection(Math.max(0, java.util.Arrays.asList("0", "24", "manual").indexOf(Config.getInstance().getUpdateManner())));
		updateSpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Maps spinner positions to stored codes: 0 gives "0", 1 gives "24" and 2 gives "manual", the
	 * code BaseConfigActivity reads as manual update. Any other
	 * position leaves the setting unchanged.
	 */
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		
		config = Config.getInstance();
		switch(position){
			case 0:
				config.setUpdateManner("0");
				break;
			case 1:
				config.setUpdateManner("24");
				break;
			case 2:
				config.setUpdateManner("manual");
				break;	
		}
	
	}

	/**
	 * With no selection, the stored choice stays as it was.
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
		// Exceptions from StatAgent.onStop are printed and swallowed, so super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    super.onStop();
	  }

}
