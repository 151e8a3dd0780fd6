/*
 * Lists provinces with their services through ServiceAdapter. The adapter receives the province
 * list, the shared pendingMap and a DownloadProgressHandler bound to this activity. When the user
 * presses the back button or any key, a NOTIFY_UPDATE broadcast is sent if the adapter's
 * subscribing flag is true, and isFirstShow is stored as false. A result code of 7 from another
 * activity makes the adapter refresh its grids.
 */
package com.ixtavex.chinaweather.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.ServiceAdapter;
import com.ixtavex.chinaweather.downLoad.DownloadDao;

import java.util.HashMap;
import java.util.List;

/**
 * 业务服务添加页面
 */
public class CustomAddActivity1 extends BaseActivity implements View.OnClickListener { // 服务下载界面

	private ImageView backButton; // 返回主界面
	private ListView listView; // 左边省份右边服务的列表
	private ServiceAdapter adapter;
	private Application application; // Android应用层Application代理类
	private SharedPreferences prefs;

	HashMap pendingMap;// 暂时存放下载对象
	NotificationManager notificationManager; // 状态栏通知管理类Notification
	DownloadDao downloadDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_add);
		application = (Application) getApplication(); // 取得Application实例

		backButton = (ImageView) findViewById(R.id.btn_back); 
		listView = (ListView) findViewById(R.id.custom_province_listview); 
		listView.setDividerHeight(0);
		
		// 通知
		pendingMap = new HashMap();
		// Built on the application context rather than on the activity.
		downloadDao = new DownloadDao(application);

		List provinceList = application.getProvinceList();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); 

		// handler is set by a field initializer, so it is already non-null when passed here;
		// pendingMap is shared between this activity and the adapter.
		adapter = new ServiceAdapter(this, provinceList, application, pendingMap, handler );
		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		// 设置返回监听
		backButton.setOnClickListener(this);
		listView.setAdapter(adapter); // 设置适配器
	}

	/**
	 * Does the same as sendActionBroadcast: it sends an intent holding only the action through the
	 * application context.
	 */
	private void sendNotifyBroadcast(String action){
		Intent intent = new Intent();
		intent.setAction(action);
		getApplicationContext().sendBroadcast(intent);
	}
	/**
	 * 发送广播
	 * @param action
	 */
	public final void sendActionBroadcast (String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		getApplicationContext().sendBroadcast(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 监听按下实体按键
		// Runs for every key, not only Back, and before super, so the broadcast and the flag write
		// also happen for keys that do not leave the page.
		if (adapter.subscribing) {
			sendNotifyBroadcast("NOTIFY_UPDATE");
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("isFirstShow", false);
		editor.commit();
		return (super.onKeyDown(keyCode, event));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			
			if (adapter.subscribing) {
				sendNotifyBroadcast("NOTIFY_UPDATE");
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("isFirstShow", false);
			editor.commit();

			finish();
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 监听其他activity返回的结果
		// Only result code 7 is acted on, and the request code is ignored.
		if (resultCode == 7) {
			Log.e("resultCode", "resultCode = 7");
			if (adapter != null) {
				adapter.refreshGrids();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Handler handler = new DownloadProgressHandler(this);

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		
		super.onResume();

	}

	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		
		super.onPause();

	}

	/**
	 * An exception from StatAgent.onStop is printed and swallowed, so super.onStop still runs; the
	 * framework throws if super.onStop is skipped.
	 */
	protected void onStop() {
		try {
			StatAgent.onStop(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

}
