// Stand-in for the Baidu location SDK (a device). There is no positioning service here: the fix
// is the one the system property "baidu.location" gives, as "longitude,latitude[,address]"
// (e.g. -Dbaidu.location=116.40,39.90,北京市). Each requestLocation() of a started client hands
// that fix, as a network fix, to the registered listeners on the main thread; without the
// property (or with a value that does not parse) they get null, i.e. no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	/** The setting that gives the location. */
	public static final String LOCATION_PROPERTY = "baidu.location";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (!started) {
			return;
		}
		handler.post(new Runnable() {
			public void run() {
				BDLocation fix = currentFix();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(fix);
				}
			}
		});
	}

	/** The fix the setting gives, or null. */
	static BDLocation currentFix() {
		String value = System.getProperty(LOCATION_PROPERTY);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",", 3);
		if (parts.length < 2) {
			return null;
		}
		try {
			return new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(parts[0].trim()),
					Double.parseDouble(parts[1].trim()), parts.length > 2 ? parts[2].trim() : null);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
