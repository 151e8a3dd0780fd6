/*
 * Receives the result of a city deletion started from the full-list dialog; on message 1 it
 * forwards message 107 to the adapter's handler and ignores any other message.
 */
package com.ixtavex.chinaweather.adapter;

import android.os.Handler;
import android.os.Message;

final class UnsubscribeDialogResultHandler extends Handler
{
	final UnsubscribeDialogConfirmListener parent;
	UnsubscribeDialogResultHandler(UnsubscribeDialogConfirmListener parent)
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
