package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.User;

import com.tencent.weibo.TencentWeibo;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The login screen against the replacement server. */
@RunWith(ServerTestRunner.class)
public class LoginActivityTest {

	private Context context;
	private SharedPreferences config;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
		config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	@Test
	public void loginFromTheMainScreenFetchesTheAccountAndMailsTheCheck() throws Exception {
		WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
		TextView greeting = (TextView) main.findViewById(R.id.quickview_name);
		assertEquals("未登录", greeting.getText().toString());
		greeting.performClick();
		LoginActivity login = logIn(shadowOf(main).getNextStartedActivity());

		assertEquals("登录成功,并向您的邮箱发出验证邮件", ShadowToast.getTextOfLatestToast());
		String name = config.getString("username", "");
		assertEquals("你好," + name, greeting.getText().toString());
		assertTrue(config.getBoolean("isLogin", false));
		assertEquals(name + "@mail.example", config.getString("email", ""));
		assertTrue(new File(TestServer.store(), "mail/" + name + "@mail.example.txt").isFile());
		assertTrue(login.subscribedList.isEmpty());
		greeting.performClick();
		assertEquals(PersonCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyFieldOrAWrongPasswordIsRefused() {
		LoginActivity login = open();
		// at rest the spinner is hidden; it shows only while a login is under way
		assertEquals(View.GONE, login.findViewById(R.id.login_progressbar).getVisibility());
		login.findViewById(R.id.login_push).performClick();
		assertEquals("用户名或者密码不可以为空!", ShadowToast.getTextOfLatestToast());

		type(login, TestServer.newUserName(), "wrong-password");
		TestServer.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals(View.GONE, login.findViewById(R.id.login_progressbar).getVisibility());
		assertFalse(login.isFinishing());
		assertFalse(config.getBoolean("isLogin", false));
	}

	@Test
	public void theRememberBoxDecidesWhetherTheSavedPasswordIsFilledIn() throws Exception {
		logIn(context);
		String name = config.getString("username", "");
		String password = config.getString("password", "");

		LoginActivity unticked = open();
		assertEquals(name, text(unticked, R.id.user_login_username));
		assertEquals("", text(unticked, R.id.user_login_password));
		((CheckBox) unticked.findViewById(R.id.cb_remember_pwd)).setChecked(true);
		assertEquals(password, text(open(), R.id.user_login_password));
	}

	@Test
	public void thirdPartyLoginNeedsASignInAndLogOutUnbindsIt() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				new Intent(context, LoginActivity.class).putExtra("GoPCenter", "GoPCenter")).setup().get();
		// the stand-ins cannot sign in: the buttons leave the screen as it is
		login.findViewById(R.id.sina_login_push).performClick();
		login.findViewById(R.id.tenc_login_push).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(config.getBoolean("isLogin", false));

		// a Tencent sign-in result as the SDK hands it back: the token is kept, the profile lookup fails
		login.onActivityResult(1, 1, new Intent().putExtra(TencentWeibo.EXTRA_ACCESS_TOKEN, "token")
				.putExtra(TencentWeibo.EXTRA_OPENID, "tenc-" + TestServer.newUserName()));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ChinaWeatherSNS.isOauthTenc(context));
		assertFalse(config.getBoolean("isLogin", false));

		login.findViewById(R.id.tenc_login_push).performClick();
		TestServer.idleUntil(() -> login.isFinishing());
		assertTrue(config.getBoolean("is_third_party_login_qq", false));
		Intent centre = shadowOf(login).getNextStartedActivity();
		assertEquals(PersonCenterActivity1.class.getName(), centre.getComponent().getClassName());

		PersonCenterActivity1 person = Robolectric.buildActivity(PersonCenterActivity1.class, centre).setup().get();
		person.findViewById(R.id.pc_rl_out_login).performClick();
		assertFalse(ChinaWeatherSNS.isOauthTenc(context));
		assertFalse(config.getBoolean("is_third_party_login_qq", false));
		assertFalse(config.getBoolean("isLogin", false));
		assertTrue(new User().isExpired(context));
	}

	private LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static String text(LoginActivity login, int id) {
		return ((EditText) login.findViewById(id)).getText().toString();
	}

	static void type(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.user_login_username)).setText(name);
		((EditText) login.findViewById(R.id.user_login_password)).setText(password);
		login.findViewById(R.id.login_push).performClick();
	}

	/** Registers an account and logs in on the login screen opened as "my services" opens it. */
	static LoginActivity logIn(Context context) throws Exception {
		return logIn(new Intent(context, LoginActivity.class).putExtra("GoPCenter", "GoPCenter"));
	}

	/** Registers an account and logs in on the login screen the intent opens; waits until it closes. */
	static LoginActivity logIn(Intent intent) throws Exception {
		String[] account = TestServer.registerAndLogin(RuntimeEnvironment.getApplication());
		new User().logout(RuntimeEnvironment.getApplication());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		type(login, account[0], account[1]);
		TestServer.idleUntil(() -> login.isFinishing());
		return login;
	}
}
