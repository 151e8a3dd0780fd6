/*
 * A non-cancelable splash dialog that lists provinces for the user to pick. Tapping a row stores
 * the province id in Config and asks Application to load that province. On message 1 it saves
 * areaId as the preferred and current city, clears isFirstLocated, dismisses itself and tells
 * SplashActivity to continue. On message 0 it shows a network-failure toast and finishes the
 * activity. context must be a SplashActivity, and areaId is set only by the three-argument
 * constructor.
 */
package com.ixtavex.chinaweather.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.adapter.ProvinceAdapter2;
import com.ixtavex.chinaweather.bean.dao.GeoDAO;
import com.ixtavex.chinaweather.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SplashAddProDialog extends Dialog {

	private ListView listview;
	private ProvinceAdapter2 adapter;
	Application mApp;
	GeoDAO geoDao;
	ArrayList mProvincesList;
	List mProvincesName = null;
	Context context;
	SharedPreferences sp1;
	String areaId;

	public SplashAddProDialog(Context context) {
		super(context);
		this.context = context;
	}

	public SplashAddProDialog(Context context, int theme,String areaId) {
		super(context, theme);
		this.context = context;
		this.areaId=areaId;
	}

	public SplashAddProDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	private void initUI() {
		mApp = (Application) context.getApplicationContext();
		geoDao = mApp.getGeoDAO();
		
		// With cancelable false, back and outside taps cannot just close the dialog; onKeyDown
		// handles back instead.
		setCancelable(false);
		// getProvinces returns two parallel lists: index 0 holds the province names and index 1
		// holds maps keyed by those names.
		Object[] geo_info = geoDao.getProvinces();
		mProvincesName = new ArrayList();
		mProvincesList = new ArrayList();
		mProvincesName = (List) geo_info[0];
		mProvincesList = (ArrayList) geo_info[1];

		listview = (ListView) findViewById(R.id.listview);
		adapter = new ProvinceAdapter2(context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For row 2, the map at index 2 is read with the name at index 2 to get that
				// province's id.
				final HashMap map = (HashMap) mProvincesList.get(position);
				String provinceId = (String) map.get(mProvincesName.get(position));
				Config.getInstance().setItem("Config.CURRENT_PROVINCE",
						provinceId);
				mApp.loadCurrentProvince(new Handler() {
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case 0:
							Toast.makeText(context, "网络连接失败,请检查网络",
									Toast.LENGTH_SHORT).show();
							Toast.makeText(context, "网络连接失败,请检查网络",
									Toast.LENGTH_SHORT).show();
							((SplashActivity) context).finish();
							break;
						case 1:
							// The preferred city is saved and set as current before the dialog
							// closes and navigation continues.
							geoDao.savePreferCity(areaId,true);
		    				Config.getInstance().setCurrentCity(areaId);
		    				dismiss();
		    				// sp1 is set in onCreate before initUI runs, so it is ready when this
		    				// handler fires.
		    				SharedPreferences.Editor editor = sp1.edit();
		    				editor.putBoolean("isFirstLocated", false);
		    				editor.commit();
		    				((SplashActivity) context).navigateOnLaunch();
							break;
						}
						super.handleMessage(msg);
					}
				});
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform rejects the
		// feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		setContentView(R.layout.splash_addpro_dialog);
		sp1 = context.getSharedPreferences("config", context.MODE_PRIVATE);
		initUI();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			((SplashActivity) context).finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
