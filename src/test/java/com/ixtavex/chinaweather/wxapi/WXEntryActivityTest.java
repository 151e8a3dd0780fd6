package com.ixtavex.chinaweather.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.WarningMainActivity;
import com.ixtavex.chinaweather.activity.WeatherActivity;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.NotificationBarTest;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.j;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** The WeChat share screen the weather and warning share entries open. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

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
	public void sendsTheTextTheScreenBuiltToAChatOrTheTimeline() {
		app.getGeoDAO().savePreferCity(BEIJING, true);
		Config.getInstance().setCurrentCity(BEIJING);
		ServedWeather.save(app, BEIJING);
		// opened from the main screen, which shows the city
		Robolectric.buildActivity(WeatherActivity.class).setup();

		j chat = send("Weather", R.id.btn_wx_senssion_share);
		assertEquals(0, chat.c_3);
		assertEquals("北京,周一26~15度,晴转多云,无持续风向微风;周二27~16度,多云,东北风3-4级;周三28~15度,多云转阴,东风4-5级。@中国天气通",
				((WXTextObject) chat.b.mediaObject).text);

		// the warning pages keep the text of the warning shown
		Robolectric.buildActivity(WarningMainActivity.class, new Intent().putExtra("cityid", BEIJING)).setup();
		j timeline = send("Warning", R.id.btn_wx_timeline_share);
		assertEquals(1, timeline.c_3);
		String text = ((WXTextObject) timeline.b.mediaObject).text;
		assertTrue(text, text.startsWith("雷电黄色预警北京市北京市气象台气象台2013年05月20日 13:30发布北京市气象台13时30分发布"));
		assertEquals(text, timeline.b.description);
	}

	/** Opens the screen as a share entry does and taps a target; gives what went to WeChat. */
	private j send(String type, int target) {
		WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(app, WXEntryActivity.class).putExtra("type", type)).setup().get();
		Sent wx = new Sent();
		a.wxApi = wx;
		a.findViewById(target).performClick();
		assertTrue(a.isFinishing());
		return wx.request;
	}

	/** WeChat as an installed app would take the request. */
	private static final class Sent implements e {
		j request;

		public boolean registerApp(String appId) {
			return true;
		}

		public int getWXAppSupportAPI() {
			return 0x21020001;
		}

		public int a() {
			return getWXAppSupportAPI();
		}

		public boolean a(String appId) {
			return true;
		}

		public boolean a(j request) {
			this.request = request;
			return true;
		}

		public boolean a(Intent intent, f handler) {
			return false;
		}
	}
}
