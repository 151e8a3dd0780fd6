package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.NotificationBarTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** One warning, opened from its notification through the warning list. */
@RunWith(RobolectricTestRunner.class)
public class WarningDetailActivityTest {

	private static final String GUIDE = "1.做好防雷工作；\n2.密切关注天气，尽量避免户外活动。";

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		NotificationBarTest.startedWith(app);
		NotificationBarTest.clearSettings();
	}

	@After
	public void tearDown() {
		NotificationBarTest.clearSettings();
	}

	@Test
	public void showsTheWarningCancelsItsNotificationTogglesTheGuideCallsAndShares() {
		NotificationBarTest.followAndSync(app);
		// the city the main screen showed last
		Config.getInstance().setDisplayCity(NotificationBarTest.BEIJING);
		int beijing = NotificationBarTest.tickers(app).indexOf("北京市发布雷电黄色预警");
		Intent fromBar = shadowOf(NotificationBarTest.notifications(app).get(beijing).contentIntent).getSavedIntent();
		NotificationWarningActivity list = Robolectric.buildActivity(NotificationWarningActivity.class, fromBar).setup().get();
		shadowOf((ListView) list.findViewById(R.id.listview)).performItemClick(0);
		WarningDetailActivity a = Robolectric
				.buildActivity(WarningDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

		assertEquals("雷电黄色预警", text(a, R.id.warning_title));
		assertEquals("北京市北京市气象台气象台", text(a, R.id.warning_source));
		assertEquals("2013年05月20日 13:30发布", text(a, R.id.warning_time));
		assertTrue(text(a, R.id.warning_content).startsWith("北京市气象台13时30分发布雷电黄色预警信号："));
		assertEquals(GUIDE, text(a, R.id.warning_detail_tip));
		assertEquals(R.drawable.icon_warning_0902,
				shadowOf(((ImageView) a.findViewById(R.id.warning_icon)).getDrawable()).getCreatedFromResId());
		// read: its notification is gone, the other cities' stay
		assertFalse(NotificationBarTest.tickers(app).contains("北京市发布雷电黄色预警"));
		assertEquals(2, NotificationBarTest.notifications(app).size());
		assertTrue(app.getServiceManager().warningStatus.changed);

		a.findViewById(R.id.warning_share_explain).performClick();
		assertEquals("标准说明", text(a, R.id.warning_share_explain));
		assertEquals("6小时内可能发生雷电活动，可能会造成雷电灾害事故。", text(a, R.id.warning_detail_tip));
		a.findViewById(R.id.warning_share_explain).performClick();
		assertEquals("防御指南", text(a, R.id.warning_share_explain));
		assertEquals(GUIDE, text(a, R.id.warning_detail_tip));

		a.findViewById(R.id.warning_call).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());

		// share: WeChat (the stand-in: not installed) keeps the dialog open; SMS sends the forecast
		a.findViewById(R.id.warning_share).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.share_to_wechat).performClick();
		assertEquals("你尚未安装微信!", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.choose_warning).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("北京,周一晴转多云,26~15度,无持续风向微风;周二多云,27~16度,东北风3-4级;周三多云转阴,28~15度,东风4-5级。@中国天气通",
				sms.getStringExtra("sms_body"));
	}

	private static String text(WarningDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
