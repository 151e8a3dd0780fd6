/*
 * Sends the dialog's typed text plus the given content as a weather share through ChinaWeatherSNS,
 * then reports the outcome both in a one-button AbsDialog and in a toast.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.widget.AbsDialog;
import com.ixtavex.chinaweather.widget.EditDialog;

final class ShareClickListener implements
    View.OnClickListener {

  final WeatherActivity activity;
  private final EditDialog dialog;
  private final String content;

  ShareClickListener(WeatherActivity activity, EditDialog dialog,
      String content) {
    this.activity = activity;
    this.dialog = dialog;
    this.content = content;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
    Toast.makeText(activity, "发送中,请稍候....",
        Toast.LENGTH_SHORT).show();
    // The share call returns its result on this thread, so the input dialog is already closed and
    // the "sending" toast shown before it runs.
    int flag =
        ChinaWeatherSNS.share2Tenc(activity,
            dialog.getEditText().getText()
                .toString(), content,
            Constants.ShareType.Weather);
    // A return value of 0 counts as success; any other value is shown as failure.
    String sendresult =
        flag == 0 ? "发送成功" : "发送失败";
    final AbsDialog cd = new AbsDialog(activity,
        1);
    cd.show();
    // The result dialog can't be cancelled by back or outside touch, so its single button is the
    // way to close it.
    cd.setCancelable(false);
    cd.isCloseActivity(true);
    cd.setContentText(sendresult);
    // The button cancels the result dialog through ShareDialogCloseListener.
    cd.setSinglBtn("确定",
        new ShareDialogCloseListener(this,
            cd));
    Toast.makeText(activity, sendresult,
        Toast.LENGTH_SHORT).show();
  }
}
