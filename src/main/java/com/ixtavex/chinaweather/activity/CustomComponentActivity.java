/*
 * Shows a web page in a CustomComponentView under a title bar. It takes "url" and "title" from the
 * starting intent and finishes when the close button is tapped.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.localcomponent.CustomComponentView;

/**
 * @Description 打开当前url的页面，在业务服务相应的页面打开
 *              所有页面由WEBcomponent加载URL地址和请求url
 */
public class CustomComponentActivity extends Activity {

	private CustomComponentView componentView = null;
	private TextView titleView = null;
	private ImageView closeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_activity_component);
		
		componentView = (CustomComponentView) findViewById(R.id.custom_activity_component_webview);
		titleView = (TextView) findViewById(R.id.custom_activity_component_title_tv);
		closeButton = (ImageView) findViewById(R.id.custom_activity_component_back_btn);

		String intentTitle = getIntent().getStringExtra("title"); //intent传递的标题赋给title上
		// Without a title extra, the fixed app title is shown.
		if (intentTitle != null) {
			titleView.setText(intentTitle); //title为intent内title
		} else {
			titleView.setText("中国天气通"); //默认标题
		}

		String url = getIntent().getStringExtra("url"); 
		// The url extra is passed on as given, including null when the caller sent none.
		componentView.loadUrl(url);
		closeButton.setOnClickListener(new FinishClickListener(this));
		

	}
	
	protected void onResume() {
		StatAgent.onResume(this);//统计时长
		super.onResume();

	}

	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();

	}

	/**
	 * An exception from StatAgent.onStop is only printed, so super.onStop is always reached.
	 */
	protected void onStop() {
		try {
			StatAgent.onStop(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
	
}
