package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 弹出框关闭后的点击监听事件
 * Class <code>ExitDialogClickListener</code>
 */
final class ExitDialogClickListener implements View.OnClickListener {
	
	/** Field <code>owner</code> */
	final CityCheckHandler owner;
	
	/** Field <code>dialogNet</code> */
	private final AlertDialog dialogNet;
	
	/**
	 * Constructs a new <code>ExitDialogClickListener</code>.
	 * @param cityCheckHandler owner
	 * @param alertDialog dialog
	 */
	ExitDialogClickListener(CityCheckHandler cityCheckHandler, AlertDialog alertDialog) {
		// Keeps the handler chain so onClick can reach the activity through
		// owner.owner.outer.activity.
		owner = cityCheckHandler;
		dialogNet = alertDialog;
	}
	
	@Override
	public final void onClick(View v) {
		// Cancels the network prompt and then finishes the activity; the user cannot go on without
		// a network.
		dialogNet.cancel();
		owner.owner.outer.activity.finish();
	}
}
