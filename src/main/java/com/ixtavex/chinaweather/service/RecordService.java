package com.ixtavex.chinaweather.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

/**
 * Records microphone audio to an AMR file; all recorder work runs on a background thread through
 * RecordHandler, where message 0 starts and message 1 stops.
 */
public class RecordService extends Service {
	public static boolean recording = false;
	static String outputDir = null;
	static Handler handler;
	private Looper looper;
	MediaRecorder recorder;
	String outputFile = null;

	/**
	 * Valid only after onCreate has set the static handler; before that this throws a
	 * NullPointerException.
	 */
	public static void stopRecording() {
		handler.sendEmptyMessage(1);
	}

	public static void setOutputDir(String dir) {
		outputDir = dir;
	}

	final void broadcast(String action, String key) {
		Intent intent = new Intent();
		intent.setAction(action);
		if (key != null)
			intent.putExtra("record_key", key);
		getApplicationContext().sendBroadcast(intent);
	}

	static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Priority 5 is passed as the thread priority, so recording work stays off the main
		// thread.
		HandlerThread thread = new HandlerThread(RecordService.class.getSimpleName(), 5);
		thread.start();
		looper = thread.getLooper();
		handler = new RecordHandler(this,looper);
	}

	@Override
	public void onDestroy() {
		// The recorder and the recording thread end with the service.
		if (recorder != null) {
			recorder.release();
			recording = false;
		}
		looper.quit();
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// With no mounted storage, a stop and a start are both queued; the start handler checks
		// storage again and turns itself into another stop.
		if ( !isSdCardMounted() ) {
			// Stop
			handler.sendEmptyMessage(1);
			broadcast("com.ixtavex.chinaweather.NO_SDCARD", null);
		}
		// Start
		handler.sendEmptyMessage(0);
			
	}
}
