/*
 * Shows the current province's service icons in a grid and reacts to taps on them. loadServices
 * reads the stored services for the province saved in Config. When none are stored it starts
 * CityUpdateTask; otherwise it hands the stored list to CityServiceHandler through message 2.
 * CityServiceReceiver listens for three broadcast actions while the activity lives. A tap branches
 * on the item's category and availability: web items open through Application.openUri, app items
 * are launched, installed from a finished download or offered for download through DownloadDao and
 * DownLoadUtil, and paid items raise a payment dialog. A guide layer is shown on the first visit
 * only.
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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CustomServiceAdapter;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.CustomServiceItemDao;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.downLoad.DownloadDao;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.ProvinceShortName;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.view.DragGridView1;
import com.ixtavex.chinaweather.widget.AbsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服务icon界面
 */
public class CityServiceActivity1 extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView; // 标题
	DragGridView1 serviceGrid; // Icon列表
	private ImageView backButton; // 左上角返回按钮
	private ImageView myServiceButton; // 右上角“我的服务”
	private RelativeLayout provinceButton; // 主界面右上角省份按钮
	CustomServiceAdapter adapter; // custom适配器
	/**
	 * Built and registered in onCreate, and the receiver is unregistered in onDestroy.
	 */
	private IntentFilter intentFilter = null;
	HashMap pendingMap;// 暂时存放下载对象
	NotificationManager notificationManager; // 状态栏通知管理类Notification
	private SharedPreferences prefs; // 获取保存在xml的省份信息
	Application application;
	View loadingView; // 正在加载动画

	CustomServiceItemDao serviceItemDao;
	DownloadDao downloadDao;
	/**
	 * Filled by loadServices from the DAO and cleared in onDestroy; it stays null when the update
	 * task is started instead.
	 */
	List serviceList;

	RelativeLayout guideLayout;

	/**
	 * 通过provinceId过滤
	 * 
	 * @param provinceId
	 * @param apps
	 * @return
	 */
	public static List filterByProvince(String provinceId, List apps) {
		// Builds a new list of the items whose getProvinceIdOfUser equals provinceId, keeping
		// their original order and leaving apps unchanged; every item must be a CustomServiceData
		// with a non-null province id, or the cast or the equals call throws.
		List target = new ArrayList();
		for (int i = 0; i < apps.size(); i++) {
			CustomServiceData app = (CustomServiceData) apps.get(i);
			if (app.getProvinceIdOfUser().equals(provinceId)) {
				target.add((CustomServiceData) apps.get(i));
			}
		}
		return target;
	}

	/**
	 * 更新
	 */
	public final void refreshAdapter() {
		// The null check turns a call made before an adapter is set into a no-op.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param action
	 */
	public final void sendActionBroadcast(String action) {
		// The intent carries only the action and no extras, and it is sent through the application
		// context.
		Intent intent = new Intent();
		intent.setAction(action);
		getApplicationContext().sendBroadcast(intent);
	}

	/**
	 * 加载服务
	 */
	public final void loadServices() { // 用来加载市内已下载符合条件的APP
		// Nothing in this method hides the loading view again.
		loadingView.setVisibility(View.VISIBLE);
		String provinceId = Config.getInstance().getItem(
				"Config.CURRENT_PROVINCE");
		
		// A missing or empty local list triggers CityUpdateTask with the province id and four null
		// arguments; otherwise the stored list is used at once. getDatas is queried again on each
		// use, up to three times.
		if (serviceItemDao.getDatas(provinceId)==null || serviceItemDao.getDatas(provinceId).size()==0) {
			new CityUpdateTask(CityServiceActivity1.this, this).execute(provinceId, (String) null, (String)null, (String)null, null);
		} else {
			serviceList = serviceItemDao.getDatas(provinceId);
			// Message 2 reaches CityServiceHandler through the main thread's queue, so it is
			// handled only after this method returns.
			handler.sendEmptyMessage(2);
		}
		
	}

	/**
	 * 更新Title
	 */
	protected final void updateTitle() {
		// Each province entry is a String array with the id at index 0 and the display name at
		// index 1. If several entries match, the last one wins; if none matches, the title is left
		// unchanged.
		String currProvinceId = Config.getInstance().getItem(
				"Config.CURRENT_PROVINCE"); // 获取保存在xml的省份信息
		String currProvinceName = null;
		for (int i = 0; i < application.getProvinceList().size(); i++) { // 找到并转换为"业务服务"+
																			// "字样"
			String province[] = (String[]) application.getProvinceList().get(i);
			if (currProvinceId.equals(province[0])) {
				currProvinceName = province[1];
			}
		}

		if (!StringUtil.isEmpty(currProvinceName)) {
			// Replaces every occurrence of the name's last character with 服务, so 浙江省 becomes 浙江服务.
			currProvinceName = currProvinceName.replace(
					currProvinceName.substring(currProvinceName.length() - 1),
					"服务");
			titleView.setText(currProvinceName);
		}
	}

	/**
	 * 按钮事件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.service_province_name_btn:
			Intent intent = new Intent(this, ProvinceChoiceActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "2");
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.myservice_btn:
			Log.d("CityServiceActivity1", "startActivity  MyServiceActivity2");
			startActivity(new Intent(this, MyServiceActivity2.class));
			break;
		}
	}

	/**
	 * OnCreat
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_gridview);
		application = (Application) getApplication();
		serviceGrid = (DragGridView1) findViewById(R.id.service_city_grid);
		titleView = (TextView) findViewById(R.id.service_city_name_tv);
		loadingView = findViewById(R.id.loadingView);
		backButton = (ImageView) findViewById(R.id.btn_back);
		myServiceButton = (ImageView) findViewById(R.id.myservice_btn);
		provinceButton = (RelativeLayout) findViewById(R.id.service_province_name_btn);
		guideLayout = (RelativeLayout) findViewById(R.id.service_guide_layout);

		// Shares the "config" preference file with CustomAddActivity1; here it only holds the
		// first-visit guide flag.
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);

		serviceItemDao = new CustomServiceItemDao(this);
		downloadDao = new DownloadDao(this);

		notificationManager = (NotificationManager) 
				getSystemService(Context.NOTIFICATION_SERVICE);
		pendingMap = new HashMap();

		intentFilter = new IntentFilter();
		intentFilter.addAction("CHANGESERVICE_SUCCESS");
		intentFilter.addAction("MYSERVICE_UPDATEACTION");
		intentFilter.addAction("UPDATEACTION");
		// receiver is set by a field initializer, so it already exists here even though it is
		// declared at the end of the class.
		this.registerReceiver(receiver, intentFilter);

		// Needs application, which is assigned above, because it reads the province list from it.
		updateTitle();
		backButton.setOnClickListener(this);
		myServiceButton.setOnClickListener(this);
		provinceButton.setOnClickListener(this);
		// This listener is replaced by CityServiceClickListener at the end of onCreate, and
		// onClick has no case for the guide layer in any event.
		guideLayout.setOnClickListener(this);
		serviceGrid.setOnItemClickListener(this);

		// Depends on serviceItemDao, loadingView and handler, which are all set before this call.
		loadServices();
		
		//判断是否第一次进入"我的服务"  
		if (prefs.getBoolean("isFirst_guider_change", true)) {  
			guideLayout.setClickable(true);
			guideLayout.setFocusable(true);
			guideLayout.setVisibility(View.VISIBLE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isFirst_guider_change", false);
			editor.commit();
		} else {
			guideLayout.setVisibility(View.INVISIBLE);
		}
		//引导层点击事件
		guideLayout.setOnClickListener(new CityServiceClickListener(this));
		
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		if (receiver!=null) {
			unregisterReceiver(receiver);
		}
		if (serviceList!=null) {
			serviceList.clear();
			serviceList = null;
		}
		super.onDestroy();
	}
	
	/**
	 * ServiceGrid列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Every tap needs a network connection, even opening an app that is already installed;
		// without one, only a toast is shown.
		boolean netState = NetWorkUtil.checkNet(this);
		if (!netState) {
			Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}

		CustomServiceData itemData = (CustomServiceData) adapter
				.getItem(position);
		// 类型为html且免费
		if (itemData.getCategory().equals("1")
				&& itemData.getAvailable().equals("true")) {
			application.setServiceId(itemData.getServiceId());
			application.openUri(this, itemData.getUrl(),
					itemData.getServiceName());
		}
		// 类型为html且收费
		if (itemData.getCategory().equals("1")
				&& itemData.getAvailable().equals("false")) {
			Toast.makeText(this, "html付费", Toast.LENGTH_SHORT).show();
			// 弹出提示框
			AbsDialog dialog = new AbsDialog(this);
			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(false);
			dialog.setTitleText("温馨提示");
			dialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
			dialog.setNegativeBtn("取消", new CancelDialogListener(this, dialog));
			dialog.setPositiveBtn("付费", new OpenServiceListener(this, dialog,
					itemData));
		}

		// 类型为apk且免费
		if (itemData.getCategory().equals("2")
				&& itemData.getAvailable().equals("true")) {
			// 用户是否安装apk
			String packageName = itemData.getAppData().getPackageName();
			String serviceId = itemData.getServiceId();
			String downLoadUrl = itemData.getUrl();
			String servicenameprovince = itemData.getServiceName()
					+ "("
					+ new ProvinceShortName().getName(itemData
							.getProvinceIdOfUser()) + ")";
			// An installed package is opened directly, and the download records are not consulted.
			boolean isInstall = DownLoadUtil.checkApkExist(packageName, this);
			if (isInstall) {
				DownLoadUtil.EnterAppDirect(packageName, this);
				return;
			}
			// 已下载完成且文件存在时直接安装
			String state = downloadDao.findProgress(serviceId, downLoadUrl);
			// Progress "100" alone is not enough: the file must also still exist with a non-zero
			// size, or the download branch below is taken.
			if (state != null && state.equals("100")
					&& DownLoadUtil.getFile(downLoadUrl, this).exists()
					&& DownLoadUtil.getFile(downLoadUrl, this).length() > 0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(DownLoadUtil.getFilePath(
								downLoadUrl, this))),
						"application/vnd.android.package-archive");
				startActivity(intent);
				return;
			} else {
				// If a database record exists that did not pass the check above, only a toast is
				// shown and no new download is offered.
				boolean isDown = downloadDao.isDownLoad(serviceId, downLoadUrl);
				// 如果数据库中不存在改文件的信息，则可以下载
				if (!isDown) {
					// 提示下载
					AbsDialog dialog = new AbsDialog(this);
					dialog.show();
					dialog.setCancelable(false);
					dialog.isCloseActivity(false);
					dialog.setTitleText("温馨提示");
					dialog.setContentText("该软件需要下载安装后才可以查看详情，您是否需要下载？");
					dialog.setNegativeBtn("取消", new DismissDialogListener(this, dialog));
					dialog.setPositiveBtn("下载", new AppDownloadClickListener(this, dialog, packageName, serviceId, downLoadUrl, servicenameprovince));
				} else {
					// 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(this, "应用已经在任务列表中", 0).show();
				}
			}
		}

		// 类型为apk且收费
		if (itemData.getCategory().equals("2")
				&& itemData.getAvailable().equals("false")) {
			Toast.makeText(this, "app付费", Toast.LENGTH_SHORT).show();
			// 弹出提示框
			AbsDialog dialog = new AbsDialog(this);
			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(false);
			dialog.setTitleText("温馨提示");
			dialog.setContentText("该软件需要付费才可使用，是否跳转到网页去付费？");
			dialog.setNegativeBtn("取消", new DialogCancelListener(this, dialog));
			dialog.setPositiveBtn("付费", new CityServiceDialogClickListener(this, dialog,
					itemData));
		}

	}

	/**
	 * StatAgent is told of each pause and resume so it can track time on screen.
	 */
	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		// An exception from StatAgent.onStop is only printed, so super.onStop is always reached.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	/**
	 * 
	 * 接受MyServiceActivity的改变服务或者更新服务的消息
	 * 
	 */
	private BroadcastReceiver receiver = new CityServiceReceiver(this);

	/**
	 * Created along with the activity on the main thread, so its messages, including message 2
	 * from loadServices, are handled on that thread.
	 */
	Handler handler = new CityServiceHandler(this);
}
