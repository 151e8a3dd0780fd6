/*
 * Routes the person-center button by the login flags stored in configPreferences, opening one of
 * two person-center screens or the login screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

final class PersonCenterClickListener implements View.OnClickListener {

	final WeatherActivity activity;

	PersonCenterClickListener(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Exactly one branch runs. Logged in with is_third_party_login_qq or
		// is_third_party_login_sina opens PersonCenterActivity1. Logged in with neither flag
		// reaches the second test, where !qq is true, and opens PersonCenterActivity. Not logged
		// in opens LoginActivity. Missing keys read as false.
		if (activity.configPreferences.getBoolean("isLogin",
				false)
				&& (activity.configPreferences.getBoolean(
						"is_third_party_login_qq", false) || activity.configPreferences
						.getBoolean("is_third_party_login_sina",
								false))) {
			Intent intent = new Intent(activity,
					PersonCenterActivity1.class);
			activity.startActivity(intent);
		} else if (activity.configPreferences.getBoolean("isLogin",
				false)
				&& (!activity.configPreferences.getBoolean(
						"is_third_party_login_qq", false) || !activity.configPreferences
						.getBoolean("is_third_party_login_sina",
								false))) {
			Intent intent = new Intent(activity,
					PersonCenterActivity.class);
			activity.startActivity(intent);
		} else if (!activity.configPreferences.getBoolean("isLogin",
				false)) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("main", "main");
			activity.startActivity(intent);
		}
	}
}
