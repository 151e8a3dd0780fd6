package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ixtavex.chinaweather.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** Registration, opened from the login screen. */
@RunWith(ServerTestRunner.class)
public class RegistActivityTest {

	private Context context;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void registeringReturnsToTheLoginWithTheNewNameFilledIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.user_login_register).performClick();
		Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, request).setup().get();
		assertEquals(View.GONE, regist.findViewById(R.id.progress).getVisibility());
		String name = TestServer.newUserName();

		fill(regist, name, name + "@example.com", "secret77", "secret77");
		TestServer.idleUntil(() -> regist.isFinishing());
		shadowOf(login).receiveResult(request, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals(name, ((EditText) login.findViewById(R.id.user_login_username)).getText().toString());
		login.findViewById(R.id.login_push).performClick();
		TestServer.idleUntil(() -> context.getSharedPreferences("config", 0).getBoolean("isLogin", false));
	}

	@Test
	public void theFieldChecksStopARegistrationBeforeItIsSent() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		String[][] cases = {
				{ "", "", "secret77", "secret77", "用户名不可以为空" },
				{ "abc", "", "secret77", "secret77", "用户名格式不正确" },
				{ "rainy_day", "rain@mail", "secret77", "secret77", "邮箱格式不正确" },
				{ "rainy_day", "", "", "", "密码不可以为空" },
				{ "rainy_day", "", "12345", "12345", "密码格式不正确,请输入6-15位的密码" },
				{ "rainy_day", "", "1234567890123456", "", "密码格式不正确,请输入6-15位的密码" },
				{ "rainy_day", "", "secret77", "", "确认密码不可以为空" },
				{ "rainy_day", "", "secret77", "secret78", "两次输入的密码不一致" } };
		for (String[] c : cases) {
			fill(regist, c[0], c[1], c[2], c[3]);
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		assertFalse(regist.isFinishing());
	}

	private static void fill(RegistActivity regist, String name, String email, String password, String confirm) {
		((EditText) regist.findViewById(R.id.username)).setText(name);
		((EditText) regist.findViewById(R.id.email)).setText(email);
		((EditText) regist.findViewById(R.id.password)).setText(password);
		((EditText) regist.findViewById(R.id.confirm_password)).setText(confirm);
		regist.findViewById(R.id.register).performClick();
	}
}
