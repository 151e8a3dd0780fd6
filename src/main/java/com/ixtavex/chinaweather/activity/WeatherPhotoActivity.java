/*
 * Waterfall-style photo list for one city, with pull to refresh and load more. onCreate takes a
 * display id and city name from the intent, shortens the id to a city code and looks up a display
 * name in the Application's province list. If the network is up, it shows the loading layout,
 * starts the first load and attaches the adapter and the refresh, load-more and direction
 * listeners. Loading runs through ScenesLoadTask, which receives this activity and a flag. A
 * handler is kept for messages. onResume shows or hides the login prompt from the stored login
 * flag.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.camera.CameraActivity;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.view.MultiColumnPullToRefreshListView;
import com.ixtavex.chinaweather.view.PLA_AdapterView;
import com.ixtavex.chinaweather.view.PLA_AdapterView.OnItemClickListener;
import com.ixtavex.chinaweather.view.SimpleViewBuilder;

import java.util.List;

public class WeatherPhotoActivity extends BaseActivity
	implements OnClickListener, OnItemClickListener {
	
	List photoList;
	
	private ImageView backButton;
	
	private ImageView refreshIcon;
	
	private TextView statusText;
	
	MultiColumnPullToRefreshListView photoListView;
	
	FrameLayout loginLayout;
	
	FrameLayout loadingLayout;
	
	private ImageView cameraButton;
	
	private TextView cityNameView;
	
	protected com.lib.list.adapter.BaseItemAdapter photoAdapter = null;
	
	private String cityName;
	
	private String displayId;
	
	private Application app;
	
	private String displayCityId;
	
	String query = null;
	
	boolean firstLoad = true;
	
	/**
	 * Created at construction, so it is bound to the thread that builds the activity, normally the
	 * main thread.
	 */
	Handler handler = new PhotoPageHandler(this);


    /**
     * Builds a new ScenesLoadTask on every call and passes the query, city code and display id;
     * synchronized means two callers cannot start tasks here at once.
     */
    final  synchronized void loadPhotos(String query, int flag) {
        ScenesLoadTask task = new ScenesLoadTask(this, this, flag);
        task.execute(null, 70, query, this.displayCityId, this.displayId);
    }

    /**
     * Width of the default display in pixels, read through the older Display.getWidth call.
     */
    public final int getScreenWidth()
    {
        android.view.Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
        return display.getWidth();
    }

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.photo_back:
			finish();
			break;
		case R.id.loginLayout:
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.cameraButton:
			Intent cameraIntent = new Intent(this, CameraActivity.class);
			startActivity(cameraIntent);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_photo);
		backButton = (ImageView) findViewById(R.id.photo_back);
		photoListView = (MultiColumnPullToRefreshListView) findViewById(R.id.photo_list);
		refreshIcon = (ImageView) findViewById(R.id.refresh_icon);
		statusText = (TextView) findViewById(R.id.status_text);
		loginLayout = (FrameLayout) findViewById(R.id.loginLayout);
		cameraButton = (ImageView) findViewById(R.id.cameraButton);
		cityNameView = (TextView) findViewById(R.id.cityName);
		// 更新图片提示
		loadingLayout = (FrameLayout) findViewById(R.id.dialogLayout);
		
		app = (Application) getApplication();
		
		Intent intent = getIntent();
		
		String did = intent.getStringExtra("displayId");
		String n = intent.getStringExtra("displayCityName");
		if (did != null && n != null) {
			
			this.displayId = did;
			// The city code is the first five characters of displayId, so an id shorter than five
			// characters throws here.
			this.displayCityId = this.displayId.substring(0, 5);
			
			String nameString = null;
			
			String cityCode = this.displayCityId;
			// The whole list is scanned with no break, so if codes repeat, the last matching
			// entry's name wins.
			for (int i = 0; i < app.getProvinceList().size(); i++) {
				String[] elements = (String[]) app.getProvinceList().get(i);
				String code = elements[0];
				if (cityCode.equals(code)) {
					nameString = elements[1];
				}
			}
			
			// String.replace drops every occurrence of the final character, not only the last one;
			// e.g. "abca" ends in "a" and becomes "bc".
			if (!StringUtil.isEmpty(nameString)) {
				this.cityName = nameString.replace(
						nameString.substring(nameString.length() - 1,
								nameString.length()), "");
			} else {
				// Here nameString is null or empty; the null check below leaves the title
				// untouched when no province matched.
				this.cityName = nameString;
			}
			
			if (cityName != null) {
				cityNameView.setText(cityName);
			}
			
		}
		
		cameraButton.setOnClickListener(this);
		photoListView.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		
		// Without a network, no load starts and no adapter or refresh/load-more listeners are
		// attached, so the hidden list stays inert until the activity is recreated.
		if (!NetWorkUtil.checkNet(this)) {
			Toast.makeText(this, "更新失败，请检查网络", Toast.LENGTH_SHORT)
			.show();
			photoListView.setVisibility(View.GONE);
		} else {
			
			loadingLayout.setVisibility(View.VISIBLE);
			// The first load uses the null initial query and flag 10.
			loadPhotos(query, 10);
			
			photoListView.setDirectionChangeListener(new PhotoDirectionChangeListener(this));
			photoAdapter = new com.lib.list.adapter.ViewBuilderAdapter(getLayoutInflater(), new SimpleViewBuilder(this));
			photoListView.setAdapter(photoAdapter);
			
			photoListView.setOnRefreshListener(new PhotoRefreshListener(this));
			photoListView.setOnLoadMoreListener(new PhotoLoadMoreListener(this));
		}
	}
	
	@Override
	public void onItemClick(PLA_AdapterView<?> container, View view, int position, long id) {
	}
	
	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		// the login prompt shows only while logged out
		loginLayout.setVisibility(getSharedPreferences("config", MODE_PRIVATE).getBoolean("isLogin", false) ? View.GONE : View.VISIBLE);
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
