/*
 * Opens the unsubscribe confirmation dialog for rows drawn when the list holds nine or more cities
 * and has no add row. It claims the adapter's operating flag, shows the dialog, fills in its title
 * and buttons, then wires OK to UnsubscribeDialogConfirmListener and cancel to
 * DialogDismissListener.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

final class UnsubscribeDialogClickListener implements View.OnClickListener
{
	final WeatherListAdapter2 adapter;
	private final int position;
	UnsubscribeDialogClickListener(WeatherListAdapter2 adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public final void onClick(View v)
	{
		if (!adapter.operating)
		{
			adapter.operating = true;
			AlertDialog dialog = new AlertDialog.Builder(adapter.activity).create();  
			// Releases the flag on a back press and on the cancel() call made by the confirm
			// button.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface d)
				{
					adapter.operating = false;
				}
			});
			// The dialog is shown before its content view is replaced, because AlertDialog sets
			// its own content when first shown.
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dlg_unsubscribe_city);
			TextView textView = ((TextView)window.findViewById(R.id.dlg_title));
			textView.setText("确定要取消订阅此城市的天气信息?");
			Button button = (Button)window.findViewById(R.id.btn_ok);
			button.setText("确定");
			Button button1 = (Button)window.findViewById(R.id.btn_cancel);
			button1.setText("取消");
			button.setOnClickListener(new UnsubscribeDialogConfirmListener(this, dialog, position));
			button1.setOnClickListener(new DialogDismissListener(this, dialog));
		}
	}
}
