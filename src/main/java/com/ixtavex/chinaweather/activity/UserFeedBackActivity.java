/*
 * Collects feedback text and an email address, checks them in order, and sends them with a
 * FeedBackTask while a progress bar shows. The last submitted text is kept in the Application, so
 * an identical resubmission is refused even after this screen is reopened. FeedBackHandler is
 * created with this activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.PatternMatchUtil;

public class UserFeedBackActivity extends BaseActivity implements View.OnClickListener {

  Context context = this;
  private EditText contentInput;
  private EditText emailInput;
  private ImageView backButton;
  private Application app;
  Handler handler = new FeedBackHandler(this);
  ProgressBar progressBar;

  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.feedback_submit:
        String content = contentInput.getText().toString();
        String email = emailInput.getText().toString();
        // Checks run in this order: blank content after trimming, then an email that
        // PatternMatchUtil.isEmail rejects, then a repeat. The first failure shows its toast and
        // nothing is sent.
        if ("".equals(content.trim())){
          Toast.makeText(context, R.string.input_feedback, Toast.LENGTH_SHORT).show();
        } else if (!PatternMatchUtil.isEmail(email.trim())) {          
            Toast.makeText(context, R.string.input_correct_email, Toast.LENGTH_SHORT).show();
          
        } else {
          // The comparison uses the untrimmed text exactly: sending "hi" twice is refused, but "hi
          // " after "hi" goes through.
          if(!"".equals(app.getFeedbackContent()) && app.getFeedbackContent().equals(content)){
            Toast.makeText(context, R.string.resubmit_feedback, Toast.LENGTH_SHORT).show();
          }else{
            // The text is recorded as soon as the task starts, so a repeat is blocked from here
            // on.
            app.setFeedbackContent(content);
            progressBar.setVisibility(View.VISIBLE);
            new FeedBackTask(this,this).execute(content,email,null);
          }
        }
        break;

    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    app = (Application) getApplication();
    contentInput = (EditText) findViewById(R.id.feedback_content);
    emailInput = (EditText) findViewById(R.id.feedback_contact);
    backButton = (ImageView)findViewById(R.id.back_action_bar);
    progressBar = (ProgressBar)findViewById(R.id.feedback_progress);
    findViewById(R.id.feedback_submit).setOnClickListener(this);
    
    backButton.setOnClickListener(new FeedBackBackClickListener(this));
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
	// A failure in StatAgent.onStop is printed and ignored, so super.onStop still runs.
	try {
		StatAgent.onStop(this);
	} catch (Exception e) {
		e.printStackTrace();
	}
    super.onStop();
  }
}
