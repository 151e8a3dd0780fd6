/*
 * Runs the account registration form. When the register button is tapped, it reads five text
 * fields into instance fields and checks them in a fixed order, showing a toast only for the first
 * check that fails. If every check passes, it shows the progress bar and posts message 2 to a
 * RegistHandler built around this activity. The back image closes the screen. The lifecycle
 * overrides report pause, resume and stop to StatAgent.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;

public class RegistActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private EditText userNameEdit;
	private EditText emailEdit;
	private EditText passwordEdit;
	private EditText confirmPasswordEdit;
	private EditText referralEdit;
	private Button registButton;
	
	ProgressBar progressBar ;
	
	String userName;
	String password;
	private String confirmPassword;
	String email;
	String referralCode;
	
	SharedPreferences configPrefs ;
		
	/**
	 * Built during field initialisation with this activity, so it exists before onCreate; onClick
	 * posts to it only after validation passes.
	 */
	Handler handler = new RegistHandler ( this );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        backButton = (ImageView) findViewById(R.id.regist_back_button);
        userNameEdit = (EditText) findViewById(R.id.username);
        emailEdit = (EditText) findViewById(R.id.email);
        passwordEdit = (EditText) findViewById(R.id.password);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_password);
        referralEdit = (EditText) findViewById(R.id.referral);
        registButton = (Button) findViewById(R.id.register);
        progressBar = ( ProgressBar ) findViewById ( R.id.progress ) ;
        // Opens the same private "config" preferences file that the splash and city screens use.
        configPrefs = getSharedPreferences( "config", Context.MODE_PRIVATE ) ;
        
        backButton.setOnClickListener(this);
        registButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_back_button:
			finish();
			break;
		case R.id.register:
			// All five values are trimmed before any check, so leading or trailing spaces in a
			// password are dropped rather than rejected, and the trimmed text is what stays in the
			// fields.
			this.userName = this.userNameEdit.getText().toString().trim();
			this.password = this.passwordEdit.getText().toString().trim();
			this.confirmPassword = confirmPasswordEdit.getText().toString().trim();
			this.email = this.emailEdit.getText().toString().trim();
			this.referralCode = this.referralEdit.getText().toString().trim();
			
			// Because the checks form one else-if chain, only the first failure is reported; an
			// empty user name together with a bad email shows only the user-name toast.
			boolean isvalid = true;
			if (TextUtils.isEmpty(this.userName)) {
				isvalid = false;
				Toast.makeText(this, "用户名不可以为空",
						Toast.LENGTH_SHORT).show();
			} else if ( !StringUtil.isUser ( this.userName ) ) {
				isvalid = false ;
				Toast.makeText(this, "用户名格式不正确", Toast.LENGTH_SHORT)
						.show();
			} else if (!TextUtils.isEmpty(email.trim()) && !StringUtil.isEmail(this.email)) {
				isvalid = false;
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(this.password)) {
				isvalid = false;
				Toast.makeText(this, "密码不可以为空",
						Toast.LENGTH_SHORT).show();
			} else if (this.password.trim().length() < 6 || this.password.trim().length() > 15){
				isvalid = false;
				Toast.makeText(this, "密码格式不正确,请输入6-15位的密码", Toast.LENGTH_SHORT)
				.show();
			} else if (TextUtils.isEmpty(this.confirmPassword)) {
				isvalid = false;
				Toast.makeText(this, "确认密码不可以为空",
						Toast.LENGTH_SHORT).show();
			} else if (!this.password.equals(this.confirmPassword)){
				isvalid = false;
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT)
				.show();
			}
			
			// The referral code is never checked, so an empty one still reaches this point.
			if ( isvalid ) {
				progressBar.setVisibility(View.VISIBLE) ;
				// No data is attached to the message; the entered values are kept only in this
				// activity's fields.
				handler.sendEmptyMessage ( 2 ) ;
			}
			break;
		default:
			break;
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
	    super.onResume();
	}

    
    @Override
    protected void onStop() {
        // The try block means a StatAgent failure is only logged, and super.onStop still runs,
        // which Android requires.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
