/*
 * Receives the recording and camera broadcasts that CameraActivity registers for and applies them
 * to that activity. A successful recording stores its key in the shared Configs.voicePath, a
 * missing SD card or a recording error shows a toast, REEDIT sets the re-edit flag, and
 * FINISH_CAMERA closes the screen.
 */
package com.ixtavex.chinaweather.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ixtavex.chinaweather.util.Configs;

final class ActionReceiver extends BroadcastReceiver {
	final CameraActivity activity;
	ActionReceiver(CameraActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals( "com.ixtavex.chinaweather.RECORD_SUCCESS")) {
			String recordKey = intent.getStringExtra("record_key");
			// A success broadcast with no record_key leaves any earlier voice path in place, so
			// publishPhoto can still attach it.
			if(recordKey != null) {
				Configs.voicePath = recordKey;
			}
		}
		if (intent.getAction().equals( "com.ixtavex.chinaweather.NO_SDCARD")) {
			Toast.makeText(activity, "请插入SD卡", 0).show();
		}
		if (intent.getAction().equals( "com.ixtavex.chinaweather.RECORD_ERROR")) {
			Toast.makeText(activity, "对不起录音错误", 0).show();
		}
		if (intent.getAction().equals( "REEDIT")) {
			activity.reedit = true;
		}
		if (intent.getAction().equals( "FINISH_CAMERA")) {
			activity.finish();
		}
	}
	
}
