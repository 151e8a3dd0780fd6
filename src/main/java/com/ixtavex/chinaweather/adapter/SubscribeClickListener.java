/*
 * Click handler for a service tile. A logged-in user who has not subscribed yet gets an
 * asynchronous SubscribeTask; an already subscribed service only gets a toast. Logged-out users
 * are sent to login. Otherwise, after a network check, the category and availability strings pick
 * the action: category "1" or "2" with "false" offers a payment dialog, and category "2" with
 * "true" offers a download when the app is not installed and no finished download exists. The
 * dialog buttons get listener objects built with this listener, the dialog and the service data.
 */
package com.ixtavex.chinaweather.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.chinaweather.activity.LoginActivity;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.ProvinceShortName;
import com.ixtavex.chinaweather.widget.AbsDialog;

import org.json.JSONArray;

public final class SubscribeClickListener implements View.OnClickListener {
    final ServiceAdapter adapter;
    private TextView statusView;
    private CustomServiceData serviceData;

    public SubscribeClickListener(ServiceAdapter adapter, CustomServiceData itemData, TextView vTV) {
        this.adapter = adapter;
        serviceData = itemData;
        statusView = vTV;
    }

    @Override
    public final void onClick(View v) {
        // 订阅
        if (adapter.preferences.getBoolean("isLogin", false)) {
            // A local lookup by service id; a hit shows the toast and returns before the login,
            // network and category checks below.
            if (adapter.subscribedDao
                    .findServiceId(serviceData.getServiceId())) {
                Toast.makeText(adapter.context,
                        "该服务您已订阅，无须再次订阅",
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                adapter.subscribing = true;
                // The task's only parameter is a JSONArray holding this one service id.
                JSONArray ar = new JSONArray();
                ar.put(serviceData.getServiceId());
                // The task runs asynchronously; this method goes on to the checks below without
                // waiting for its reply.
                new SubscribeTask(adapter, adapter.context, statusView,
                        serviceData).execute(ar);
            }
        }

        // The adapter's context has to be an Activity, because the cast runs on every click that
        // gets this far.
        Activity activity = (Activity) adapter.context;

        // When logged out, login is opened with request code 6 and nothing else runs.
        if (!adapter.preferences.getBoolean("isLogin", false)) {
            Intent loadinIntent = new Intent(adapter.context,
                    LoginActivity.class);
            loadinIntent.putExtra("GoServiceAdd", "GoServiceAdd");
            activity.startActivityForResult(loadinIntent, 6);
            return;
        }
        // The network is checked only after a subscribe task may already have been started above.
        if (!NetWorkUtil.checkNet(adapter.context)) {
            Toast.makeText(adapter.context, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // 点击进入服务页面或者下载页面
        final CustomServiceData cData = serviceData;
        // html付费
        if (cData.getCategory().equals("1") && cData.getAvailable().equals("false")) {
            Toast.makeText(adapter.context, "html付费", Toast.LENGTH_SHORT).show();
            final AbsDialog absDialog = new AbsDialog(adapter.context);
            absDialog.show();
            absDialog.setCancelable(false);
            absDialog.isCloseActivity(false);
            absDialog.setTitleText("温馨提示");
            absDialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
            absDialog.setNegativeBtn("取消",
                    new DialogCancelListener(this,
                            absDialog));
            absDialog.setPositiveBtn("付费",
                    new ServiceLinkListener(this,
                            absDialog, cData));
        }

        if (cData.getCategory().equals("2")
                && cData.getAvailable().equals("true")) {

            // The dialog's service name adds the province short name in parentheses, giving
            // "Name(Province)".
            String packageName = cData.getAppData().getPackageName();
            String serviceId = cData.getServiceId();
            String linkUrl = cData.getUrl();
            String serviceName = cData.getServiceName() + "("
                    + new ProvinceShortName().getName(cData.getProvinceIdOfUser()) + ")";

            // When the package is already installed, this branch does nothing.
            if (!DownLoadUtil.checkApkExist(packageName, adapter.context)) {
                String progress = adapter.downloadDao.findProgress(serviceId,
                        linkUrl);
                // A download counts as finished only when progress is "100" and the file exists
                // with a length above zero; for example, progress "100" with an empty file still
                // falls through to the checks below.
                if (progress == null
                        || !progress.equals("100")
                        || !DownLoadUtil.getFile(linkUrl,
                        adapter.context).exists()
                        || !(DownLoadUtil.getFile(linkUrl, adapter.context)
                        .length() > 0)) {

                    // 任务是否在数据库中
                    if (adapter.downloadDao
                            .isDownLoad(serviceId, linkUrl)) {
                        // 弹出框提示，任务已经存在
                        Toast.makeText(adapter.context,
                                "应用已经在任务列表中", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // A download dialog is offered only when the download table has no record
                        // for this service id and URL.
                        final AbsDialog absDialog = new AbsDialog(
                                adapter.context);
                        absDialog.show();
                        absDialog.setCancelable(false);
                        absDialog.isCloseActivity(false);
                        absDialog.setTitleText("温馨提示");
                        absDialog.setContentText("该软件需要下载安装后才可以查看详情，您是否需要下载？");
                        absDialog.setNegativeBtn("取消",
                                new DialogDismissListener2(this,
                                        absDialog));
                        // The positive button receives the package name, service id, URL and the
                        // decorated service name.
                        absDialog
                                .setPositiveBtn(
                                        "下载",
                                        new DownloadClickListener(this,
                                                absDialog,
                                                packageName,
                                                serviceId,
                                                linkUrl, serviceName));
                    }
                }

            }

        }
        // Category "2" that is not available gets the same payment prompt as the category "1"
        // case, wired to different listener classes.
        if (cData.getCategory().equals("2")
                && cData.getAvailable().equals("false")) {
            final AbsDialog absDialog = new AbsDialog(adapter.context);
            absDialog.show();
            absDialog.setCancelable(false);
            absDialog.isCloseActivity(false);
            absDialog.setTitleText("温馨提示");
            absDialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
            absDialog.setNegativeBtn("取消",
                    new DialogCloseListener(this,
                            absDialog));
            absDialog.setPositiveBtn("付费",
                    new ServiceLinkClickListener(this,
                            absDialog, cData));
        }
    }
}
