/*
 * Confirms a phone call before dialing. It shows a fee notice naming the number from the "telNum"
 * extra. The yes button records that number with UserData, starts an ACTION_CALL intent and then
 * closes the screen, while the no button only closes it. Statistics hooks run on pause, resume and
 * stop.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.store.AppSettings;

public class TariffRemindActivity extends BaseActivity implements View.OnClickListener {

	String phoneNumber;
	String source;
	Application app;
	private CheckBox checkBox;
	AppSettings settings;

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tariff_yes:
			UserData.getInstance(this).addCalledPhone(phoneNumber); //添加拨打记录
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			// 设置号码
			intent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(intent);
		// There is no break above, so after the call starts, control falls through to finish() and
		// the screen closes in both cases.
		case R.id.tariff_no:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tariff_remind);
		findViewById(R.id.tariff_yes).setOnClickListener(this);
		findViewById(R.id.tariff_no).setOnClickListener(this);
		checkBox = (CheckBox) findViewById(R.id.cb_ignore);
		checkBox.setOnCheckedChangeListener(new TariffRemindCheckListener(this));
		// A missing extra leaves phoneNumber null, which string concatenation turns into "null" in
		// both the notice and the tel: URI.
		phoneNumber = getIntent().getStringExtra("telNum");
		source = getIntent().getStringExtra("from");

		app = (Application) getApplication();

		settings = app.getServiceManager();

		TextView mark = (TextView) findViewById(R.id.mark);
		mark.setText("\t\t欢迎拨打晴朗助手气象服务热线，稍后将为您呼叫"
				+ phoneNumber + "，相关资费以当地市话资费为准，晴朗助手不收取任何费用。");
	}
	@Override
	  protected void onPause() {
	    StatAgent.onPause(this,null);
	    super.onPause();
	  }

	  @Override
	  protected void onResume() {
	    StatAgent.onResume(this);
	    super.onResume();
	  }
	  @Override
	  protected void onStop() {
		// An exception from StatAgent.onStop is printed and dropped, so super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    super.onStop();
	  }
}
