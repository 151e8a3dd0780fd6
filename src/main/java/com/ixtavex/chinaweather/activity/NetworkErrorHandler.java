/*
 * Result handler for the province load started by ProvinceSwitchConfirmListener; it reaches the
 * splash activity through outer.outer.outer. Message 1 cancels the dialog, opens WeatherActivity
 * and finishes the splash activity. Message 0 cancels the dialog and shows an alert built from the
 * neterror_dialog layout, whose OK button finishes the activity through NetworkErrorOkListener.
 * Any other code only reaches the base Handler.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class NetworkErrorHandler extends Handler {
	private final AbsDialog dialog;

	NetworkErrorHandler(
			ProvinceSwitchConfirmListener provinceswitchconfirmlistener,
			AbsDialog absdialog) {
		super();
		outer = provinceswitchconfirmlistener;
		dialog = absdialog;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 1: // '\001'
			Log.d("test", "test");
			dialog.cancel();
			Intent intent = new Intent(
					outer.outer.outer.activity, WeatherActivity.class);
			outer.outer.outer.activity.startActivity(intent);
			outer.outer.outer.activity.finish();
			break;

		case 0: // '\0'
			dialog.cancel();
			AlertDialog alertdialog = (new android.app.AlertDialog.Builder(
					outer.outer.outer.activity)).create();
			// show() comes before setContentView so the custom layout replaces the content the
			// dialog installs when shown.
			alertdialog.show();
			Window window = alertdialog.getWindow();
			window.setContentView(R.layout.neterror_dialog);
			((TextView) window.findViewById(R.id.alert_prompt_text))
					.setText("\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u68C0\u67E5\u60A8\u7684\u7F51\u7EDC\u8BBE\u7F6E\uFF0C\u7A0D\u540E\u518D\u8BD5\uFF01");
			Button button = (Button) window.findViewById(R.id.alert_btn_ok);
			button.setText("\u786E\u5B9A");
			button.setOnClickListener(new NetworkErrorOkListener(this,
					alertdialog));
			break;
		}
		super.handleMessage(message);
	}

	final ProvinceSwitchConfirmListener outer;
}
