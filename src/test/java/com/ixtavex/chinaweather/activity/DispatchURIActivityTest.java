package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The wisp:// router and the web pages it opens: WebActivity, local templates, the news links. */
@RunWith(RobolectricTestRunner.class)
public class DispatchURIActivityTest {

	@Test
	public void everyPageOfTheTableOpensItsScreen() {
		Object[][] table = { { "wisp://pCityAdd.wi", CityAddActivity.class },
				{ "wisp://pAlarmContent.wi", WarningDetailActivity.class },
				{ "wisp://pWeatherNews.wi", WebActivity.class }, { "wisp://pFeedback.wi", UserFeedBackActivity.class },
				{ "wisp://pMore.wi", BaseConfigActivity.class }, { "wisp://pVersionSwitch.wi", ProvinceChoiceActivity.class },
				{ "wisp://pProfessionExplain.wi", UpgradePageActivity.class },
				{ "wisp://pMapServices.wi", MapActivity.class }, { "http://portal.example/list.html", WebActivity.class },
				{ "wisp://templates_news.html?lon=116.4", CustomComponentActivity.class },
				{ "wisp://sTel.wi?tel=12121", TariffRemindActivity.class } };
		for (Object[] page : table) {
			Intent next = route((String) page[0]);
			assertEquals((String) page[0], ((Class<?>) page[1]).getName(), next.getComponent().getClassName());
			assertTrue(DispatchURIActivity.isDispatchUri((String) page[0]) || ((String) page[0]).startsWith("http"));
		}
		// the tag and the parameters become extras
		Bundle extras = route("wisp://pMapServices.wi#typhoon?id=25&name=%E6%9D%9C%E9%B9%83").getExtras();
		assertEquals("typhoon", extras.getString("DispatchURI.PARM_TAG"));
		assertEquals("25", extras.getString("id"));
		assertEquals("杜鹃", extras.getString("name"));
		assertEquals("天气预警", extras.getString("title"));
		assertEquals("wisp://templates_news.html?lon=116.4", route("wisp://templates_news.html?lon=116.4").getStringExtra("url"));
		assertEquals("12121", route("wisp://sTel.wi?tel=12121").getStringExtra("telNum"));
		assertEquals("http://portal.example/list.html", route("http://portal.example/list.html").getDataString());
	}

	@Test
	public void aPageTheTableLacksShowsTheToast() {
		// pCityMain, pAlarmList, pProvMain and pIndexDsc are dispatch URIs without a screen in the table
		for (String uri : new String[] { "wisp://pCityMain.wi", "wisp://pAlarmList.wi", "wisp://pProvMain.wi",
				"wisp://pIndexDsc.wi", "wisp://pNoSuchPage.wi" }) {
			ShadowToast.reset();
			assertNull(uri, route(uri));
			assertEquals("没有找到相应的功能", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(DispatchURIActivity.isDispatchUri("wisp://pNoSuchPage.wi"));
		ShadowToast.reset();
		assertNull(route("wisp://sTel.wi"));
		assertEquals("没有找到对应功能", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		assertNull(route("wisp://pVideoPlayer.wi?androidSrc=http%3A%2F%2Fvideo.example%2Fa.mp4"));
		assertEquals("找不到播放器", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPagesLoadTheirAddressAndHandTheirWispLinksToTheRouter() {
		WebActivity web = Robolectric.buildActivity(WebActivity.class, route("http://portal.example/list.html")).setup()
				.get();
		WebView webView = (WebView) web.findViewById(R.id.webview);
		assertEquals("http://portal.example/list.html", shadowOf(webView).getLastLoadedUrl());
		assertEquals("天气预警", ((android.widget.TextView) web.findViewById(R.id.titlebar_mid_text)).getText().toString());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, "wisp://pFeedback.wi", null);
		assertLinkRouted(web, "wisp://pFeedback.wi");

		// a template page loads the app's local copy of assets/localtemplate, with its parameters
		CustomComponentActivity custom = Robolectric
				.buildActivity(CustomComponentActivity.class, route("wisp://templates_news.html?lon=116.4&lat=39.9"))
				.setup().get();
		WebView template = find(custom.getWindow().getDecorView());
		File copy = new File(custom.getFilesDir(), "weather/localtemplate/templates_news.html");
		assertTrue(copy.isFile());
		assertEquals("file://" + copy.getPath() + "?lon=116.4&lat=39.9", shadowOf(template).getLastLoadedUrl());
		Intent other = new Intent(RuntimeEnvironment.getApplication(), CustomComponentActivity.class).putExtra("url",
				"ftp://portal.example/x.html");
		assertEquals("file:///android_asset/localtemplate/error.html",
				shadowOf(find(Robolectric.buildActivity(CustomComponentActivity.class, other).setup().get().getWindow()
						.getDecorView())).getLastLoadedUrl());

		// the city news: the news page, and its wisp links through the router
		Application app = (Application) RuntimeEnvironment.getApplication();
		GeoInfo beijing = app.getGeoDAO().loadInfo("101010100");
		ReadActivity read = Robolectric.buildActivity(ReadActivity.class,
				new Intent(app, ReadActivity.class).putExtra("geoInfo", beijing)).setup().get();
		WebView news = (WebView) read.findViewById(R.id.web_weather);
		assertEquals("http://news.example/tabnews/101010100.shtml", shadowOf(news).getLastLoadedUrl());
		shadowOf(news).getWebViewClient().onPageStarted(news, "wisp://pWeatherNews.wi", null);
		assertLinkRouted(read, "wisp://pWeatherNews.wi");
	}

	private static void assertLinkRouted(Activity page, String uri) {
		Intent link = shadowOf(page).getNextStartedActivity();
		assertEquals(DispatchURIActivity.class.getName(), link.getComponent().getClassName());
		assertEquals(uri, link.getDataString());
		assertEquals(WebActivity.class.getName().equals(page.getClass().getName()) ? null : "天气资讯",
				link.getStringExtra("title"));
	}

	/** What the router starts for a URI (null if nothing). */
	private static Intent route(String uri) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DispatchURIActivity.class);
		intent.setData(Uri.parse(uri));
		intent.putExtra("title", "天气预警");
		DispatchURIActivity router = Robolectric.buildActivity(DispatchURIActivity.class, intent).setup().get();
		assertTrue(router.isFinishing());
		return shadowOf(router).getNextStartedActivity();
	}

	private static WebView find(android.view.View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				WebView w = find(group.getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}
}
