package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;


import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/**
 * The metadata refresh (WeatherUpdateTask) for a province whose metadata offers the professional
 * version, then the settings and about screens built from it.
 */
@RunWith(ServerTestRunner.class)
public class AboutActivityTest {

	private Application app;

	@Before
	public void setUp() {
		app = WeatherActivityTest.freshApplication();
	}

	@Test
	public void theRefreshedMetadataGivesTheAboutPageAndTheUpgradeOffer() {
		Config.getInstance().setItem("Config.CURRENT_PROVINCE", "10128");
		final Box<Integer> refreshed = new Box<Integer>();
		app.loadCurrentProvince(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				refreshed.put(msg.what);
			}
		});
		assertEquals(1, refreshed.take().intValue());
		assertEquals("10128", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));

		BaseConfigActivity settings = BaseConfigActivityTest.open();
		BaseConfigActivityTest.click(settings, 0);
		assertEquals(UpgradePageActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		BaseConfigActivityTest.click(settings, 8);
		final AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup().get();
		// the logo the metadata names, fetched from the server
		TestServer.idleUntil(() -> about.logoView.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) about.logoView.getDrawable()).getBitmap().getWidth() == 96);
		assertEquals("  400-6000-121", text(about, R.id.about_hotline_tx));
		assertEquals("http://portal.example/gd/", text(about, R.id.about_website_tx));
		assertEquals("版权所有：广东省气象局", text(about, R.id.about_copyright_tx));
		assertEquals("版本：1.0", text(about, R.id.about_version_text));
		assertEquals("广东省", text(about, R.id.about_data_version_text));
		View upgrade = about.findViewById(R.id.about_upgrade_text);
		assertEquals(View.VISIBLE, upgrade.getVisibility());
		assertEquals("升级到广东专业版", ((TextView) upgrade).getText().toString());

		upgrade.performClick();
		UpgradePageActivity page = Robolectric
				.buildActivity(UpgradePageActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
		assertEquals("升级到广东专业版", text(page, R.id.upgrade_page_title));
		assertEquals("专业版提供逐小时预报和雷达外推。", text(page, R.id.upgrade_page_text));
		assertEquals("http://portal.example/gd/pro.html", text(page, R.id.upgrade_page_link));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
