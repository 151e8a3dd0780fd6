package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixtavex.chinaweather.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** The broadcasts that tie the service screens together each reach a registered receiver. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBroadcastsTest {

	@Test
	public void everyServiceBroadcastHasAReceiverWhileTheScreensAreOpen() throws Exception {
		TestServer.start();
		Application app = (Application) RuntimeEnvironment.getApplication();
		CityServiceActivity1Test.chooseProvince(app, "10101");
		Robolectric.buildActivity(CityServiceActivity1.class).setup();
		Robolectric.buildActivity(MyServiceActivity2.class).setup();

		for (String action : new String[] { "ISLOGIN", "NOLOGIN", "NOTIFY_UPDATE", "UPDATEACTION",
				"MYSERVICE_UPDATEACTION", "CITY_UPDATEACTION", "CHANGESERVICE_SUCCESS" }) {
			assertFalse(action, shadowOf(app).getReceiversForIntent(new Intent(action)).isEmpty());
		}
	}
}
