/*
 * Shows the weather-interpretation page for one area: a title from the stored WeatherText and a
 * WebView loading a news page built from the area id. NewsWebViewClient and NewsWebChromeClient
 * drive the loading overlay, error image and link dispatch through the package-visible flags and
 * views here. WebRefreshObserver reloads the page on a matching Config change.
 */
package com.ixtavex.chinaweather.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.WeatherText;
import com.ixtavex.chinaweather.bean.dao.AbsDAO.DataSetObserver;
import com.ixtavex.chinaweather.bean.dao.WeatherTextDAO;
import com.ixtavex.chinaweather.util.Config;

public final class WeatherNewsFragment extends BaseFragment {

	WebView webView;
	/**
	 * Arms wisp link dispatch; NewsWebViewClient clears it after one dispatch and sets it again on
	 * the next ordinary page start.
	 */
	boolean handlingDispatch = true;
	/**
	 * True until the first load reaches 100 percent; WebRefreshObserver ignores changes while it
	 * is true.
	 */
	boolean pageLoading = true;
	/**
	 * Set by NewsWebViewClient on an offline load error so the error image survives the next page
	 * start.
	 */
	boolean errorPending = false;
	private TextView titleView;
	String url;
	private NetworkChangeReceiver networkReceiver;
	LinearLayout loadingLayout;
	ImageView errorView;
	private GeoInfo geoInfo;
	String areaId;
	private WeatherTextDAO weatherTextDao;
	Application application;

	private TextView textView;
	public WeatherNewsFragment(Application application, GeoInfo geoInfo) {
		this.geoInfo = geoInfo;
		// geoInfo must be non-null. Its area id is copied once and serves as the stored-text key,
		// the URL part and the refresh key.
		areaId = geoInfo.getArea_id();
		this.application = application;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.weather_text,
				container, false);
		weatherTextDao = application.getWeatherTextDAO();
		// loadInfo must return a record; only its text may be null, which shows the no-information
		// placeholder.
		WeatherText text = weatherTextDao.loadInfo(areaId);
		webView = (WebView) view.findViewById(R.id.web_weather);
		textView = (TextView) view.findViewById(R.id.fragment_weather_news_city);
		titleView = (TextView) view.findViewById(R.id.web_ana_tltel);
		loadingLayout = (LinearLayout) view.findViewById(R.id.lay_loading);
		errorView = (ImageView) view.findViewById(R.id.lay_error);
		if (text.getWeather_text() != null) {
			titleView.setText(text.getWeather_text());
		} else {
			titleView.setText("暂无信息");
		}
		textView.setText("天气解读");
		networkReceiver = new NetworkChangeReceiver(this);
		// The observer and the receiver are registered on every onCreateView and unregistered in
		// onDestroyView; the receiver is registered with the Application context.
		Config.getInstance().registerObserver(urlObserver);

		if (networkReceiver != null) {
			application.registerReceiver(networkReceiver, new IntentFilter(
					android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		}
		WebSettings webSettings = webView.getSettings();
		// JavaScript and zoom controls are on, the cache is off so each load fetches the page
		// anew, and the wide viewport is used.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setUseWideViewPort(true);
		webView.setWebViewClient(new NewsWebViewClient(this));
		webView.setWebChromeClient(new NewsWebChromeClient(this));
		// The area id is the only variable part of the URL; WebRefreshObserver builds the same
		// form.
		url = String.format(
				"http://news.example/tabnews/%s.shtml",
				areaId);
		webView.loadUrl(url);
		return view;
	}

	@Override
	public void onDestroyView() {
		Config.getInstance().unregisterObserver(urlObserver);
		application.unregisterReceiver(networkReceiver);
		super.onDestroyView();
	}

	/**
	 * Field initializers run before the constructor body, so urlObserver exists before
	 * onCreateView registers it.
	 */
	DataSetObserver urlObserver = new WebRefreshObserver(this);

}
