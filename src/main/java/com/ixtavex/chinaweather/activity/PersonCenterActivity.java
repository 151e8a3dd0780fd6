/*
 * Shows the signed-in user's profile, read from the private "config" preferences, and opens a
 * separate edit screen for each field with startActivityForResult. onCreate fills the views from
 * the stored username, nickName, email and phone, then starts PortraitLoadTask. onClick passes the
 * currently shown value to each editor. onActivityResult then switches on the result code, not the
 * request code, and updates only the field that came back. Logout signs out through the SDK,
 * clears the login flag and both service tables, broadcasts "NOLOGIN" and finishes. StatAgent is
 * told of each pause, resume and stop.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.User;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.dao.LoginedServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.util.SharedPreHelper;
import com.ixtavex.chinaweather.util.StringUtil;

public class PersonCenterActivity extends BaseActivity implements View.OnClickListener{
	private TextView usernameView;
	private TextView nicknameView;
	private TextView emailView;
	private TextView phoneView;
	private RelativeLayout nicknameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout passwordLayout;
	private ImageView backButton;
	private Button logoutButton;
	private SharedPreferences prefs;
	private SharedPreHelper preHelper;
	ImageView portraitView;
	/**
	 * Tag of the portrait now shown. It starts as the first entry of portraitTags, is sent as the
	 * imageTag extra when the portrait screen opens, and is replaced in onActivityResult case 25.
	 */
	String portraitTag;
	/**
	 * Paired by index with portraitTags (nine entries each). Its length bounds the tag lookup in
	 * onActivityResult.
	 */
	int[] portraitIds = new int[]{R.drawable.icon_img_select_default,R.drawable.icon_img_select_1,
			R.drawable.icon_img_select_2,R.drawable.icon_img_select_3,
			R.drawable.icon_img_select_4,R.drawable.icon_img_select_5,
			R.drawable.icon_img_select_6,R.drawable.icon_img_select_7,
			R.drawable.icon_img_select_8};
	String[] portraitTags = new String[]{"local0","local1",
			"local2","local3",
			"local4","local5",
			"local6","local7",
			"local8"};
	/**
	 * Read once in onCreate. username is reused when the password is saved after a password edit.
	 */
	private String username;
	private String nickName;
	private String password;
	private SubscribedServiceDao subscribedServiceDao ;
	private LoginedServiceItemDao loginedServiceItemDao;
	private Button emailBindButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_center);
		usernameView = (TextView) findViewById(R.id.pc_tv_profile_value);
		emailView = (TextView) findViewById(R.id.pc_tv_email_value);
		phoneView = (TextView) findViewById(R.id.pc_tv_phone_value);
		nicknameView = (TextView) findViewById(R.id.pc_tv_nickname_value);
		phoneLayout = (RelativeLayout) findViewById(R.id.pc_rl_phone);
		nicknameLayout = (RelativeLayout) findViewById(R.id.pc_rl_nickname);
		passwordLayout = (RelativeLayout) findViewById(R.id.pc_rl_password);
		backButton = (ImageView) findViewById(R.id.pc_iv_close);
		logoutButton = (Button) findViewById(R.id.pc_rl_out_login);
		portraitView = (ImageView) findViewById(R.id.pc_iv_profile);
		emailBindButton = (Button) findViewById(R.id.pc_bt_email_modify);
		// Every value on this screen is read from, and the email written back to, the "config"
		// file. PhoneActivity reads nickName from the same file.
		prefs = getSharedPreferences("config",Context.MODE_PRIVATE);
		preHelper = new SharedPreHelper(this, prefs);
		subscribedServiceDao = new SubscribedServiceDao(this);
		loginedServiceItemDao = new LoginedServiceItemDao(this);
		//照片
		portraitView.setImageResource(R.drawable.icon_img_select_default);
		// Default tag, so the portrait screen gets a valid imageTag even if the user taps before
		// PortraitLoadTask has run.
		portraitTag = portraitTags[0];//默认值赋值
		
		phoneLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		emailBindButton .setOnClickListener(this);
		portraitView.setOnClickListener(this);
		//userName
		username = prefs.getString("username", "");
		//nickName
		nickName = prefs.getString("nickName", "");
		//password
		password = prefs.getString("password", "");
		
		usernameView.setText(username);
		nicknameView.setText(nickName);
		
		String email = prefs.getString("email", "");
		emailView.setText(email);
		// The button label depends on whether an email is stored. The same label text is also sent
		// to EmailModifyActivity as the bind_email_info extra.
		if(StringUtil.isEmpty(email)){
		    emailBindButton.setText("绑定");
		}else{
		    emailBindButton.setText("修改");
		}
		
		String cellphone = prefs.getString("phone", "");
		phoneView.setText(cellphone);
		
		//load portrait image
		new PortraitLoadTask(this, this).execute(null);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each editor has its own request code (0, 1, 12, 15, 20), but onActivityResult tells the
		// answers apart by the result codes 2, 3, 13, 16 and 25.
		switch (v.getId()) {
		case R.id.pc_rl_phone://修改手机号
			intent = new Intent(this,PhoneActivity.class);
			// The trimmed shown number becomes PhoneActivity's original value. If the user
			// confirms the same text there, it returns at once with result 2.
			intent.putExtra("phone_number", phoneView.getText().toString().trim());
			startActivityForResult(intent, 0);
			break;
		case R.id.pc_rl_nickname://修改昵称
			intent = new Intent(this,NicknameActivity.class);
			intent.putExtra("nickname", nicknameView.getText().toString().trim());
			startActivityForResult(intent, 1);
			break;
		case R.id.pc_rl_password://修改密码
			intent = new Intent(this,ModifyPwdActivity.class);
			startActivityForResult(intent, 12);
			break;
		case R.id.pc_iv_close://关闭
			finish();
			break;
		case R.id.pc_rl_out_login://注销
			// Order of logout: SDK logout, stored login flag set to false, subscribed and
			// logged-in service rows deleted, then the broadcast, and only then finish.
			new User().logout(this);
			preHelper.writeLoginState(false);
			subscribedServiceDao.deleteAll();
			loginedServiceItemDao.deleteAll();
			sendAction("NOLOGIN");
			finish();
			break;
		case R.id.pc_bt_email_modify://修改邮箱
		    intent = new Intent(this, EmailModifyActivity.class);
		    intent.putExtra("email", emailView.getText().toString().trim());
		    intent.putExtra("bind_email_info", emailBindButton.getText().toString().trim());
            startActivityForResult(intent, 15);
		    break;		
	    case R.id.pc_iv_profile:
	        intent = new Intent(this, PortraitChangeActivity.class);
	        intent.putExtra("imageTag", portraitTag);
	        startActivityForResult(intent, 20);
	        break;
		}
	}
	//广播
	private void sendAction(String action)
	{
		// Implicit broadcast carrying only an action string, sent through the application context
		// so it does not depend on this activity's context.
		Intent intent = new Intent();          
	    intent.setAction(action);          
	    getApplicationContext().sendBroadcast(intent);       
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String result;
		switch(resultCode){
		// Phone result: show the returned number and reset the nickname view from preferences.
		// modify_nickname is broadcast only when the stored nickname is non-empty.
		case 2://返回修改手机号
			result = data.getStringExtra("new_number");
			phoneView.setText(result);
			nicknameView.setText(prefs.getString("nickName", ""));//恢复原值
			if(!StringUtil.isEmpty(prefs.getString("nickName", ""))){
				sendAction("modify_nickname");
			}
			break;
		case 3://返回修改昵称
			// Nickname result: show the returned nickname and restore the phone view from
			// preferences. The broadcast check again reads the stored nickname, not the returned
			// one.
			result = data.getStringExtra("new_nickname");
			nicknameView.setText(result);
			phoneView.setText(prefs.getString("phone", ""));//恢复原值
			if(!StringUtil.isEmpty(prefs.getString("nickName", ""))){
				sendAction("modify_nickname");
			}
			break;
		case 13://返回修改密码
			result = data.getStringExtra("new_password");
			// Only the password is new; username comes from the value read in onCreate, nickname
			// and email are read fresh from preferences (an edit may have changed them).
			preHelper.saveUserInfo(username, result, prefs.getString("nickName", ""), prefs.getString("email", ""));
			break;
		case 16://返回修改邮箱
		    // The new email is shown, and the button switches to the label used when an email
		    // exists. commit writes synchronously, so a later read in onCreate sees it.
		    result = data.getStringExtra("new_email");
		    emailView.setText(result);
		    emailBindButton.setText("修改");
		    SharedPreferences.Editor edit = prefs.edit();
		    edit.putString("email", result);		   
		    edit.commit();
		    break;
        case 25:
            // If the extra is missing, 0 comes back and matches no drawable id, so portraitTag
            // keeps its previous value.
            int resultId = data.getIntExtra("new_picID", 0);
            portraitView.setImageResource(resultId);
            // A matching drawable id of the portrait screen gives the tag at the same index:
            // profile_img_3 gives "local3".
            for(int i = 0; i < portraitIds.length; i++ ){
                if(resultId == PortraitChangeActivity.portraitIds[i]){
                    portraitTag = portraitTags[i];
                }
                
            }
            break;
        }
		
		// super runs after the local handling, for every result code, including ones not listed
		// above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onPause() {
	    // The stats call comes before super.onPause, matching the order in the other lifecycle
	    // hooks.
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
        // Any exception from StatAgent.onStop is printed and swallowed, so super.onStop always
        // runs.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
