/*
 * Login screen with three routes: a username and password sent to a LoginResultTask, and Tencent
 * and Sina login through ChinaWeatherSNS. onCreate restores the saved username, and also the
 * password when the "pwd_isChecked" preference is set, and shows the cached Tencent nickname when
 * Tencent is authorized. Tencent login goes through syncTencUserInfo, which shows progress and
 * runs a ThirdPartyLoginTask; Sina results arrive through listener callbacks. Package-visible
 * fields and the static helpers sendBroadcastAction and setLoggedIn expose screen state to other
 * classes in this package.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.dao.LoginedServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.util.SharedPreHelper;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ImageView backButton;
	private Button registerButton;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private CheckBox rememberPassword;
	private TextView forgotPasswordText;
	/** 腾讯资料名 */
	TextView tencNameText;
	/** 新浪资料名 */
	TextView sinaNameText;
	private Button loginButton;
	private LinearLayout tencLoginLayout;
	private LinearLayout sinaLoginLayout;
	/** 进度条 */
	ProgressBar progressBar;
	SharedPreferences preferences;
	SharedPreHelper sharedPreHelper;
	/** 用户名 */
	String username;
	/** 密码 */
	String password;
	String sinaUserName;
	String sinaUserId;
	String tencUserId;
	String tencToken;
	String sinaToken;
	String loginSource;
	List subscribedList;
	SubscribedServiceDao subscribedServiceDao;
	LoginedServiceItemDao loginedServiceItemDao;
	/** 获取开始登录传来的参数 */
	Intent launchIntent;
	/** true:已经登录 false未登录 */
	boolean loggedIn;
	/** 全局变量Application */
	Application app;
	/** 腾讯资料名 */
	String tencNick = "";
	/**
	 * The handler is built around this activity, so it is bound to this instance.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		app = (Application) getApplication();
		backButton = (ImageView) findViewById(R.id.btn_back);
		registerButton = (Button) findViewById(R.id.user_login_register);
		usernameEdit = (EditText) findViewById(R.id.user_login_username);
		passwordEdit = (EditText) findViewById(R.id.user_login_password);
		rememberPassword = (CheckBox) findViewById(R.id.cb_remember_pwd);
		forgotPasswordText = (TextView) findViewById(R.id.user_login_forget);
		loginButton = (Button) findViewById(R.id.login_push);
		tencLoginLayout = (LinearLayout) findViewById(R.id.tenc_login_push);
		sinaLoginLayout = (LinearLayout) findViewById(R.id.sina_login_push);
		tencNameText = (TextView) findViewById(R.id.login_tenc_name);
		sinaNameText = (TextView) findViewById(R.id.login_sina_name);
		progressBar = (ProgressBar) findViewById(R.id.login_progressbar);

		// The same "config" preferences object backs both the remember-password flag and
		// SharedPreHelper's stored credentials.
		preferences = this.getSharedPreferences("config", Context.MODE_PRIVATE);
		sharedPreHelper = new SharedPreHelper(this, preferences);
		// 获取开始登录传来的参数
		launchIntent = getIntent();
		subscribedServiceDao = new SubscribedServiceDao(this);
		loginedServiceItemDao = new LoginedServiceItemDao(this);
		// 已授权腾讯时显示缓存的腾讯昵称
		if (ChinaWeatherSNS.isOauthTenc(this)) {
			try {
				String userInfo = ChinaWeatherSNS.getTencUserInfo(this);
				JSONObject jsonObject = new JSONObject(userInfo);
				JSONObject dataJson = jsonObject.optJSONObject("data");
				String name = dataJson.optString("nick");
				if (!StringUtil.isEmpty(name)) {
					tencNick = name;
				}
			} catch (Exception e) {

			}
			tencNameText.setText(tencNick);
		}
		if (ChinaWeatherSNS.isOauthSina(this)) {
			ChinaWeatherSNS.getSinaUserInfo(this, new SinaUserInfoListener(this));
		}
		backButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		tencLoginLayout.setOnClickListener(this);
		sinaLoginLayout.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);
		rememberPassword.setOnCheckedChangeListener(this);
		// The listener is already attached, so setChecked(true) fires onCheckedChanged and writes
		// the same flag back; setChecked(false) on a box that is already unchecked fires nothing.
		boolean isChecked = preferences.getBoolean("pwd_isChecked", false);
		if (isChecked) {
			rememberPassword.setChecked(true);
		} else {
			rememberPassword.setChecked(false);
		}
		// 设置用户名密码框内容
		Map<String, String> userinfo = sharedPreHelper.getUserInfo();
		String name = userinfo.get("username");
		String pass = userinfo.get("password");
		// The password is restored only while remembering is on, but the username is always
		// restored.
		if (isChecked) {
			passwordEdit.setText(pass);
		}
		usernameEdit.setText(name);
	}

	final void fetchSinaUserInfo() {
		ChinaWeatherSNS.getSinaUserInfo(this, new SinaProfileListener(this));
	}

	/**
	 * The same source value goes both to the task's constructor and to execute; the Tencent button
	 * passes 1.
	 */
	final void syncTencUserInfo(int source) {
		progressBar.setVisibility(View.VISIBLE);
		new ThirdPartyLoginTask(LoginActivity.this, LoginActivity.this, source).execute(source);
	}

	/**
	 * Sends an intent that carries only an action, with no target or extras, through the
	 * application context.
	 */
	static void sendBroadcastAction(LoginActivity activity, String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		activity.getApplicationContext().sendBroadcast(intent);
	}

	static void setLoggedIn(LoginActivity activity) {
		activity.loggedIn = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes are checked without looking at requestCode: code 11 fills both fields from
		// the returned extras, and code 1 passes the returned Intent to saveTencToken with a
		// TencentAuthListener.
		if (resultCode == 11) {
			usernameEdit.setText(data.getStringExtra("username"));
			passwordEdit.setText(data.getStringExtra("password"));
		}
		if (resultCode == 1) {
			ChinaWeatherSNS.saveTencToken(this, data, new TencentAuthListener(this));
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor editor;
		switch (buttonView.getId()) {
		case R.id.cb_remember_pwd:
			// commit writes synchronously, so the flag is already stored by the time onCreate next
			// reads it.
			editor = preferences.edit();
			editor.putBoolean("pwd_isChecked", isChecked);
			editor.commit();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.user_login_register:
			Intent register = new Intent(this, RegistActivity.class);
			startActivityForResult(register, 10);
			break;
		case R.id.login_push:
			username = usernameEdit.getText().toString().trim();
			password = passwordEdit.getText().toString().trim();
			// Both trimmed fields must be non-empty; only then is the progress bar shown and the
			// task run with username and password in that order.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				Toast.makeText(LoginActivity.this, "用户名或者密码不可以为空!", Toast.LENGTH_SHORT).show();
			} else {
				progressBar.setVisibility(View.VISIBLE);
				new LoginResultTask(this, LoginActivity.this).execute(username, password);
			}
			break;
		case R.id.tenc_login_push:
			// When Tencent is already authorized, the nickname is re-read from the cache and
			// source 1 is synced; otherwise bindTenc starts authorization instead.
			if (ChinaWeatherSNS.isOauthTenc(this)) {
				// 从缓存获取腾讯用户资料
				try {
					String userInfo = ChinaWeatherSNS.getTencUserInfo(this);
					JSONObject jsonObject = new JSONObject(userInfo);
					JSONObject dataJson = jsonObject.optJSONObject("data");
					String name = dataJson.optString("nick");
					if (!StringUtil.isEmpty(name)) {
						tencNick = name;
					}
				} catch (Exception e) {
				}
				tencNameText.setText(tencNick);
				syncTencUserInfo(1);
			} else {
				ChinaWeatherSNS.bindTenc(this);
			}
			break;
		case R.id.sina_login_push:
			// When Sina is already authorized, the profile is fetched through SinaProfileListener;
			// otherwise authorization starts with a SinaAuthListener.
			if (ChinaWeatherSNS.isOauthSina(this)) {
				fetchSinaUserInfo();
			} else {
				ChinaWeatherSNS.bindSina(this, new SinaAuthListener(this));
			}
			break;
		case R.id.user_login_forget:
			// Password recovery is not handled here; the toast only tells the user to use the
			// registered email.
			Toast.makeText(this, "请去您所注册的邮箱找回密码", Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	protected void onPause() {
		// Each lifecycle hook reports to StatAgent before calling super.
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
		// Exceptions from StatAgent are printed and swallowed so that super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
