package cn.com.dallanor.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cn.com.dallanor.util.LoginUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.annotation.Config;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;
import weatherserver.TestServer.Box;

/** Accounts through the app's user-center tasks against the replacement weather server. */
@RunWith(ServerTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTasksTest {

	private Context context;

	@Before
	public void setUp() {
		TestServer.start();
		context = RuntimeEnvironment.getApplication();
	}

	@Test
	public void registerLoginThenGetAndUpdateTheUserInfo() throws Exception {
		String[] account = TestServer.registerAndLogin(context);

		assertEquals(account[0], LoginUtil.getUserName(context));
		assertFalse(LoginUtil.getAccessToken(context).isEmpty());
		assertFalse(new User().isExpired(context));

		JSONObject info = new JSONObject(userInfo());
		assertEquals("SUCCESS", info.getString("status"));
		assertEquals("13800138000", info.getJSONObject("data").getString("cellphone"));
		assertEquals(account[0] + "@mail.example", info.getJSONObject("data").getString("email"));

		final Box<String> box = new Box<String>();
		new UpdateUserInfoAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(new JSONObject().put("nickName", "小李").put("cellphone", "13900139000").put("sex", ""));
		assertEquals("SUCCESS", new JSONObject(box.take()).getString("status"));

		JSONObject data = new JSONObject(userInfo()).getJSONObject("data");
		assertEquals("小李", data.getString("nickName"));
		assertEquals("13900139000", data.getString("cellphone"));
	}

	@Test
	public void aWrongPasswordIsRefusedAndNothingIsSaved() throws Exception {
		String[] account = TestServer.registerAndLogin(context);
		new User().logout(context);

		JSONObject result = new JSONObject(TestServer.login(context, account[0], account[1] + "x"));

		assertEquals("FAILURE", result.getString("status"));
		assertFalse(result.getString("msg").isEmpty());
		assertEquals("", LoginUtil.getAccessToken(context));
		assertTrue(new User().isExpired(context));
	}

	@Test
	public void registeringATakenNameIsRefused() throws Exception {
		final String[] account = TestServer.registerAndLogin(context);
		final Box<String> box = new Box<String>();
		new RegisterAsyncTask(context) {
			@Override
			protected void onPostExecute(String result) {
				box.put(result);
			}
		}.execute(account[0], "another1", "", "");

		assertEquals("FAILURE", new JSONObject(box.take()).getString("status"));
	}

	@Test
	public void changedPasswordReplacesTheOldOne() throws Exception {
		String[] account = TestServer.registerAndLogin(context);
		final Box<String> box = new Box<String>();
		new ChangePSWAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(account[1], "newpass99");
		assertEquals("SUCCESS", new JSONObject(box.take()).getString("status"));

		assertEquals("FAILURE", new JSONObject(TestServer.login(context, account[0], account[1])).getString("status"));
		assertEquals("SUCCESS", new JSONObject(TestServer.login(context, account[0], "newpass99")).getString("status"));
	}

	@Test
	public void changingThePasswordNeedsTheOldOne() throws Exception {
		TestServer.registerAndLogin(context);
		final Box<String> box = new Box<String>();
		new ChangePSWAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute("not-the-password", "newpass99");

		assertEquals("FAILURE", new JSONObject(box.take()).getString("status"));
	}

	@Test
	public void boundEmailIsVerifiedWithTheMailedCode() throws Exception {
		String[] account = TestServer.registerAndLogin(context);
		String email = account[0] + "@other.example";
		final Box<String> bound = new Box<String>();
		new BindingEmailAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				bound.put(returnStr);
			}
		}.execute(email);
		assertEquals("SUCCESS", new JSONObject(bound.take()).getString("status"));
		assertEquals(email, new JSONObject(userInfo()).getJSONObject("data").getString("email"));

		String mail = new String(Files.readAllBytes(new File(TestServer.store(), "mail/" + email + ".txt").toPath()),
				StandardCharsets.UTF_8);
		Matcher code = Pattern.compile("验证码: ([0-9]{6})").matcher(mail);
		assertTrue(code.find());
		assertEquals("FAILURE", new JSONObject(verify("000000".equals(code.group(1)) ? "111111" : "000000")).getString("status"));
		assertEquals("SUCCESS", new JSONObject(verify(code.group(1))).getString("status"));

		JSONObject login = new JSONObject(TestServer.login(context, account[0], account[1]));
		assertEquals("true", login.getJSONObject("data").getString("verifyEmail"));
	}

	@Test
	public void userInfoIsRefusedAfterLogout() throws Exception {
		TestServer.registerAndLogin(context);
		new User().logout(context);

		JSONObject info = new JSONObject(userInfo());

		assertEquals("FAILURE", info.getString("status"));
	}

	@Test
	public void thirdPartyLoginMakesAndLogsInTheAccountOfTheOpenId() throws Exception {
		context.getSharedPreferences("chinaweather.weibo.cache", Context.MODE_PRIVATE).edit()
				.putString("uid_Sina", "sina-" + TestServer.newUserName()).commit();

		String first = thirdPartyLogin(2);
		String uId = LoginUtil.getUID(context);
		new User().logout(context);
		String second = thirdPartyLogin(2);

		assertEquals("SUCCESS", new JSONObject(first).getString("status"));
		assertEquals("SUCCESS", new JSONObject(second).getString("status"));
		assertFalse(uId.isEmpty());
		assertEquals(uId, LoginUtil.getUID(context));
		assertEquals("SinaWeibo", LoginUtil.getUserType(context));
	}

	@Test
	public void thirdPartyLoginWithoutOpenIdGivesError() {
		assertEquals("error", thirdPartyLogin(1));
	}

	private String thirdPartyLogin(int type) {
		final Box<String> box = new Box<String>();
		new ThirdPartyLoginAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(type);
		return box.take();
	}

	private String verify(String code) {
		final Box<String> box = new Box<String>();
		new VerifyEmailAsyncTask(context) {
			@Override
			protected void onPostExecute(String returnStr) {
				box.put(returnStr);
			}
		}.execute(code);
		return box.take();
	}

	private String userInfo() {
		final Box<String> box = new Box<String>();
		new GetUserInfoAsyncTask(context) {
			@Override
			protected void onPostExecute(String s) {
				box.put(s);
			}
		}.execute();
		return box.take();
	}
}
