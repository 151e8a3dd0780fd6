/*
 * Handler that UnsubscribeConfirmListener passes to deleteCityData; only message 1 is acted on, by
 * posting 107 to the adapter's handler.
 */
package com.ixtavex.chinaweather.adapter;

import android.os.Handler;
import android.os.Message;

final class UnsubscribeResultHandler extends Handler
{
	final UnsubscribeConfirmListener parent;
	UnsubscribeResultHandler(UnsubscribeConfirmListener parent)
	{
		this.parent = parent;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				// 通知刷新列表
				parent.parent.adapter.handler.sendEmptyMessage(107);
				break;
		}
	}
}
