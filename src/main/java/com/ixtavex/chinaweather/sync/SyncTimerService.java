package com.ixtavex.chinaweather.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixtavex.chinaweather.util.L;

import java.util.Timer;
import java.util.TimerTask;

public class SyncTimerService extends Service {

	private Timer timer;
	private TimerTask task;
	
	@Override
	public void onCreate() {
		L.i(SyncTimerService.class.getSimpleName(), "onCreate");
		timer = new Timer();
		task = new SyncTimerTask(this);
		// Runs right away, then every 3600000 ms (one hour), on the Timer's own thread.
		timer.schedule(task, 0, 3600000);
		super.onCreate();
	}

	/**
	 * The timer is cancelled here, so it stops firing once the service is destroyed.
	 */
	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
		L.i(SyncTimerService.class.getSimpleName(), "onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	

}
