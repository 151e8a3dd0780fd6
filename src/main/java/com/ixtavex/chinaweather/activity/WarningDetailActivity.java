/*
 * Shows one weather warning, passed in as the "warningInfo" extra, and offers sharing and a phone
 * call. onCreate marks the warning read in AppSettings and cancels its notification using the id
 * NotificationDAO returns. It then fills the views from the warning and from head and tip text
 * that WarningParseUtil gives for its type and level image codes. The share button opens a dialog
 * whose choices go to separate listener classes. onActivityResult handles request code 1 by saving
 * a Tencent token, capturing the screen and calling shareToTencent.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;
import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;
import cn.com.dallanor.api.WarningParseUtil;
import cn.com.dallanor.constants.Constants.ShareType;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.dao.NotificationDAO;
import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.ImageSaver;
import com.ixtavex.chinaweather.share.WeatherTextBuilder;
import com.ixtavex.chinaweather.store.AppSettings;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class WarningDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private TextView contentView;
	TextView tipView;
	private ImageView iconView;
	RelativeLayout tipLayout;
	private WarningInfo warningInfo;
	private String warningId;
	private Application app;
	private AppSettings settings;
	private String phone;
	private NotificationDAO notificationDao;
	private String warningText;
	String warningTip = null;
	String warningHead = null;
	
	/**
	 * Bitmaps passed to imageHelper.saveBitmaps when sharing; onActivityResult fills this list
	 * with the screen capture.
	 */
	ArrayList shareFiles;
	WeatherTextBuilder textBuilder;
	private ImageSaver imageHelper;
	
	
    public final  void shareToTencent() {// 分享到腾讯
		try {
			
			// Only the first saved file is used as the image; with no files, the share goes out
			// with a null image path.
			ArrayList files = imageHelper.saveBitmaps(shareFiles);
			String imagePath = null;
			if (!StringUtil.isEmpty(files)){
				File image = (File) files.get(0);
				imagePath = image.getPath();
			}
			String content = textBuilder.buildText(ForecastRange.DAYS_THREE);
			// A result of 0 counts as success; any other value, or any exception, shows the
			// failure toast.
			int result = ChinaWeatherSNS.share2Tenc(this,content,imagePath, ShareType.Weather);
			if(result == 0){
				Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
    
    
    com.tencent.mm.sdk.openapi.e tencentApi;

	public final boolean isTencentSupported() {
		// True only when the int from the API object is at least the fixed hex threshold.
		int version = tencentApi.a();
		if (version >= 0x21020001) {
			return true;
		}
		return false;
	}
    
    
	boolean sharing = false;
	boolean authInProgress = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 1 with result code 1 is handled; any other result does nothing.
		if (requestCode == 1) {
			if (resultCode == 1) {
				ChinaWeatherSNS.saveTencToken(this, intent, new WarningAuthListener(this));
				// The share goes ahead only if the token just saved leaves the Tencent account
				// authorized. The screen is captured at this moment, so the image shows whatever
				// this activity displays then.
				if (ChinaWeatherSNS.isOauthTenc(this)) {
					shareImage  = ImageSaver.captureScreen(this);
					shareFiles = new ArrayList();
					shareFiles.add(shareImage);
					shareToTencent();
				}
			}
		}
	}
	 
	
	/**
	 * Being public and static, this outlives the instance and can be reached from other classes;
	 * each Tencent share replaces it.
	 */
	public static Bitmap shareImage;
	
    /**
     * Cleared when the share dialog opens, so later taps on share are ignored while it is false.
     */
    boolean canShowDialog = true;

	public void onClick(View view) {
		switch(view.getId()){
		case R.id.warning_share:
			if(canShowDialog){
			canShowDialog = false;
			AlertDialog shareDialog = new AlertDialog.Builder(this).create();
			shareDialog.show();
			Window window = shareDialog.getWindow();
			window.setContentView(R.layout.activity_share_select);
			TextView sina = (TextView)window.findViewById(R.id.choose_sina);
			TextView tencent = (TextView)window.findViewById(R.id.choose_tencent);
			TextView wechat = (TextView)window.findViewById(R.id.share_to_wechat);
			TextView warning = (TextView)window.findViewById(R.id.choose_warning);
			TextView email = (TextView)window.findViewById(R.id.choose_email);
			// For authorized accounts, the choices show the user's name. Sina's name arrives
			// through an asynchronous callback, and Tencent's is parsed from the "nick" field of
			// the "data" object; any parse failure keeps the default label.
			if(ChinaWeatherSNS.isOauthSina(this)) {
                ChinaWeatherSNS.getSinaUserInfo(this, new WeiboNameCallback(this, sina));
            }
			if(ChinaWeatherSNS.isOauthTenc(this)){
				try {
					String userinfo = ChinaWeatherSNS.getTencUserInfo(this);
					JSONObject js = new JSONObject(userinfo);
					JSONObject data = js.optJSONObject("data");
					tencent.setText(data.optString("nick"));
					
				} catch (Exception e) {
				}
				
			}
			
			Button cancelBtn = (Button) window.findViewById(R.id.map_cancel_btn);
			sina.setOnClickListener(new WarningSinaShareClickListener(this, shareDialog));
			wechat.setOnClickListener(new WeixinShareClickListener(this,shareDialog));
			tencent.setOnClickListener(new TencentShareClickListener(this,shareDialog));
			warning.setOnClickListener(new WarningShareClickListener(this, shareDialog));
			email.setOnClickListener(new EmailShareClickListener(this, shareDialog));
			
			cancelBtn.setOnClickListener(new DialogCancelClickListener(this, shareDialog));

			}
			break;
		case R.id.back_action_bar:
			WarningDetailActivity.this.finish();
			break;
		case R.id.warning_call:
			// An empty phone still goes to addCalledPhone, but the call is placed to a fixed
			// number instead.
			if (StringUtil.isEmpty(phone)) {
				UserData.getInstance(this).addCalledPhone(phone);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// 设置号码
				intent.setData(Uri.parse("tel:4000000000"));
				startActivity(intent);
			} else {
				UserData.getInstance(this).addCalledPhone(phone);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_CALL);
				// 设置号码
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
			}
			
			break;
		}
	}
	boolean firstShow = true ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_warning_detail);
		imageHelper = new ImageSaver(this);
		textBuilder = new WeatherTextBuilder(this);
		tencentApi = com.tencent.mm.sdk.openapi.n.a(this, "YOUR_WEIXIN_APP_ID");
		titleView = (TextView) this.findViewById(R.id.warning_title);
		sourceView = (TextView) this.findViewById(R.id.warning_source);
		timeView = (TextView) this.findViewById(R.id.warning_time);
		contentView = (TextView) this.findViewById(R.id.warning_content);
		tipView = (TextView) this.findViewById(R.id.warning_detail_tip);
		iconView = (ImageView) this.findViewById(R.id.warning_icon);
		tipLayout = (RelativeLayout) this.findViewById(R.id.warning_detail_tipview);
		shareButton = (TextView) this.findViewById(R.id.warning_share_explain);
		app = (Application) this.getApplication();

		settings = app.getServiceManager();
		warningInfo = (WarningInfo) this.getIntent().getExtras()
				.get("warningInfo");
		warningId = warningInfo.getWarningID();
		String areaNo = warningInfo.getArea_id();
		notificationDao = app.getNotificationDAO();
		// The id is read here because it is the notification id passed to cancel below.
		int id = notificationDao.queryInfo(areaNo, warningId);
		settings.warningStatus.changed = true;
		settings.warningStatus.markRead(warningId);
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(id);
		String warningTypeImg = warningInfo.getWarningTypeImg();
		 warningText = WarningParseUtil.getWarningInfo(this, warningTypeImg
		 + warningInfo.getWarningLevelImg());

		if(!StringUtil.isEmpty(warningText)){
			 // warningText is split on '|': part 0 becomes the head and part 1 the tip, with each
			 // <br> turned into a newline. The text must hold at least one '|' for part 1 to
			 // exist.
			 String warningArray[] = warningText.split("\\|");
		     warningHead = warningArray[0].trim().replaceAll("<br>", "\n");
		     warningTip = warningArray[1].trim().replaceAll("<br>", "\n");
		}

		if(!StringUtil.isEmpty(warningText)){
			String warningArray[] = warningText.split("\\|");
			warningHead = warningArray[0].trim().replaceAll("<br>", "\n");
			warningTip = warningArray[1].trim().replaceAll("<br>", "\n");
		}
		// The source joins the province, district and place name, each passed through
		// StringUtil.enableNotNull, and appends "气象台".
		String source = StringUtil.enableNotNull(warningInfo.getReleaseProv()) + StringUtil.enableNotNull(warningInfo.getReleaseDistrict()) +
				StringUtil.enableNotNull(warningInfo.getReleaseGeo()) + "气象台";
		String time = DateUtil.formatDateTime_(warningInfo.getReleaseTime());
		String title = warningInfo.getWarningTypeTitle()
				+ warningInfo.getWarningLevelTitle() + "预警";
		// Carriage returns and line feeds are removed, so the warning body reads as one paragraph.
		String text = StringUtil.enableNotNull(warningInfo.getValue()).replaceAll(
				"\r", "").replaceAll("\n", "").replaceAll("\r\n", "");
		// The tip section is hidden when no tip was parsed, since warningTip stays null unless
		// warningText was non-empty.
		if("".equals(StringUtil.enableNotNull(warningTip))){
			tipLayout.setVisibility(View.GONE);
		}else{
			tipLayout.setVisibility(View.VISIBLE);
			tipView.setText(StringUtil.enableNotNull(warningTip));
		}
		// The icon is chosen from the same type and level image codes used to look up the warning
		// text.
		if("".equals(StringUtil.enableNotNull(warningHead))){
			iconView.setVisibility(View.GONE);
		}else{
			iconView.setImageResource(ResParseUtil
					.getWarningIcon(warningInfo.getWarningTypeImg()
							+ warningInfo.getWarningLevelImg()));
			contentView.setText("       " + StringUtil.enableNotNull(warningHead));
		}
		
		titleView.setText(title);
		sourceView.setText(source);
		timeView.setText(time + "发布");
		// Set after the head text above, so contentView ends up showing the warning body.
		contentView.setText(text);
		shareButton.setOnClickListener(new WarningExplainToggleListener(this));
		findViewById(R.id.back_action_bar).setOnClickListener(this);
		findViewById(R.id.warning_share).setOnClickListener(this);
		findViewById(R.id.warning_call).setOnClickListener(this);
	}

	TextView shareButton;
	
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
		// A failure in StatAgent.onStop is printed and dropped, so super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    super.onStop();
	  }
}
