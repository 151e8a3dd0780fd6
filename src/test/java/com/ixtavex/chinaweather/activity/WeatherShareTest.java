package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.com.dallanor.util.WeiboUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.EditDialog;
import com.ixtavex.chinaweather.widget.NotificationBarTest;
import com.weibo.sdk.android.a_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** Sharing the city's weather from the share entry of its city page. */
@RunWith(RobolectricTestRunner.class)
public class WeatherShareTest {

	private static final String BEIJING = "101010100";

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		NotificationBarTest.clearSettings();
	}

	@After
	public void tearDown() {
		NotificationBarTest.clearSettings();
	}

	@Test
	public void sharesTheThreeDayForecastBySmsMailWeiboAndWeChat() {
		app.getGeoDAO().savePreferCity(BEIJING, true);
		Config.getInstance().setCurrentCity(BEIJING);
		ServedWeather.save(app, BEIJING);
		WeatherActivity a = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TestServer.idleUntil(() -> a.refreshLayout.getVisibility() == View.GONE);

		Intent sms = share(a, R.id.sms_share);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		assertEquals("北京,周一晴转多云,26~15度,无持续风向微风;周二多云,27~16度,东北风3-4级;周三多云转阴,28~15度,东风4-5级。@中国天气通",
				sms.getStringExtra("sms_body"));
		String text = "北京,周一26~15度,晴转多云,无持续风向微风;周二27~16度,多云,东北风3-4级;周三28~15度,多云转阴,东风4-5级。@中国天气通";
		Intent mail = share(a, R.id.email_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("天气预报-中国天气通", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		a_2 token = new a_2();
		token.c("token");
		token.a(Long.MAX_VALUE / 2);
		WeiboUtil.saveSinaToken(a, token);
		share(a, R.id.sina_user);
		EditDialog edit = (EditDialog) ShadowDialog.getLatestDialog();
		assertEquals(text, edit.getEditText().getText().toString());

		share(a, R.id.wx_share);
		assertEquals("你尚未安装微信!", ShadowToast.getTextOfLatestToast());
	}

	private static Intent share(WeatherActivity a, int entry) {
		a.views.get(1).findViewById(R.id.city_weather_refresh).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}
}
