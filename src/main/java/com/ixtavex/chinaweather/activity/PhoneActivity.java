/*
 * Edits the user's phone number. onCreate fills the input from the caller's phone_number extra, or
 * leaves it empty when that extra is absent. On done, an unchanged number is returned at once with
 * result code 2 and "new_number". Any other entry shows the progress bar and passes a user-info
 * JSON to PhoneUpdateUserInfoTask. That JSON carries empty birthday and sex, the trimmed new
 * cellphone, and the nickName read from the shared "config" preferences.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends BaseActivity implements View.OnClickListener{
	private ImageView backButton;
	private ImageView confirmButton;
	private ImageView clearButton;
	private EditText phoneInput;
	/**
	 * Null when the caller sent no phone_number extra. In that case every confirmed entry, even an
	 * empty one, is treated as a change.
	 */
	private String originalPhone;
	String phone;
	ProgressBar progressBar;
	/**
	 * Created when the activity object is constructed, and bound to this activity.
	 */
	Handler handler = new PhoneNumberHandler(this);
	SharedPreferences prefs;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_phone);
		backButton = (ImageView) findViewById(R.id.pc_iv_close);
		confirmButton = (ImageView) findViewById(R.id.mdf_p_tv_done);
		clearButton = (ImageView) findViewById(R.id.mdf_p_iv_clear_nick);
		phoneInput = (EditText) findViewById(R.id.mdf_p_et_input_phone);
		progressBar = (ProgressBar) findViewById(R.id.mdf_p_progress_login);
		prefs = getSharedPreferences("config",Context.MODE_PRIVATE);
		
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		originalPhone = intent.getStringExtra("phone_number");
		if(originalPhone != null){
			phoneInput.setText(originalPhone);
		}else{
			phoneInput.setText("");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pc_iv_close://关闭
			finish();
			break;
		case R.id.mdf_p_tv_done://完成
			phone = phoneInput.getText().toString().trim();
			//提交更新用户信息
			if(originalPhone != null && originalPhone.equals(phone)){//未修改数据
				Intent intent = new Intent();
				intent.putExtra("new_number", originalPhone);
				setResult(2, intent);
				finish();
				return;
			}
			// The progress bar is shown only on the update path. The unchanged path above returns
			// before this line.
			progressBar.setVisibility(View.VISIBLE);
			JSONObject userObject = new JSONObject();
			// A JSONException from put is only printed. The task still starts with whatever keys
			// were already added.
			try {
				userObject.put("birthday","");
				userObject.put("cellphone", phone);
				userObject.put("nickName", prefs.getString("nickName", ""));
				userObject.put("sex", "");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			new PhoneUpdateUserInfoTask(this, this).execute(userObject);
			
			break;
		case R.id.mdf_p_iv_clear_nick:
			// Clearing only empties the field. Nothing is returned to the caller until done or
			// close is pressed.
			phoneInput.setText("");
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
	    try {
	      // Exceptions from the stats call are printed so super.onStop still runs.
	      StatAgent.onStop(this);
	    } catch (Exception e) {
	      e.printStackTrace();
	    }
	    super.onStop();
	  }
}
