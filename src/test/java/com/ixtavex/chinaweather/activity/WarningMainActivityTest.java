package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.dallanor.util.WeiboUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CityPagerAdapter;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.widget.EditDialog;
import com.ixtavex.chinaweather.widget.NotificationBarTest;
import com.weibo.sdk.android.a_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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

/** The city's warning pages, opened from the warning line of the city page (message 105). */
@RunWith(RobolectricTestRunner.class)
public class WarningMainActivityTest {

	private static final String SHANGHAI = "101020100";
	private static final String RAIN = "暴雨蓝色预警上海市上海中心气象台气象台2013年05月20日 10:05发布"
			+ "上海中心气象台10时05分发布暴雨蓝色预警信号：受低涡切变影响，预计未来12小时本市将出现50毫米以上降水。";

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

	/** Shanghai followed as the current city with what the server serves for it; its city page's warning line clicked. */
	private WarningMainActivity open() {
		app.getGeoDAO().savePreferCity(SHANGHAI, true);
		Config.getInstance().setCurrentCity(SHANGHAI);
		ServedWeather.save(app, SHANGHAI);
		WeatherActivity w = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TestServer.idleUntil(() -> w.refreshLayout.getVisibility() == View.GONE);
		w.views.get(1).findViewById(R.id.seeyj).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(w).getNextStartedActivity();
		assertEquals(SHANGHAI, next.getStringExtra("cityid"));
		WarningMainActivity a = Robolectric.buildActivity(WarningMainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void showsOnePagePerWarningWithItsStandardTextAndGuideAndCallsTheHotline() {
		WarningMainActivity a = open();
		ViewPager pager = (ViewPager) a.findViewById(R.id.warning_viewPager);
		assertEquals(2, pager.getAdapter().getCount());
		View page = ((CityPagerAdapter) pager.getAdapter()).getItem(0).getView();
		assertEquals("暴雨蓝色预警", text(page, R.id.warning_detail_title));
		assertEquals("上海市上海中心气象台气象台", text(page, R.id.warning_detail_source));
		assertEquals("2013年05月20日 10:05发布", text(page, R.id.warning_detail_time));
		assertTrue(text(page, R.id.warning_detail_content).startsWith("上海中心气象台10时05分发布暴雨蓝色预警信号"));
		assertEquals(R.drawable.icon_warning_0201, shadowOf(((android.widget.ImageView) page
				.findViewById(R.id.warning_detail_icon)).getDrawable()).getCreatedFromResId());
		// the defence guide of signal 0201 in assets/warningsingal.xml; the toggle swaps in the standard text
		assertTrue(text(page, R.id.weather_status).startsWith("1.做好防暴雨准备；\n2.学校、幼儿园采取适当措施"));
		page.findViewById(R.id.warning_detail_toggle).performClick();
		assertEquals("标准说明", text(page, R.id.warning_detail_toggle));
		assertEquals("12小时内降雨量将达50毫米以上，或者已达50毫米以上且降雨可能持续。", text(page, R.id.weather_status));
		page.findViewById(R.id.warning_detail_toggle).performClick();
		assertEquals("防御指南", text(page, R.id.warning_detail_toggle));
		assertEquals("大风蓝色预警",
				text(((CityPagerAdapter) pager.getAdapter()).getItem(1).getView(), R.id.warning_detail_title));

		a.findViewById(R.id.tel_phone).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4005550100", call.getDataString());
	}

	@Test
	public void sharesTheWarningOfThePageShownBySmsMailWeiboAndWeChat() {
		WarningMainActivity a = open();
		assertEquals(RAIN, share(a, R.id.sms_share).getStringExtra("sms_body"));

		// paging on keeps the second warning's text for the shares
		((ViewPager) a.findViewById(R.id.warning_viewPager)).setCurrentItem(1);
		Intent sms = share(a, R.id.sms_share);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		String wind = sms.getStringExtra("sms_body");
		assertTrue(wind, wind.startsWith("大风蓝色预警上海市上海中心气象台气象台2013年05月20日 11:20发布上海中心气象台"));
		Intent mail = share(a, R.id.email_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(wind, mail.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("message/rfc822", mail.getType());

		// Weibo, signed in: the text goes into the edit dialog; the Weibo stand-in refuses the post
		a_2 token = new a_2();
		token.c("token");
		token.a(Long.MAX_VALUE / 2);
		WeiboUtil.saveSinaToken(a, token);
		share(a, R.id.sina_user);
		EditDialog edit = (EditDialog) ShadowDialog.getLatestDialog();
		assertEquals(wind, edit.getEditText().getText().toString());
		edit.findViewById(R.id.dialog_positive_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(ShadowDialog.getLatestDialog()).contains("发送失败"));

		// WeChat stand-in: not installed
		a.findViewById(R.id.share).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.wx_share).performClick();
		assertEquals("你尚未安装微信!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void onlyTheWarningsOfTheLatestReplyGetPages() {
		open().finish();
		// the next reply for Shanghai holds the wind warning only: the rain warning is lifted
		List<WarningInfo> wind = new ArrayList<WarningInfo>();
		for (Object w : app.getWarningDAO().queryInfo(SHANGHAI, new Date())) {
			if ("1305201120".equals(((WarningInfo) w).getWarningID())) {
				wind.add((WarningInfo) w);
			}
		}
		app.getWarningDAO().changeInfo(wind);

		WarningMainActivity a = Robolectric
				.buildActivity(WarningMainActivity.class, new Intent().putExtra("cityid", SHANGHAI)).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.warning_viewPager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals("大风蓝色预警",
				text(((CityPagerAdapter) pager.getAdapter()).getItem(0).getView(), R.id.warning_detail_title));
		assertTrue(app.getCurrentCityId().startsWith("大风蓝色预警"));
	}

	/** Opens the share dialog, picks an entry and gives the screen it started. */
	private static Intent share(WarningMainActivity a, int entry) {
		a.findViewById(R.id.share).performClick();
		ShadowAlertDialog.getLatestAlertDialog().findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static java.util.List<String> texts(Dialog d) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		collect(d.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, java.util.List<String> out) {
		if (v instanceof TextView) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
