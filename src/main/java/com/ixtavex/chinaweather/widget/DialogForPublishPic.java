package com.ixtavex.chinaweather.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.ixtavex.chinaweather.R;

/**
 * Choice dialog of the photo publish screen (layout dialog_for_pubish_pic) with three buttons,
 * each given its text and click listener by the caller.
 */
public class DialogForPublishPic extends Dialog {
	private Button firstBtn;
	private Button secondBtn;
	private Button thirdBtn;

	public DialogForPublishPic(Activity activity) {
		super(activity, R.style.mDialog);
		setContentView(R.layout.dialog_for_pubish_pic);
		firstBtn = (Button) findViewById(R.id.dialog_publish_first_btn);
		secondBtn = (Button) findViewById(R.id.dialog_publish_second_btn);
		thirdBtn = (Button) findViewById(R.id.dialog_publish_third_btn);
	}

	public void setFirstBtn(String text, View.OnClickListener listener) {
		firstBtn.setText(text);
		firstBtn.setOnClickListener(listener);
	}

	public void setSecondBtn(String text, View.OnClickListener listener) {
		secondBtn.setText(text);
		secondBtn.setOnClickListener(listener);
	}

	public void setThirdBtn(String text, View.OnClickListener listener) {
		thirdBtn.setText(text);
		thirdBtn.setOnClickListener(listener);
	}
}
