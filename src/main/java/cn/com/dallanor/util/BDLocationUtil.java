/*
 * Requests one location fix through the Baidu LocationClient, network first, in bd09ll
 * coordinates. It hands each accepted fix to subclasses through onReceiveLocation. The coordinates
 * are stored with PushUtil.saveLoc as "longitude,latitude", the client is stopped and a log line
 * is written before the callback, so a subclass can read the saved location.
 */
package cn.com.dallanor.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public  abstract class BDLocationUtil {
	
	/**
	 * A second location type, accepted alongside network fixes.
	 */
	private static final int TypeCacheLocation = 65;
	
	Context context;

	public BDLocationUtil(Context ct) {
		this.context = ct;
	}

	public void getLocation() {
		final LocationClient client = new LocationClient(context);
		LocationClientOption op = new LocationClientOption();
		op.setCoorType("bd09ll");
		op.setPriority(LocationClientOption.NetWorkFirst);
		client.setLocOption(op);
		client.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					int locType = location.getLocType();
					// Other location types are ignored, and the client keeps running.
					if (locType == BDLocation.TypeNetWorkLocation
							|| locType == TypeCacheLocation) {
						double latitude = location.getLatitude();
						double longitude = location.getLongitude();
						PushUtil.saveLoc(context, longitude+","+latitude);
						client.stop();
						Log.ceratePNLog(context, "lat:"+latitude+"---lon:"+longitude);
						BDLocationUtil.this.onReceiveLocation();
					}
				}
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
		client.start();
		client.requestLocation();
	}

	/**
	 * Called with no arguments after the location has been saved; subclasses read it from storage.
	 */
	protected abstract void onReceiveLocation();
}
