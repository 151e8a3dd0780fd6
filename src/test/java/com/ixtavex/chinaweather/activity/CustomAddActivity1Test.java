package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.CustomServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.bean.dao.UpdateServiceItemDao;
import com.ixtavex.chinaweather.util.SharedPreHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import weatherserver.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** Adding services (CustomAddActivity1): the sections, the ten-minute cache and subscribing. */
@RunWith(ServerTestRunner.class)
public class CustomAddActivity1Test {

	private Application app;
	private CustomAddActivity1 activity;
	private GridView nationwide;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		CityServiceActivity1Test.chooseProvince(app, "10101");
	}

	/** Opens the screen; its first section (全国版) loads from the server. */
	private void open() throws Exception {
		activity = Robolectric.buildActivity(CustomAddActivity1.class).setup().get();
		final ListView sections = (ListView) activity.findViewById(R.id.custom_province_listview);
		assertEquals(5, sections.getAdapter().getCount()); // 全国版 + the four provinces of the metadata
		nationwide = (GridView) sections.getChildAt(0).findViewById(R.id.service_gv);
		TestServer.idleUntil(() -> nationwide.getAdapter() != null);
	}

	/** Taps the service's cell in the open section. */
	private void tap(String serviceId) {
		for (int i = 0; i < nationwide.getAdapter().getCount(); i++) {
			if (serviceId.equals(((CustomServiceData) nationwide.getAdapter().getItem(i)).getServiceId())) {
				View cell = nationwide.getAdapter().getView(i, null, nationwide);
				cell.findViewById(R.id.service_grid_item_RelativeLayout).performClick();
				return;
			}
		}
		throw new AssertionError("no service " + serviceId);
	}

	private String cachedName(String provinceId, String serviceId) {
		for (Object o : new CustomServiceItemDao(app).getDatas(provinceId)) {
			if (serviceId.equals(((CustomServiceData) o).getServiceId())) {
				return ((CustomServiceData) o).getServiceName();
			}
		}
		return null;
	}

	@Test
	public void aProvinceSectionExpandsAndItsCacheIsReloadedOnlyAfterTenMinutes() throws Exception {
		open();
		View beijing = ((ListView) activity.findViewById(R.id.custom_province_listview)).getChildAt(1);
		assertEquals("北京服务", ((TextView) beijing.findViewById(R.id.servie_top)).getText().toString());
		final GridView grid = (GridView) beijing.findViewById(R.id.service_gv);
		assertEquals(View.GONE, grid.getVisibility());
		beijing.findViewById(R.id.service_top_rl).performClick();
		TestServer.idleUntil(() -> grid.getAdapter() != null);
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertEquals(5, grid.getAdapter().getCount());
		assertEquals("北京交通气象", cachedName("10101", "103"));

		List cached = new CustomServiceItemDao(app).getDatas("10101");
		((CustomServiceData) cached.get(0)).setServiceName("旧名称");
		new CustomServiceItemDao(app).updateDatas(cached);
		// nine minutes old: the cached copy is kept
		new UpdateServiceItemDao(app).updateTime("10101", String.valueOf(System.currentTimeMillis() - 9 * 60000L));
		beijing.findViewById(R.id.service_top_rl).performClick();
		for (int k = 0; k < 100; k++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals("旧名称", cachedName("10101", "103"));
		// eleven minutes old: the section is fetched again and replaces the cache
		new UpdateServiceItemDao(app).updateTime("10101", String.valueOf(System.currentTimeMillis() - 11 * 60000L));
		beijing.findViewById(R.id.service_top_rl).performClick();
		TestServer.idleUntil(() -> "北京交通气象".equals(cachedName("10101", "103")));
	}

	@Test
	public void subscribingWhenLoggedOutOpensTheLogin() throws Exception {
		open();
		tap("104"); // a paid service: logged out, its payment is not offered

		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals("GoServiceAdd", login.intent.getStringExtra("GoServiceAdd"));
		assertEquals(6, login.requestCode);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aSubscribeTheServerRefusesIsNotRecorded() throws Exception {
		TestServer.registerAndLogin(app);
		new SharedPreHelper(app, app.getSharedPreferences("config", Context.MODE_PRIVATE)).writeLoginState(true);
		open();

		tap("104"); // a paid service: the server does not subscribe it
		TestServer.idleUntil(() -> "该服务因故暂时无法订阅，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(new SubscribedServiceDao(app).findServiceId("104"));
		assertFalse(activity.isFinishing());
	}
}
