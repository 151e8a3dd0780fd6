package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.NotificationBarTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call-charge notice a phone link (wisp://sTel.wi) shows before dialling. */
@RunWith(RobolectricTestRunner.class)
public class TariffRemindActivityTest {

	@Before
	public void setUp() {
		NotificationBarTest.clearSettings();
	}

	@After
	public void tearDown() {
		NotificationBarTest.clearSettings();
	}

	@Test
	public void aPhoneLinkShowsTheNoticeCallsAndGoesStraightToTheDialerOnceTheNoticeIsTurnedOff() {
		Intent notice = open("wisp://sTel.wi?tel=4005550100");
		assertEquals(TariffRemindActivity.class.getName(), notice.getComponent().getClassName());
		TariffRemindActivity a = Robolectric.buildActivity(TariffRemindActivity.class, notice).setup().get();
		assertEquals("\t\t欢迎拨打晴朗助手气象服务热线，稍后将为您呼叫4005550100，相关资费以当地市话资费为准，晴朗助手不收取任何费用。",
				((TextView) a.findViewById(R.id.mark)).getText().toString());
		((CheckBox) a.findViewById(R.id.cb_ignore)).performClick();
		a.findViewById(R.id.tariff_yes).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4005550100", call.getDataString());
		assertTrue(a.isFinishing());

		Intent dial = open("wisp://sTel.wi?tel=4005550100");
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4005550100", dial.getDataString());
	}

	/** What DispatchURIActivity starts for the link. */
	private static Intent open(String link) {
		Activity d = Robolectric.buildActivity(DispatchURIActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
				.setup().get();
		return shadowOf(d).getNextStartedActivity();
	}
}
