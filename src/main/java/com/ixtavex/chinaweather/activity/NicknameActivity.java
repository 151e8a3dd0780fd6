/*
 * Lets the user change their nickname, which arrives as the "nickname" extra and fills the input.
 * Saving an unchanged name returns it at once as result code 3 with the "new_nickname" extra. A
 * changed name is packed into a JSON object and sent by UpdateUserInfoTask while the progress bar
 * shows.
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
import com.ixtavex.chinaweather.util.SharedPreHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置昵称
 *
 */
public class NicknameActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, confirmButton, clearButton;
    private EditText nicknameInput;
    private String originalNickname;
    String nickname;
    SharedPreferences preferences;
    SharedPreHelper sharedPreHelper;
    ProgressBar progressBar;
    Handler handler = new NicknameHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nickname);

        backButton = (ImageView) findViewById(R.id.back);
        confirmButton = (ImageView) findViewById(R.id.save);
        clearButton = (ImageView) findViewById(R.id.clear);
        nicknameInput = (EditText) findViewById(R.id.nickname_input);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        preferences = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        sharedPreHelper = new SharedPreHelper(this,
                preferences);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        
        // The extra may be absent, leaving originalNickname null; then every save goes to the
        // server.
        originalNickname = getIntent().getStringExtra("nickname");
        nicknameInput.setText(originalNickname);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            this.finish();
            break;
        case R.id.save:
            // Only the input is trimmed: with an original of "Tom", typing "Tom  " counts as
            // unchanged and returns without a request, while an original with surrounding spaces
            // never matches and always sends one.
            nickname = nicknameInput.getText().toString().trim();
            if (originalNickname != null && originalNickname.equals(nickname)) {
                Intent intent = new Intent();
                intent.putExtra("new_nickname", nickname);
                this.setResult(3, intent);
                this.finish();
            } else {
                progressBar.setVisibility(View.VISIBLE);
                // Only nickname and cellphone carry values; birthday and sex are sent as empty
                // strings, and cellphone falls back to empty when no phone is stored.
                JSONObject object = new JSONObject();
                try {
                    object.put("birthday", "");
                    object.put("cellphone", preferences.getString("phone", ""));
                    object.put("nickName", nickname);
                    object.put("sex", "");
                } catch (JSONException e) {
                    // On a JSON error the task still runs with whatever fields were put before it.
                    e.printStackTrace();
                }
                new UpdateUserInfoTask(this, this).execute(object);
            }
            break;
        case R.id.clear:
            nicknameInput.setText("");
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
        // An exception from the stats library is only logged, so super.onStop still runs.
        try {
            StatAgent.onStop(NicknameActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
