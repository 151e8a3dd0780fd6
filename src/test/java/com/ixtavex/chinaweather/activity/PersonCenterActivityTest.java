package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

import cn.com.dallanor.api.User;
import cn.com.dallanor.util.LoginUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The person centre and its edit screens, after a login on the login screen. */
@RunWith(ServerTestRunner.class)
public class PersonCenterActivityTest {

	private Context context;
	private SharedPreferences config;
	private Intent request;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Test
	public void eachEditScreenReturnsItsValueAndTheCentreShowsIt() throws Exception {
		Intent toCentre = shadowOf(LoginActivityTest.logIn(context)).getNextStartedActivity();
		PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class, toCentre).setup().get();
		String name = config.getString("username", "");
		assertEquals(name, text(centre, R.id.pc_tv_profile_value));
		assertEquals(name + "@mail.example", text(centre, R.id.pc_tv_email_value));

		edit(centre, R.id.pc_rl_nickname, R.id.nickname_input, "小雨", R.id.save);
		edit(centre, R.id.pc_rl_phone, R.id.mdf_p_et_input_phone, "13912345678", R.id.mdf_p_tv_done);
		edit(centre, R.id.pc_bt_email_modify, R.id.modify_email_input, "rain@example.com", R.id.email_modify_confirm);
		Activity portraits = open(centre, R.id.pc_iv_profile);
		((GridView) portraits.findViewById(R.id.portrait_list)).performItemClick(null, 3, 3);
		close(portraits, R.id.save, centre);
		Activity password = open(centre, R.id.pc_rl_password);
		((EditText) password.findViewById(R.id.modify_pwd_old)).setText(config.getString("password", ""));
		((EditText) password.findViewById(R.id.modify_pwd_new)).setText("changed99");
		close(password, R.id.modify_pwd_confirm, centre);

		assertEquals("小雨", text(centre, R.id.pc_tv_nickname_value));
		assertEquals("13912345678", text(centre, R.id.pc_tv_phone_value));
		assertEquals("rain@example.com", text(centre, R.id.pc_tv_email_value));
		assertEquals("local3", centre.portraitTag);
		assertEquals("changed99", config.getString("password", ""));
		assertEquals("SUCCESS", new JSONObject(TestServer.login(context, name, "changed99")).getString("status"));

		PersonCenterActivity again = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
		TestServer.idleUntil(() -> "local3".equals(again.portraitTag));
		assertEquals("小雨", text(again, R.id.pc_tv_nickname_value));
		assertEquals("修改", text(again, R.id.pc_bt_email_modify));
	}

	@Test
	public void logoutEndsTheSessionAndTheMainScreenFollows() throws Exception {
		Intent toCentre = shadowOf(LoginActivityTest.logIn(context)).getNextStartedActivity();
		WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TextView greeting = (TextView) main.findViewById(R.id.quickview_name);
		assertEquals("你好," + config.getString("nickName", ""), greeting.getText().toString());

		PersonCenterActivity centre = Robolectric.buildActivity(PersonCenterActivity.class, toCentre).setup().get();
		centre.findViewById(R.id.pc_rl_out_login).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(centre.isFinishing());
		assertEquals("未登录", greeting.getText().toString());
		assertFalse(config.getBoolean("isLogin", false));
		assertEquals("", LoginUtil.getAccessToken(context));
		assertTrue(new User().isExpired(context));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Opens the centre's row, types the value and saves. */
	private void edit(Activity centre, int row, int input, String value, int save) throws Exception {
		Activity screen = open(centre, row);
		((EditText) screen.findViewById(input)).setText(value);
		close(screen, save, centre);
	}

	/** Clicks the centre's row and starts the screen it opens. */
	private Activity open(Activity centre, int row) throws Exception {
		centre.findViewById(row).performClick();
		request = shadowOf(centre).getNextStartedActivityForResult().intent;
		Class<? extends Activity> type = Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, request).setup().get();
	}

	/** Clicks the screen's save button, waits until it closes and hands its result to the centre. */
	private void close(Activity screen, int save, Activity centre) {
		screen.findViewById(save).performClick();
		TestServer.idleUntil(() -> screen.isFinishing());
		shadowOf(centre).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}
}
