package com.ixtavex.chinaweather.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the signed-in user's details and login state in the given preferences (the "config"
 * file), under the keys the activities read: username, password, nickName, email, isLogin.
 */
public class SharedPreHelper {
	private final SharedPreferences preferences;

	public SharedPreHelper(Context context, SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void saveUserInfo(String username, String password, String nickName, String email) {
		preferences.edit().putString("username", username).putString("password", password)
				.putString("nickName", nickName).putString("email", email).commit();
	}

	public void writeLoginState(boolean isLogin) {
		preferences.edit().putBoolean("isLogin", isLogin).commit();
	}

	public Map<String, String> getUserInfo() {
		Map<String, String> info = new HashMap<String, String>();
		info.put("username", preferences.getString("username", ""));
		info.put("password", preferences.getString("password", ""));
		info.put("nickName", preferences.getString("nickName", ""));
		info.put("email", preferences.getString("email", ""));
		return info;
	}
}
