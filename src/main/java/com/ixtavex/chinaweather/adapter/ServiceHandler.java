/*
 * Handles message 10 by removing index arg1 from the List in obj and refreshing the adapter; other
 * codes fall through the switch.
 */
package com.ixtavex.chinaweather.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class ServiceHandler extends Handler {
	final ServiceAdapter2 adapter;

	ServiceHandler(ServiceAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 10:
			((List) msg.obj).remove(msg.arg1);
			adapter.notifyDataSetChanged();
			break;
		}
	}
}
