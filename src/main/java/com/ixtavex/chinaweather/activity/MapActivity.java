package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import cn.com.dallanor.api.StatAgent;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.evverex.weather.android.bdmap.MMapActivity;
import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

/**
 * The map services page (wisp://pMapServices.wi). The URI's #tag ("typhoon", "radar",
 * "peripheral", "custom") picks the mode; its controller sets up the overlays and gets the clicks
 * and the intents that come back (from CityAddActivity and TyphoonListActivity).
 */
public class MapActivity extends MMapActivity implements View.OnClickListener {
	public MapView mapView;
	public SeekBar frameSeekBar;
	public View frameLoadingView;
	public View playButton;
	public View rewindButton;
	public View forwardButton;
	public View legendButton;
	public View explainButton;
	public View scenicSpotButton;
	public View airQualityButton;
	public View cityAddButton;
	public View sidePanel;
	public View infoPanel;
	/** the city whose surroundings the peripheral mode shows first */
	public String cityCode;

	private OverlayType overlayType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);

		mapView = (MapView) findViewById(R.id.bmapView);
		initMap(this, null, mapView);
		frameSeekBar = (SeekBar) findViewById(R.id.frame_seekbar);
		frameLoadingView = findViewById(R.id.frame_loading);
		playButton = findViewById(R.id.start);
		rewindButton = findViewById(R.id.rewind);
		forwardButton = findViewById(R.id.forward);
		legendButton = findViewById(R.id.icon);
		explainButton = findViewById(R.id.explain);
		scenicSpotButton = findViewById(R.id.scenic_spot);
		airQualityButton = findViewById(R.id.air_quality);
		cityAddButton = findViewById(R.id.aboutus);
		sidePanel = findViewById(R.id.side_panel);
		infoPanel = findViewById(R.id.info_panel);
		int[] buttons = { R.id.start, R.id.rewind, R.id.forward, R.id.icon, R.id.refresh, R.id.locationnow,
				R.id.aboutus, R.id.typhoon_list, R.id.typhoon_detail, R.id.explain, R.id.scenic_spot, R.id.air_quality };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}

		cityCode = Config.getInstance().getCurrentCity();
		overlayType = OverlayType.fromKey(getIntent().getStringExtra("DispatchURI.PARM_TAG"), OverlayType.RADAR);
		overlayType.provider.onEnter(this);
		MBR bounds = overlayType.provider.getBounds();
		if (bounds != null) {
			new Handler().post(new MapZoomRunnable(this, bounds));
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		overlayType.provider.onIntent(this, intent);
	}

	@Override
	public void onClick(View v) {
		overlayType.provider.onViewClick(this, v);
	}

	/** Shows the pause look on the play button while playing, the play look otherwise. */
	public void setPlaying(boolean playing) {
		playButton.setBackgroundResource(playing ? R.drawable.map_layout_control_pause_btn_selector
				: R.drawable.map_layout_control_play_btn_selector);
	}

	public GeoPoint getMapCenter() {
		return mapView.getMapCenter();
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
	protected void onDestroy() {
		overlayType.provider.onExit(this);
		super.onDestroy();
	}
}
