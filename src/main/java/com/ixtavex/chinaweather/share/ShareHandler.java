/*
 * Turns share-result messages into modal dialogs: what 1 shows a success text and what 0 a failure
 * text, each with one confirm button that cancels it. SinaShareCallback posts these messages, so
 * the dialogs are built on the looper thread that constructed ShareHelper, where this handler was
 * created.
 */
package com.ixtavex.chinaweather.share;

import android.os.Handler;
import android.os.Message;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class ShareHandler extends Handler {
	final ShareHelper shareHelper;
	ShareHandler(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			AbsDialog dialog2 = new AbsDialog(shareHelper.context);
			dialog2.show();
			dialog2.setCancelable(false);
			dialog2.isCloseActivity(true);
			dialog2.setContentText("发送成功");
			dialog2.setSinglBtn("确定", new SuccessDialogListener(this, dialog2));
			break;
		case 0:
			AbsDialog dialog3 = new AbsDialog(shareHelper.context);
			dialog3.show();
			dialog3.setCancelable(false);
			dialog3.isCloseActivity(true);
			dialog3.setContentText("发送失败");
			dialog3.setSinglBtn("确定", new FailureDialogListener(this, dialog3));
			break;
		default:
			break;
		}
	}

}
