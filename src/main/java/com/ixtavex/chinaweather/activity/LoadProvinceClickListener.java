/*
 * Runs when the user accepts the located city on the splash screen: it cancels the first dialog,
 * looks up the city's province through the geo DAO, saves the booked cities and opens a second,
 * non-cancelable dialog that offers that province's service.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;

import com.ixtavex.chinaweather.widget.AbsDialog;

final class LoadProvinceClickListener implements View.OnClickListener {

    LoadProvinceClickListener(SplashMessageHandler handler, AbsDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    final SplashMessageHandler handler;
    private final AbsDialog dialog;

    @Override
    public final void onClick(View v) {
        dialog.cancel();

        // lastDistrict must be set before the dialog text is built, because the text names it
        // twice.
        handler.activity.lastDistrict = handler.activity.app.getGeoDAO().getProvince(handler.activity.lastCity);

        handler.activity.saveBookedCities();
        AbsDialog dialog = new AbsDialog(handler.activity);
        dialog.show();
        dialog.setCancelable(false);
        dialog.isCloseActivity(true);
        dialog.setTitleText("当前省份");
        dialog.setContentText(new StringBuilder("将为您加载")
                .append(handler.activity.lastDistrict).append("版气象服务，根据您所在的位置，")
                .append(handler.activity.lastDistrict)
                .append("气象局可为您提供更加本地化、个性化的气象服务。您也可以通过\"我的气象台\"自定义加载感兴趣的各类服务内容!")
                .toString());
        // Confirming continues in ConfirmProvinceClickListener; the manual-selection button passes
        // control to AddProClickListener, and both listeners receive this new dialog.
        dialog.setPositiveBtn("确定", new ConfirmProvinceClickListener(this, dialog));
        dialog.setNegativeBtn("手动选择", new AddProClickListener(this, dialog));
    }
}
