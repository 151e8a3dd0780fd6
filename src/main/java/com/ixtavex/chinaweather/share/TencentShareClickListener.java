/*
 * Positive-button listener for the Tencent edit dialog: it posts the edited text together with the
 * picture path held in text, then reports the outcome both in a modal result dialog and in a
 * toast.
 */
package com.ixtavex.chinaweather.share;

import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.widget.AbsDialog;
import com.ixtavex.chinaweather.widget.EditDialog;

final class TencentShareClickListener implements View.OnClickListener {
	final ShareHelper shareHelper;

	private final EditDialog dialog;

	private final String text;

	TencentShareClickListener(ShareHelper shareHelper, EditDialog dialog,
			String text) {
		this.shareHelper = shareHelper;
		this.dialog = dialog;
		this.text = text;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
		Toast.makeText(shareHelper.context, "发送中,请稍候....", 0).show();
		// share2Tenc returns its status directly, so the outcome is known here without a handler;
		// 0 means success and any other value means failure.
		String result = ChinaWeatherSNS.share2Tenc(shareHelper.context,
				dialog.getEditText().getText().toString(), text,
				Constants.ShareType.Weather) == 0 ? "发送成功" : "发送失败";
		AbsDialog dialog2 = new AbsDialog(shareHelper.context,
				R.style.mDialog);
		dialog2.show();
		dialog2.setCancelable(false);
		dialog2.isCloseActivity(true);
		dialog2.setContentText(result);
		dialog2.setSinglBtn("确定", new TencentResultListener(this, dialog2));
		Toast.makeText(shareHelper.context, result, 0).show();
	}
}
