package com.ixtavex.chinaweather.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

/**
 * The app's message dialog (layout small_dialog): a title, a text, an extra text, and either a
 * positive and a negative button or a single button. Texts and buttons stay hidden until set.
 * With isCloseActivity(true) the back key closes the dialog and the activity that owns it.
 */
public class AbsDialog extends Dialog {
	private final Context context;
	private boolean closeActivity = false;
	private TextView titleText;
	private TextView contentText;
	private TextView contentExtraText;
	private Button positiveBtn;
	private Button negativeBtn;
	private Button singleBtn;

	public AbsDialog(Context context) {
		this(context, R.style.mDialog);
	}

	public AbsDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.small_dialog);
		titleText = (TextView) findViewById(R.id.dialog_title);
		contentText = (TextView) findViewById(R.id.dialog_content);
		contentExtraText = (TextView) findViewById(R.id.dialog_content_extra);
		positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
		negativeBtn = (Button) findViewById(R.id.dialog_negative_btn);
		singleBtn = (Button) findViewById(R.id.dialog_single_btn);
	}

	public void isCloseActivity(boolean closeActivity) {
		this.closeActivity = closeActivity;
	}

	public void setTitleText(String text) {
		titleText.setText(text);
		titleText.setVisibility(View.VISIBLE);
	}

	public void setContentText(String text) {
		contentText.setText(text);
		contentText.setVisibility(View.VISIBLE);
	}

	public void setContentExtraText(String text) {
		contentExtraText.setText(text);
		contentExtraText.setVisibility(View.VISIBLE);
	}

	public void setPositiveBtn(String text, View.OnClickListener listener) {
		showButton(positiveBtn, text, listener);
	}

	public void setNegativeBtn(String text, View.OnClickListener listener) {
		showButton(negativeBtn, text, listener);
	}

	public void setSinglBtn(String text, View.OnClickListener listener) {
		showButton(singleBtn, text, listener);
	}

	private void showButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		// a button given no listener only closes the dialog
		button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
			public void onClick(View v) {
				cancel();
			}
		});
		button.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		if (closeActivity && context instanceof Activity) {
			dismiss();
			((Activity) context).finish();
		} else {
			super.onBackPressed();
		}
	}
}
