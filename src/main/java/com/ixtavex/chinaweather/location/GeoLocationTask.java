/*
 * Async geo task that hands its result to the caller's handler. The string "error" becomes an
 * empty message with what 0, and any other result becomes message what 1 with the result string as
 * obj.
 */
package com.ixtavex.chinaweather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.dallanor.api.GeoAsyncTask;

final class GeoLocationTask extends GeoAsyncTask {
	final UserLocationFetcher owner;
	
	private final Handler handler;

	GeoLocationTask(UserLocationFetcher owner, Context context, Handler handler) {
		super(context);
		
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	protected final void onPostExecute(String result) {
		// With a null handler the result is dropped and nothing is sent.
		if(result.equals("error")){
			if(handler != null) {
				handler.sendEmptyMessage(0);
			}
		}else{
			if(handler != null) {
				Message pendingMsg = handler.obtainMessage(1, result);
				handler.sendMessage(pendingMsg);	
			}
		}
	}
}
