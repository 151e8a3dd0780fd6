/*
 * Lets the user bind or change an email address: onCreate fills the input from the "email" extra
 * and picks the title from the "bind_email_info" extra, and onClick handles the back, clear and
 * confirm taps. Confirm trims the input and rejects an empty or malformed address with a toast.
 * Only when the address differs from the starting one does it show the progress bar and hand the
 * address to an EmailBindingTask. The handler, emailEdit and progressBar fields are
 * package-visible, so other classes in this package can reach them.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;

public class EmailModifyActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageView backButton;
	EditText emailEdit;
	private ImageView clearButton;
	private Button confirmButton;
	ProgressBar progressBar;
	Handler handler = new EmailModifyHandler(this);
	private String inputEmail;
	private String originalEmail;
	private String bindInfo;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_email_modify);
		titleText = (TextView) findViewById(R.id.email_top_bar_text);
		emailEdit = (EditText) findViewById(R.id.modify_email_input);
		backButton = (ImageView) findViewById(R.id.email_back_icon);
		clearButton = (ImageView) findViewById(R.id.email_input_clear);
		confirmButton = (Button) findViewById(R.id.email_modify_confirm);
		progressBar = (ProgressBar) findViewById(R.id.email_modify_progressbar);
		originalEmail = getIntent().getStringExtra("email");
		bindInfo = getIntent().getStringExtra("bind_email_info");
		// A missing extra becomes "" so the equals check in onClick always has a value; with an
		// empty original, any valid address counts as a change.
		if (originalEmail == null) {
			originalEmail = "";
		}
		emailEdit.setText(originalEmail);
		// 判断是绑定还是修改
		if (bindInfo.equals("绑定")) {
			titleText.setText("绑定邮箱");
			emailEdit.setHint("请输入您要绑定的邮箱");
		} else if (bindInfo.equals("修改")) {
			titleText.setText("修改邮箱");
		}
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.email_back_icon:
			finish();
			break;
		case R.id.email_input_clear:
			emailEdit.setText("");
			break;
		case R.id.email_modify_confirm:
			inputEmail = emailEdit.getText().toString().trim();
			// chk turns true only when the trimmed text is non-empty and passes
			// StringUtil.isEmail; each failure shows its own toast and nothing else happens.
			boolean chk = false;
			if(StringUtil.isEmpty(inputEmail)){
				Toast.makeText(this, "邮箱不可以为空", Toast.LENGTH_SHORT).show();
			}else if(!StringUtil.isEmail(inputEmail)){
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			}else{
					chk = true;
			}

			if (chk) {
				inputEmail = emailEdit.getText().toString().trim();
				if(!inputEmail.equals(originalEmail)){
					progressBar.setVisibility(View.VISIBLE);
					new EmailBindingTask(this, EmailModifyActivity.this).execute(inputEmail);
				}
				
			}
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
