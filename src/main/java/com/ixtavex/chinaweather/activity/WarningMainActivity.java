/*
 * Shows a weather-warning screen: it places a warning pager fragment for the city id passed in the
 * launching intent and routes the back, share and call buttons through one click handler. Sharing
 * opens a dialog whose entries each get a listener holding this activity and that dialog. After a
 * Tencent Weibo authorisation returns through onActivityResult, the screen is captured into the
 * images list and shareWeather posts it with a three-day forecast text, then reports the outcome
 * in a dialog. Statistics hooks run in the pause, resume and stop callbacks.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;
import cn.com.dallanor.constants.Constants.ShareType;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.fragment.WarningPagerFragment;
import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.share.WeatherTextBuilder;
import com.ixtavex.chinaweather.util.ImageUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.AbsDialog;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class WarningMainActivity extends FragmentActivity implements OnClickListener {
	Application app;

	private Button tel_phone;

	private String phone;

	private String cityId;

	/**
	 * Raw list of Bitmaps, filled in onActivityResult and read by shareWeather; it stays null
	 * until a Tencent authorisation has come back.
	 */
	ArrayList images;

	com.tencent.mm.sdk.openapi.IWXAPI wxApi;

	private ImageSaver imageSaver;

	private WeatherTextBuilder builder;

	/**
	 * Static, so it holds the last captured screen across instances of this activity.
	 */
	public static Bitmap photo;

	boolean tag = false;

	boolean isComplete = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// As in WeatherActivity, no saved state reaches super.onCreate: the fragment is made below
		// from this screen's extras, which the framework could not hand it when restoring it.
		super.onCreate(null);
		setContentView(R.layout.warning_main);
		app = (Application) getApplication();
		imageSaver = new ImageSaver(this);
		builder = new WeatherTextBuilder(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			// With no extras, cityId stays null and is still handed to the fragment below.
			cityId = extra.getString("cityid");
		}
		tel_phone = (Button) findViewById(R.id.tel_phone);

		WarningPagerFragment warningFragment = new WarningPagerFragment(app, cityId);
		getSupportFragmentManager().beginTransaction().replace(R.id.warningFragment, warningFragment).commit();

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.share).setOnClickListener(this);
		findViewById(R.id.tel_phone).setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		phone = app.getWarningTel();
	}

	boolean dialogAllowed = true;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			// The flag is cleared before the dialog is built, so while it is false a repeated tap
			// on share opens nothing.
			if (dialogAllowed) {
				dialogAllowed = false;
				final AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.show();
				Window window = dialog.getWindow();
				window.setContentView(R.layout.sharedialog);

				TextView sinaUserView = (TextView) window.findViewById(R.id.sina_user);
				TextView tencUserView = (TextView) window.findViewById(R.id.tenc_user);
				TextView wxShareView = (TextView) window.findViewById(R.id.wx_share);
				TextView smsShareView = (TextView) window.findViewById(R.id.sms_share);
				TextView emailShareView = (TextView) window.findViewById(R.id.email_share);

				// The Sina label is filled asynchronously by the callback, while the Tencent label
				// below is filled at once from the returned JSON.
				if (ChinaWeatherSNS.isOauthSina(this)) {
					ChinaWeatherSNS.getSinaUserInfo(this, new WarningWeiboCallback(this, sinaUserView));
				}

				if (ChinaWeatherSNS.isOauthTenc(this)) {
					String jsonString = "";
					try {
						jsonString = ChinaWeatherSNS.getTencUserInfo(this);
						JSONObject object = new JSONObject(jsonString);
						// If the response has no "data" object, optJSONObject gives null and the
						// next line throws; the catch then leaves the label as the layout set it.
						JSONObject data = object.optJSONObject("data");
						String nick = data.optString("nick");
						tencUserView.setText(nick);
					} catch (Exception e) {

					}
				}

				Button cancel = (Button) window.findViewById(R.id.cancel);
				sinaUserView.setOnClickListener(new SinaShareListener(this, dialog));
				wxShareView.setOnClickListener(new WeChatShareListener(this, dialog));
				tencUserView.setOnClickListener(new TencentShareListener(this, dialog));
				smsShareView.setOnClickListener(new SmsShareListener(this, dialog));
				emailShareView.setOnClickListener(new EmailShareListener(this, dialog));
				cancel.setOnClickListener(new CancelWarningDialogListener(this, dialog));
			}
			break;
		case R.id.back:
			finish();
			break;
			
		case R.id.tel_phone:
			// When the stored number is empty, a fixed number is dialled instead; in both branches
			// the stored value is what gets recorded.
			if (StringUtil.isEmpty(phone)) {
				UserData.getInstance(this).addCalledPhone(phone);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + "4005550100"));
				startActivity(intent);
			} else {
				UserData.getInstance(this).addCalledPhone(phone);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				intent.setData(Uri.parse("tel:" + this.phone));
				startActivity(intent);
			}
		}
	}

	// 腾讯微博分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// Only request code 1 with result code 1 is handled; any other result is ignored.
			if (resultCode == 1) {
				ChinaWeatherSNS.saveTencToken(this, data, new WarningMainAuthListener(this));

				// Authorisation is checked again after saving the token, so the capture and share
				// run only once the token took effect.
				boolean isAuthTenc = ChinaWeatherSNS.isOauthTenc(this);
				if (isAuthTenc) {
					photo = ImageSaver.captureScreen(this);

					images = new ArrayList<Bitmap>();
					ImageUtil.comp(this, photo);
					images.add(photo);
					shareWeather();
				}
			}
		}
	}

	public final void shareWeather() {
		try {
			ArrayList<Bitmap> images = this.images;
			String imagePath = null;

			// Only the first saved file is shared; with no files the path stays null and the post
			// goes out without an image.
			ArrayList<File> files = imageSaver.saveBitmaps(images);

			if (!StringUtil.isEmpty(files)) {
				File file = files.get(0);
				imagePath = file.getPath();
			}

			String title = builder.buildText(ForecastRange.DAYS_THREE);
			int f = ChinaWeatherSNS.share2Tenc(this, title, imagePath, ShareType.Weather);
			String shareState;
			// share2Tenc returning 0 shows the success text; any other value shows the failure
			// text.
			if (f == 0) {
				shareState = "发送成功";
			} else {
				shareState = "发送失败";
			}

			final AbsDialog dialog = new AbsDialog(this, 1);
			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(true);
			dialog.setContentText(shareState);
			dialog.setSinglBtn("确定", new DismissDialogListener2(this, dialog));

		} catch (Exception e) {
			final AbsDialog dialog = new AbsDialog(this, 1);
			dialog.show();
			dialog.setCancelable(false);
			dialog.isCloseActivity(true);
			dialog.setContentText("发送失败");
			dialog.setSinglBtn("确定", new CloseDialogListener(this, dialog));
		}
	}

	public final boolean isWxTimelineSupported() {
		int wxSdkVersion = wxApi.getWXAppSupportAPI();
		// Returns true only when the installed WeChat reports an API level at or above this
		// threshold.
		boolean b = wxSdkVersion >= 553779201;
		return b;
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
		// The statistics call is wrapped so an exception from it cannot keep super.onStop from
		// running.
		try {
			StatAgent.onStop(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onStop();
	}

}
