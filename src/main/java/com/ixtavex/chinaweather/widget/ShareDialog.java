/*
 * A dialog that shows the share-target layout and looks up its five target text views. onCreate
 * must set the layout before initUI, because findViewById finds nothing without a content view.
 * Pressing back finishes the host, so context must be an Activity.
 */
package com.ixtavex.chinaweather.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

public class ShareDialog extends Dialog{
	private TextView sina_sns,qq_sns,weixin_sns,sms_sns,email_sns;
	private Context context;

	public ShareDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}
	
	public ShareDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}
	
	/**
	 * Each id must exist in item_sns_include, or the field is left null.
	 */
	private void initUI() {
		sina_sns=(TextView) findViewById(R.id.sns_sina_tv);
		qq_sns=(TextView) findViewById(R.id.sns_qq_tv);
		weixin_sns=(TextView) findViewById(R.id.sns_weixin_tv);
		sms_sns=(TextView) findViewById(R.id.sns_sms_tv);
		email_sns=(TextView) findViewById(R.id.sns_email_tv);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.item_sns_include);
		initUI();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole host activity rather than only the dialog, and the true return
		// consumes the key.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			((Activity) context).finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
