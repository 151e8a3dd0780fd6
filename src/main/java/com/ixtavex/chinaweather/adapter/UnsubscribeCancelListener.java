/*
 * Cancel button of the unsubscribe dialog: closes the dialog and clears the adapter's operating
 * flag so other row actions can run again.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.AlertDialog;
import android.view.View;

final class UnsubscribeCancelListener implements View.OnClickListener
{
	final UnsubscribeCityClickListener parent;
	private final AlertDialog dialog;
	UnsubscribeCancelListener(UnsubscribeCityClickListener parent, AlertDialog dialog)
	{
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View arg0)
	{
		dialog.cancel();
		parent.adapter.operating = false;
	}
}
