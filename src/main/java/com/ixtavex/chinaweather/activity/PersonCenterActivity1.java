/*
 * A reduced signed-in profile screen that shows only the stored nickname and offers close and
 * logout. Logout first unbinds at most one third-party account. Tencent is chosen when the SNS SDK
 * reports Tencent OAuth and the is_third_party_login_qq flag is true, otherwise Sina under the
 * same pair of checks, and that flag is cleared. It then runs the same account cleanup as
 * PersonCenterActivity but broadcasts "NOLOGIN1". StatAgent lifecycle calls are the same as on the
 * other screens.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.User;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.dao.LoginedServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.util.SharedPreHelper;

/**
 * 登陆后个人中心
 **/
public class PersonCenterActivity1 extends BaseActivity implements View.OnClickListener{
	private TextView nicknameView;//昵称
	private ImageView backButton;//返回
	private Button logoutButton;//注销登录
	private SharedPreferences prefs;
	private SharedPreHelper preHelper;
	private SubscribedServiceDao subscribedServiceDao ;
	private LoginedServiceItemDao loginedServiceItemDao;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center1);
		backButton = (ImageView) findViewById(R.id.pc_iv_close);
		backButton.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.pc_rl_out_login);
		// The nickname is shown in the view whose id is pc_tv_profile_value.
		nicknameView = (TextView) findViewById(R.id.pc_tv_profile_value);
		prefs = getSharedPreferences("config",Context.MODE_PRIVATE);
		preHelper = new SharedPreHelper(this, prefs);
		subscribedServiceDao = new SubscribedServiceDao(this);
		loginedServiceItemDao = new LoginedServiceItemDao(this);

		
		logoutButton.setOnClickListener(this);
		String nickName = prefs.getString("nickName", "");
		nicknameView.setText(nickName);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pc_iv_close://关闭
			finish();
			break;
		case R.id.pc_rl_out_login://注销
			// Because this is else-if, when both accounts qualify only Tencent is unbound, and
			// is_third_party_login_sina stays true.
			if(ChinaWeatherSNS.isOauthTenc(this) && prefs.getBoolean("is_third_party_login_qq", false)){//腾讯三方登录
				ChinaWeatherSNS.unbindTenc(this);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("is_third_party_login_qq",false);
				edit.commit();
			}else if(ChinaWeatherSNS.isOauthSina(this) && prefs.getBoolean("is_third_party_login_sina", false)){//新浪三方登录
				ChinaWeatherSNS.unbindSina(this);
				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("is_third_party_login_sina", false);
				edit.commit();
			}
			// The account cleanup runs whether or not a third-party branch ran.
			new User().logout(this);
			preHelper.writeLoginState(false);
			subscribedServiceDao.deleteAll();
			loginedServiceItemDao.deleteAll();
			// The action differs from PersonCenterActivity's "NOLOGIN", so receivers can tell
			// which screen logged out.
			Intent intent = new Intent();          
		    intent.setAction("NOLOGIN1");          
		    getApplicationContext().sendBroadcast(intent);       
			finish();
			break;
		}
	}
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
	    try
	    {
	      // The exception is printed and ignored, so super.onStop is still reached.
	      StatAgent.onStop(this);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    super.onStop();
	  }
}
