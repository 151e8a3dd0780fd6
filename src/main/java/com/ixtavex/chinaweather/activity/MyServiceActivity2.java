/*
 * Shows the user's own weather-service grid (我的气象台) and routes a tap on an item to a web page, an
 * installed app, an APK install, a download prompt or a payment prompt. onCreate wires the views,
 * registers the broadcast receiver and picks the data source from the "isLogin" preference.
 * Logged-in users get their saved list, which is also copied into the subscribed table. Guests get
 * the province items plus those stored under "0", or a background load when none are cached.
 * Results reach the UI as handler messages, and the edit button rebuilds the adapter with the
 * shared editMode flag, which onItemClick checks before opening anything.
 */
package com.ixtavex.chinaweather.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.ServiceAdapter2;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.CustomServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.LoginedServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.downLoad.DownloadDao;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.ProvinceShortName;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.view.DragGridView;
import com.ixtavex.chinaweather.widget.AbsDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 我的气象台
 *
 */
public class MyServiceActivity2 extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView backView, addView, platformView;
    ImageView personView;
    private TextView titleView;
    Button editButton;
    DragGridView serviceGrid;
    List services;
    ServiceAdapter2 serviceAdapter;
    /**
     * Shared by the edit button, onItemClick and onResume; while true, taps on grid items open
     * nothing, and every resume sets it back to false.
     */
    boolean editMode = false;
    RelativeLayout headerLayout;
    /**
     * Handler that the load paths post to; onCreate sends what 4 with the list, 3, or 2 depending
     * on where the list came from, and onNewIntent passes it to app.uploadLocationInfo.
     */
    Handler handler = new MyServiceHandler(this);
    private LinearLayout addLayout;
    Application app;
    private String currentProvince;
    SharedPreferences preferences;
    private boolean loggedIn;
    DownloadDao downloadDao;
    NotificationManager notificationManager;
    HashMap downloadMap;
    View loadingView;
    SubscribedServiceDao subscribedDao;
    CustomServiceItemDao customDao;
    LoginedServiceItemDao loginedDao;
    private IntentFilter filter;
    FrameLayout guideLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("MyServiceActivity2", "onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_service_layout);
        app = (Application) this.getApplication();

        serviceGrid = (DragGridView) findViewById(R.id.service_grid);
        titleView = (TextView) findViewById(R.id.title);
        loadingView = findViewById(R.id.loading);
        backView = (ImageView) findViewById(R.id.back);
        platformView = (ImageView) findViewById(R.id.platform_instruc);
        editButton = (Button) findViewById(R.id.edit_btn);
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        addView = (ImageView) findViewById(R.id.add);
        personView = (ImageView) findViewById(R.id.person);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        downloadDao = new DownloadDao(this);
        // The observer is given this activity, so changes reported by the download table can reach
        // the grid.
        downloadDao.registerDataSetObserver(new ServiceDataObserver(this));
        notificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        downloadMap = new HashMap();
        // The same "config" preferences file holds the login flags, the third-party login flags
        // and the first-run flag read below.
        preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
        guideLayout = (FrameLayout) findViewById(R.id.guide_layout);
        subscribedDao = new SubscribedServiceDao(this);
        customDao = new CustomServiceItemDao(this);
        loginedDao = new LoginedServiceItemDao(this);
        filter = new IntentFilter();
        filter.addAction("ISLOGIN");
        filter.addAction("NOTIFY_UPDATE");
        filter.addAction("NOLOGIN");
        filter.addAction("NOLOGIN1");
        filter.addAction("UPDATEACTION");
        filter.addAction("CITY_UPDATEACTION");
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // activity lifetime; the receiver field is set by its initializer when the instance is
        // built, before onCreate runs, so it is not null here.
        this.registerReceiver(receiver, filter);
        // Read once here; onCreate and onClick read the preference again directly, so they see a
        // later change that this field does not.
        loggedIn = preferences.getBoolean("isLogin", false);
        showTitle();
        backView.setOnClickListener(this);
        editButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        personView.setOnClickListener(this);
        platformView.setOnClickListener(this);
        addLayout.setOnClickListener(this);

        serviceGrid.setOnItemClickListener(this);
        // Logged-in users get the person2 icon and a visible edit button starting at 编辑; guests
        // get person1 and the button is removed from the layout.
        if (preferences.getBoolean("isLogin", false)) {
            personView.setImageResource(R.drawable.person2);
            editButton.setText("编辑");
            editButton.setVisibility(View.VISIBLE);
        } else {
            personView.setImageResource(R.drawable.person1);
            editButton.setVisibility(View.GONE);
        }

        // The loading view is shown before the data source is chosen; nothing later in this method
        // hides it again.
        loadingView.setVisibility(View.VISIBLE);
        if (preferences.getBoolean("isLogin", false)) {
            services = loginedDao.getLoginedServices();
            if (services != null) {
                // The saved list is copied into the subscribed table before it is posted as the
                // obj of message 4; a null list posts message 3 instead.
                subscribedDao.insertAll(services);
                Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = services;
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(3);
            }
        } else {
            // Guests see the items for the current province followed by those stored under id "0";
            // for example 3 province items and 2 under "0" give a 5-item list and message 2.
            String cityId = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
            services = customDao.getDatas(cityId);
            List serviceData = customDao.getDatas("0");
            services.addAll(serviceData);
            // An empty combined list falls through to ServicesLoadTask, which gets the province id
            // as its first argument.
            if (services != null && services.size() != 0) {
                handler.sendEmptyMessage(2);
            } else {
                // nothing cached locally, load the services in the background
                new ServicesLoadTask(this, this)
                        .execute(cityId, null, null, null, null);
            }
        }
        // The guide overlay appears only on the first launch; the flag is cleared at once with
        // commit, so the overlay stays hidden on the next launch even if this one leaves before it
        // is tapped away.
        if (preferences.getBoolean("isFirst", true)) {
            guideLayout.setVisibility(View.VISIBLE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirst", false);
            editor.commit();
        } else {
            guideLayout.setVisibility(View.GONE);
        }
        // Listeners for the guide overlay and the grid's delete mode are each given this activity.
        guideLayout.setOnClickListener(new HideViewClickListener(this));
        serviceGrid.setDeleListener(new DeleteModeListener(this));
    }

    private void showTitle() {
        titleView.setText("我的气象台");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, so the person icon follows the current login state rather than the
        // one at creation.
        boolean isLogin = preferences.getBoolean("isLogin", false);
        switch (v.getId()) {
            case R.id.person:
                if (isLogin) {
                    // Logins made through QQ or Sina open PersonCenterActivity1, other logins open
                    // PersonCenterActivity, and guests go to LoginActivity with the GoPCenter
                    // extra.
                    if (preferences.getBoolean("is_third_party_login_qq", false)
                            || preferences.getBoolean("is_third_party_login_sina", false)) {
                        Intent intent = new Intent(this, PersonCenterActivity1.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, PersonCenterActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("GoPCenter", "GoPCenter");
                    startActivity(intent);
                }
                break;
            // The add icon and the add layout both open CustomAddActivity1.
            case R.id.add:
                Intent intent = new Intent(this, CustomAddActivity1.class);
                startActivity(intent);
                break;
            case R.id.add_layout:
                Intent serviceAdd = new Intent(this, CustomAddActivity1.class);
                startActivity(serviceAdd);
                break;
            case R.id.platform_instruc:
                Intent platformIntent = new Intent(this, PlatformInstructionActivity.class);
                startActivity(platformIntent);
                break;
            case R.id.edit_btn:
                // The button label doubles as the mode state: 编辑 becomes 完成 and turns edit mode
                // on, 完成 turns it off again, and any other label leaves editMode unchanged.
                if (editButton.getText().toString().trim().equals("编辑")) {
                    editButton.setText("完成");
                    editMode = true;
                } else if (editButton.getText().toString().trim().equals("完成")) {
                    editButton.setText("编辑");
                    editMode = false;
                }
                // The adapter is rebuilt rather than notified because ServiceAdapter2 takes
                // editMode in its constructor; if no adapter has been set yet, nothing is rebuilt.
                if (serviceAdapter != null) {
                    serviceAdapter = new ServiceAdapter2(this, services, editMode);
                    serviceGrid.setAdapter(serviceAdapter);
                }
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        this.unregisterReceiver(receiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode taps are ignored; otherwise the network is checked first, and a failed
        // check only shows the 网络异常 toast.
        if (!editMode) {
            if (NetWorkUtil.checkNet(MyServiceActivity2.this)) {
                CustomServiceData serviceItem = (CustomServiceData) serviceAdapter
                        .getItem(position);
                // The four checks below are independent tests of category and available; an item
                // matching none of them, such as category "3", does nothing. Here the service id
                // is stored on the application object before the URL is opened.
                if (serviceItem.getCategory().equals("1")
                        && serviceItem.getAvailable().equals("true")) {
                    // html 服务
                    app.setServiceId(serviceItem.getServiceId());
                    app.openUri(this, serviceItem.getUrl(),
                            serviceItem.getServiceName());
                }
                // The dialog cannot be dismissed with back; 取消 closes it and 付费 hands the item to
                // ServiceLaunchListener.
                if (serviceItem.getCategory().equals("1")
                        && serviceItem.getAvailable().equals("false")) {
                    // html 付费服务
                    Toast.makeText(MyServiceActivity2.this, "html付费", Toast.LENGTH_SHORT).show();
                    AbsDialog absDialog = new AbsDialog(MyServiceActivity2.this);
                    absDialog.show();
                    absDialog.setCancelable(false);
                    absDialog.isCloseActivity(false);
                    absDialog.setTitleText("温馨提示");
                    absDialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
                    absDialog.setNegativeBtn("取消", new DialogDismissListener(MyServiceActivity2.this, absDialog));
                    absDialog.setPositiveBtn("付费", new ServiceLaunchListener(MyServiceActivity2.this, absDialog, serviceItem));
                }
                if (serviceItem.getCategory().equals("2")
                        && serviceItem.getAvailable().equals("true")) {
                    // app 服务
                    String packageName = serviceItem.getAppData().getPackageName();
                    String serviceId = serviceItem.getServiceId();
                    String uri = serviceItem.getUrl();
                    ProvinceShortName shortName = new ProvinceShortName();
                    // Display name for the download: the service name followed, in parentheses, by
                    // the name ProvinceShortName gives for the user's province id.
                    String name = serviceItem.getServiceName() + "(" + shortName.getName(serviceItem.getProvinceIdOfUser()) + ")";
                    boolean flag = DownLoadUtil.checkApkExist(
                            packageName, MyServiceActivity2.this);
                    // Order of checks: an installed package is launched directly, then a finished
                    // download is installed, then an already queued download only shows a toast,
                    // and otherwise the user is asked to download.
                    if (flag) {
                        DownLoadUtil.EnterAppDirect(packageName, MyServiceActivity2.this);
                    } else {
                        String percent = downloadDao.findProgress(serviceId, uri);
                        // A download counts as finished only if the stored progress is exactly
                        // "100" and the file exists and is non-empty; a "100" with a zero-length
                        // file falls through to the queue check.
                        if (percent != null && percent.equals("100")
                                && DownLoadUtil.getFile(uri, this).exists()
                                && DownLoadUtil.getFile(uri, this).length() > 0) {
                            // ACTION_VIEW with the APK MIME type hands the downloaded file to the
                            // system package installer.
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(
                                    Uri.fromFile(new File(
                                            DownLoadUtil.getFilePath(uri,
                                                    this))),
                                    "application/vnd.android.package-archive");
                            startActivity(install);
                        } else {
                            boolean downLoading = downloadDao
                                    .isDownLoad(serviceId, uri);
                            if (downLoading) {
                                // 正在下载列表中
                                Toast.makeText(MyServiceActivity2.this,
                                        "应用已经在任务列表中", Toast.LENGTH_SHORT).show();
                            } else {
                                // 未下载
                                AbsDialog absDialog = new AbsDialog(MyServiceActivity2.this);
                                absDialog.show();
                                absDialog.setCancelable(false);
                                absDialog.isCloseActivity(false);
                                absDialog.setTitleText("温馨提示");
                                absDialog.setContentText("该软件需要下载安装后才可以查看详情，您是否需要下载？");
                                absDialog.setNegativeBtn("取消", new DialogCloseListener(MyServiceActivity2.this, absDialog));
                                // The positive button passes the package name, service id, URL and
                                // display name on to DownloadDialogClickListener.
                                absDialog.setPositiveBtn("下载", new DownloadDialogClickListener(MyServiceActivity2.this, absDialog, packageName, serviceId, uri, name));
                            }
                        }
                    }
                }
                if (serviceItem.getCategory().equals("2")
                        && serviceItem.getAvailable().equals("false")) {
                    // app付费服务
                    Toast.makeText(MyServiceActivity2.this, "app付费", Toast.LENGTH_SHORT).show();
                    AbsDialog absDialog = new AbsDialog(MyServiceActivity2.this);
                    absDialog.show();
                    absDialog.setCancelable(false);
                    absDialog.isCloseActivity(false);
                    absDialog.setTitleText("温馨提示");
                    absDialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
                    absDialog.setNegativeBtn("取消", new DialogCancelListener2(MyServiceActivity2.this, absDialog));
                    // Same payment prompt as the paid web case, but 付费 goes through
                    // CustomServiceOpenListener.
                    absDialog.setPositiveBtn("付费", new CustomServiceOpenListener(MyServiceActivity2.this, absDialog, serviceItem));
                }
            } else {
                Toast.makeText(MyServiceActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Handles the six actions added to the filter in onCreate.
     */
    private BroadcastReceiver receiver = new ServiceBroadcastReceiver(this);

    @Override
    protected void onNewIntent(Intent intent) {
        // Only a non-empty province that differs from currentProvince starts a reload: the grid is
        // hidden, loading is shown, and the handler is given to app.uploadLocationInfo for the
        // reply.
        if (intent != null) {
            String province = intent.getStringExtra("province");
            if (!StringUtil.isEmpty(province)
                    && !StringUtil.equals(province, currentProvince)) {
                Log.e("currentProvince", province);
                showTitle();
                serviceGrid.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                app.uploadLocationInfo(province, handler);
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Redraws the grid from the current list without rebuilding the adapter; does nothing before
     * the first adapter is set.
     */
    public final void refreshAdapter() {
        if (serviceAdapter != null) {
            serviceAdapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onPause() {
        StatAgent.onPause(this,null);
        super.onPause();
    }
    @Override
    protected void onResume() {
        StatAgent.onResume(this);
        // Each return to the screen leaves edit mode, so item taps open services again.
        editMode = false;
        super.onResume();
    }
    @Override
    protected void onStop() {
        // An exception from the stats library is only logged, so super.onStop still runs.
        try {
            StatAgent.onStop(MyServiceActivity2.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
    /**
     * Sends a broadcast carrying only the given action through the application context; any
     * receiver registered for that action, including this activity's, gets it.
     */
    public final void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        this.getApplicationContext().sendBroadcast(intent);
    }
}
