package com.ixtavex.chinaweather.activity;

import static com.ixtavex.chinaweather.activity.CityServiceActivity1Test.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.util.SharedPreHelper;
import com.ixtavex.chinaweather.view.DragGridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import weatherserver.ServerTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** The user's own services (MyServiceActivity2) against the replacement server. */
@RunWith(ServerTestRunner.class)
public class MyServiceActivity2Test {

	private Application app;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		app = (Application) RuntimeEnvironment.getApplication();
		CityServiceActivity1Test.chooseProvince(app, "10101");
	}

	@Test
	public void addReorderAndRemoveMyServices() throws Exception {
		TestServer.registerAndLogin(app);
		new SharedPreHelper(app, app.getSharedPreferences("config", Context.MODE_PRIVATE)).writeLoginState(true);
		final MyServiceActivity2 activity = Robolectric.buildActivity(MyServiceActivity2.class).setup().get();
		final DragGridView grid = (DragGridView) activity.findViewById(R.id.service_grid);
		TestServer.idleUntil(() -> grid.getAdapter() != null);
		assertEquals(0, activity.services.size());

		// the platform text
		activity.findViewById(R.id.platform_instruc).performClick();
		Intent platform = shadowOf(activity).getNextStartedActivity();
		PlatformInstructionActivity text = Robolectric.buildActivity(PlatformInstructionActivity.class, platform).setup().get();
		assertTrue(((TextView) text.findViewById(R.id.content)).getText().toString().contains("“我的气象台”"));

		// add two services on the add screen; going back brings them here
		activity.findViewById(R.id.add).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		CustomAddActivity1 adding = Robolectric.buildActivity(CustomAddActivity1.class, add).setup().get();
		final GridView nationwide = (GridView) ((ListView) adding.findViewById(R.id.custom_province_listview)).getChildAt(0)
				.findViewById(R.id.service_gv);
		TestServer.idleUntil(() -> nationwide.getAdapter() != null);
		for (final String id : new String[] { "101", "102" }) {
			nationwide.getAdapter().getView(position(nationwide, id), null, nationwide)
					.findViewById(R.id.service_grid_item_RelativeLayout).performClick();
			TestServer.idleUntil(() -> new SubscribedServiceDao(app).findServiceId(id));
			assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
		}
		adding.findViewById(R.id.btn_back).performClick();
		TestServer.idleUntil(() -> activity.services.size() == 2);
		assertEquals("101", ((CustomServiceData) activity.services.get(0)).getServiceId());

		// a long press drags the first service behind the second and leaves the grid in edit mode
		shadowOf(Looper.getMainLooper()).idle();
		CityManagerActivityTest.lay(grid, 800);
		View first = grid.getChildAt(0);
		int x = first.getLeft() + first.getWidth() / 2, y = first.getTop() + first.getHeight() / 2;
		touch(grid, MotionEvent.ACTION_DOWN, x, y);
		grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the drag start refreshes the grid, which the window lays out again at the screen's size
		View second = grid.getChildAt(1);
		touch(grid, MotionEvent.ACTION_MOVE, second.getLeft() + second.getWidth() / 2, second.getTop() + second.getHeight() / 2);
		touch(grid, MotionEvent.ACTION_UP, second.getLeft() + second.getWidth() / 2, second.getTop() + second.getHeight() / 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("102", ((CustomServiceData) activity.services.get(0)).getServiceId());
		assertEquals("完成", ((Button) activity.findViewById(R.id.edit_btn)).getText().toString());

		// in edit mode each service has a delete button; it unsubscribes on the server
		activity.findViewById(R.id.edit_btn).performClick(); // 完成 -> 编辑
		activity.findViewById(R.id.edit_btn).performClick(); // 编辑 -> 完成
		View cell = grid.getAdapter().getView(position(grid, "101"), null, grid);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.delete_button).getVisibility());
		cell.findViewById(R.id.delete_button).performClick();
		TestServer.idleUntil(() -> activity.services.size() == 1);
		assertEquals("退订成功", ShadowToast.getTextOfLatestToast());
		assertFalse(new SubscribedServiceDao(app).findServiceId("101"));
	}

	@Test
	public void afterALoginOnTheWayTheEditButtonTurnsEditModeOnAndOff() throws Exception {
		final MyServiceActivity2 activity = Robolectric.buildActivity(MyServiceActivity2.class).setup().get();
		final Button edit = (Button) activity.findViewById(R.id.edit_btn);
		assertEquals(View.GONE, edit.getVisibility());
		activity.findViewById(R.id.person).performClick();
		LoginActivityTest.logIn(shadowOf(activity).getNextStartedActivity());
		TestServer.idleUntil(() -> edit.getVisibility() == View.VISIBLE);
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		edit.performClick();
		assertEquals("编辑", edit.getText().toString());
	}

	@Test
	public void anAppServiceDownloadsWithItsProgressInTheNotification() throws Exception {
		final MyServiceActivity2 activity = Robolectric.buildActivity(MyServiceActivity2.class).setup().get();
		final DragGridView grid = (DragGridView) activity.findViewById(R.id.service_grid);
		TestServer.idleUntil(() -> grid.getAdapter() != null);

		grid.performItemClick(null, position(grid, "201"), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_btn).performClick();
		final Notification notification = (Notification) activity.downloadMap.get(201);
		TestServer.idleUntil(() -> {
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && Intent.ACTION_VIEW.equals(next.getAction());
		});
		assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());
		View shown = notification.contentView.apply(activity, new FrameLayout(activity));
		assertEquals(100, ((ProgressBar) shown.findViewById(R.id.update_progress_id)).getProgress());
		assertEquals("100%", ((TextView) shown.findViewById(R.id.update_percent_id)).getText().toString());
	}

	private static void touch(DragGridView grid, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		if (action == MotionEvent.ACTION_DOWN) {
			grid.onInterceptTouchEvent(event);
		} else {
			grid.onTouchEvent(event);
		}
	}
}
