package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.CustomServiceItemDao;
import com.ixtavex.chinaweather.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** The province's value-added services (CityServiceActivity1) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class CityServiceActivity1Test {

	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		chooseProvince(app, "10101");
	}

	/** The first-run province choice: the province's metadata from the server, then the province is kept. */
	static void chooseProvince(Application app, String provinceId) {
		final Box<Integer> box = new Box<Integer>();
		app.uploadLocationInfo(provinceId, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				box.put(msg.what);
			}
		});
		assertEquals(1, (int) box.take());
		assertEquals(provinceId, Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
	}

	/** Idles the main looper until the condition holds (20 s at most). */
	static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int k = 0; !condition.call(); k++) {
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue("timed out", k < 2000);
			Thread.sleep(10);
		}
	}

	@Test
	public void theProvinceGridOpensWebServicesPromptsForPayAndDownloadsApps() throws Exception {
		final CityServiceActivity1 activity = Robolectric.buildActivity(CityServiceActivity1.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.service_city_grid);
		TestServer.idleUntil(() -> grid.getAdapter() != null);

		assertEquals("北京服务", ((TextView) activity.findViewById(R.id.service_city_name_tv)).getText().toString());
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals(5, new CustomServiceItemDao(app).getDatas("10101").size());

		// a free web page opens in WebActivity
		grid.performItemClick(null, position(grid, "101"), 0);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getDataString().startsWith("http://msg.sample-host.example/value-add/101.html"));

		// a paid one asks first; "付费" opens its pay page
		grid.performItemClick(null, position(grid, "104"), 0);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals("该软件需要付费才可使用，是否跳转到网页去付费？",
				((TextView) pay.findViewById(R.id.dialog_content)).getText().toString());
		pay.findViewById(R.id.dialog_positive_btn).performClick();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString()
				.startsWith("http://msg.sample-host.example/value-add/pay/104.html"));

		// an app is downloaded with its progress in the notification, then offered for install
		grid.performItemClick(null, position(grid, "201"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
		final Notification notification = (Notification) activity.pendingMap.get(201);
		assertNotNull(notification);
		TestServer.idleUntil(() -> {
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("100", activity.downloadDao.findProgress("201", "http://msg.sample-host.example/value-add/201.apk"));
		View shown = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.update_progress_id)).getProgress());
		assertEquals("100%", ((TextView) shown.findViewById(R.id.update_percent_id)).getText().toString());
	}

	@Test
	public void switchingTheProvinceReloadsTheGrid() throws Exception {
		final CityServiceActivity1 activity = Robolectric.buildActivity(CityServiceActivity1.class).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.service_city_grid);
		TestServer.idleUntil(() -> grid.getAdapter() != null);

		activity.findViewById(R.id.service_province_name_btn).performClick();
		Intent choice = shadowOf(activity).getNextStartedActivity();
		assertEquals(ProvinceChoiceActivity.class.getName(), choice.getComponent().getClassName());
		final ProvinceChoiceActivity provinces = Robolectric.buildActivity(ProvinceChoiceActivity.class, choice).setup().get();
		android.widget.ListView list = (android.widget.ListView) provinces.findViewById(R.id.provinceList);
		list.performItemClick(null, 3, 0); // 广东省
		TestServer.idleUntil(() -> provinces.isFinishing());
		TestServer.idleUntil(() -> "广东服务".equals(((TextView) activity.findViewById(R.id.service_city_name_tv)).getText().toString()));

		assertEquals("10128", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
		TestServer.idleUntil(() -> grid.getAdapter().getCount() == 4 && position(grid, "201") >= 0);
	}

	/** The grid position of the service with this id. */
	static int position(GridView grid, String serviceId) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (serviceId.equals(((CustomServiceData) grid.getAdapter().getItem(i)).getServiceId())) {
				return i;
			}
		}
		throw new AssertionError("no service " + serviceId);
	}
}
