package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.ixtavex.chinaweather.R;

/**
 * 修改密码: sends the old and the new password through ChangePasswordTask; on success
 * ModifyPwdHandler returns result 13 with "new_password".
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText oldPasswordInput;
	private EditText newPasswordInput;
	ProgressBar progressBar;
	String newPassword;
	Handler handler = new ModifyPwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pwd);
		oldPasswordInput = (EditText) findViewById(R.id.modify_pwd_old);
		newPasswordInput = (EditText) findViewById(R.id.modify_pwd_new);
		progressBar = (ProgressBar) findViewById(R.id.modify_pwd_progress);
		findViewById(R.id.modify_pwd_back).setOnClickListener(this);
		findViewById(R.id.modify_pwd_confirm).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_pwd_back:
			finish();
			break;
		case R.id.modify_pwd_confirm:
			newPassword = newPasswordInput.getText().toString().trim();
			progressBar.setVisibility(View.VISIBLE);
			new ChangePasswordTask(this, this).execute(oldPasswordInput.getText().toString().trim(), newPassword);
			break;
		}
	}
}
