package com.ixtavex.chinaweather.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixtavex.chinaweather.R;

/**
 * Dialog with an editable text (layout edit_dialog), used to change a share text before it is
 * sent. setContentText fills the text in; getEditText gives the field back. Buttons stay hidden
 * until set. With isCloseActivity(true) the back key closes the dialog and its activity.
 */
public class EditDialog extends Dialog {
	private final Context context;
	private boolean closeActivity = false;
	private EditText editText;
	private Button positiveBtn;
	private Button negativeBtn;

	public EditDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		setContentView(R.layout.edit_dialog);
		editText = (EditText) findViewById(R.id.dialog_edit_text);
		positiveBtn = (Button) findViewById(R.id.dialog_positive_btn);
		negativeBtn = (Button) findViewById(R.id.dialog_negative_btn);
	}

	public void isCloseActivity(boolean closeActivity) {
		this.closeActivity = closeActivity;
	}

	public void setContentText(String text) {
		editText.setText(text);
		editText.setSelection(editText.getText().length());
	}

	public EditText getEditText() {
		return editText;
	}

	public void setPositiveBtn(String text, View.OnClickListener listener) {
		showButton(positiveBtn, text, listener);
	}

	public void setNegativeBtn(String text, View.OnClickListener listener) {
		showButton(negativeBtn, text, listener);
	}

	private void showButton(Button button, String text, View.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(listener);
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
