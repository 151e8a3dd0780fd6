package cn.com.dallanor.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.dallanor.util.LoginUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login's expiry as the server hands it ("yyyy-MM-dd HH:mm:ss"). */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void aLoginExpiresAtItsExpireTimeAndWithoutOne() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		assertFalse(expired(format.format(new Date(System.currentTimeMillis() + 60000))));
		assertTrue(expired(format.format(new Date(System.currentTimeMillis() - 60000))));
		assertTrue(expired(""));
		assertTrue(expired("2099/01/01"));
	}

	private boolean expired(String expireTime) {
		LoginUtil.saveVerification(context, "token", "name", "", "1", new JSONArray(), "", "0", expireTime, "ChinaWeather");
		return new User().isExpired(context);
	}
}
