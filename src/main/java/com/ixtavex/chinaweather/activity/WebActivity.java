/*
 * Generic in-app browser. The page URL comes from the intent data or the Application's news URL,
 * and the title and an optional service id come from extras. The WebView and its container live in
 * static fields shared with other classes, such as the client and chrome client built with this
 * activity. Each instance also keeps its own references. onResume points the statics back at the
 * current instance. onDestroy tears down only this instance's view and clears the statics only if
 * they still point to it. onPause reports the page to StatAgent under the service id or a key
 * mapped from the title.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;

public class WebActivity extends Activity implements OnTouchListener {
	/**
	 * Static and public, so it points at whichever WebActivity resumed last; per-instance code
	 * uses ownWebView.
	 */
	public static WebView webView;
	static FrameLayout webContainer;
	private WebView ownWebView;
	private FrameLayout ownWebContainer;
	ProgressBar progressBar;
	View loadingView;

	ImageView shareButton;

	float zoomLevel = 0.0F;

	private ImageView backButton;
	private TextView titleView;
	private String pageTitle = "";
	private String serviceId = "";

	boolean firstLoad = true;
	boolean loadFailed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webactivity);
		titleView = (TextView) findViewById(R.id.titlebar_mid_text);
		backButton = (ImageView) findViewById(R.id.back);
		webContainer = (FrameLayout) findViewById(R.id.weblayout);
		webView = (WebView) findViewById(R.id.webview);
		// Private copies let onDestroy and the back key act on this instance's view even after
		// another WebActivity has replaced the statics.
		ownWebContainer = webContainer;
		ownWebView = webView;
		webView.setOnTouchListener(this);
		progressBar = (ProgressBar) findViewById(R.id.pbLoadingPre);
		loadingView = (View) findViewById(R.id.loadingLayout);
		shareButton = (ImageView) findViewById(R.id.web_share);

		this.serviceId = getIntent().getStringExtra("serviceId");
		this.pageTitle = getIntent().getStringExtra("title");
		if (!StringUtil.isEmpty(this.pageTitle)) {
			titleView.setText(this.pageTitle);
		}

		String url = getIntent().getDataString();

		// An empty data string falls back to the Application's news URL.
		if (StringUtil.isEmpty(url)) {
			Application app = (Application) getApplication();
			url = app.getNewsUrl();
		}

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true); // 可用JavaScript
		settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		settings.setUseWideViewPort(true); // 手机屏幕自适应网页
		settings.setSupportZoom(true); // 支持缩放
		settings.setGeolocationEnabled(true);
		// LOAD_NO_CACHE makes every load go to the network rather than to the WebView cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setWebViewClient(new WebActivityViewClient(this));
		webView.setWebChromeClient(new WebActivityChromeClient(this));
		webView.loadUrl(url);

		backButton.setOnClickListener(new WebBackClickListener(this));
	}

	@Override
	protected void onDestroy() {

		try {
			if (ownWebView != null) {
				// The view is detached from its container and its loading stopped before destroy
				// is called.
				ownWebContainer.removeView(ownWebView);
				ownWebView.setFocusable(true);
				ownWebView.stopLoading();
				ownWebView.clearAnimation();
				ownWebView.removeAllViews();
				ownWebView.clearHistory();
				ownWebView.destroy();
				// Statics are cleared only while they still point to this instance, so another
				// live WebActivity keeps its references.
				if (webView == ownWebView) {
					webView = null;
					webContainer = null;
				}
				ownWebView = null;
				ownWebContainer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key walks back through web history first and closes the activity only when
		// there is none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && ownWebView != null && ownWebView.canGoBack()) {
			ownWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any non-empty serviceId is reported as the page key, whether or not a title exists;
		// without one, only the four titles below map to fixed keys, and other titles report
		// nothing.
		if (!StringUtil.isEmpty(this.serviceId) && !StringUtil.isEmpty(this.pageTitle)) {
			try {
				StatAgent.onPause(this, this.serviceId);
			} catch (Exception e) {

			}
		} else if (!StringUtil.isEmpty(this.serviceId) && StringUtil.isEmpty(this.pageTitle)) {
			try {
				StatAgent.onPause(this, this.serviceId);
			} catch (Exception e) {

			}
		} else if (StringUtil.isEmpty(this.serviceId) && !StringUtil.isEmpty(this.pageTitle)) {
			if (this.pageTitle.equals("天气预警")) {
				try {
					StatAgent.onPause(this, "tianqiyujing");
				} catch (Exception e) {

				}
			} else if (this.pageTitle.equals("天气资讯")) {
				try {
					StatAgent.onPause(this, "tianqizixun");
				} catch (Exception e) {

				}
			} else if (this.pageTitle.equals("天气视频")) {
				try {
					StatAgent.onPause(this, "tianqishipin");
				} catch (Exception e) {

				}
			} else if (this.pageTitle.equals("中国天气网")) {
				try {
					StatAgent.onPause(this, "zhongguotianqiwang");
				} catch (Exception e) {

				}
			}
		}
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
		// Making this instance the static WebView again means the shared handlers act on the
		// screen now in front.
		webView = ownWebView;
		webContainer = ownWebContainer;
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

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returning false lets the WebView handle the touch itself.
		return false;
	}

}
