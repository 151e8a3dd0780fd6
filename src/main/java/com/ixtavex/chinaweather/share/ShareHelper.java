/*
 * Entry point for sharing weather text. shareToPlatform saves the given bitmaps, then acts on the
 * platform chosen by setPlatform (TENCENT by default): it opens an edit dialog for an authorized
 * Weibo account, starts account binding, or hands the text to the SMS app. shareForecast instead
 * sends a three-day forecast from WeatherTextBuilder by SMS. The context is shared with the
 * listeners and dialogs and must be an Activity, because ImageSaver and bindTenc cast it.
 */
package com.ixtavex.chinaweather.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.com.dallanor.api.ChinaWeatherSNS;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.EditDialog;

import java.io.File;
import java.util.ArrayList;

public final class ShareHelper {
	private SharePlatform platform = SharePlatform.TENCENT;
	private ImageSaver imageSaver;
	private WeatherTextBuilder textBuilder;
	Context context;
	/**
	 * 新浪分享回调
	 */
	Handler handler = new ShareHandler(this);;

	public ShareHelper(Context context) {
		imageSaver = new ImageSaver(context);
		/**
		 *  短信分享内容生成器
		 */
		textBuilder = new WeatherTextBuilder(context);
		this.context = context;
	}

	/**
	 *  发送短信
	 */
	private void sendSms(String bodyString) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The second setAction replaces the first, so the intent is ACTION_SENDTO on an smsto: URI
		// with no recipient, and the user picks one; the text travels in the sms_body extra.
		intent.setAction(Intent.ACTION_SENDTO);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.putExtra("sms_body", bodyString);
		intent.setData(Uri.parse("smsto:"));
		context.startActivity(intent);
	}

	public final void shareForecast() {
		// This switch stays on for later buildText calls on the same builder.
		textBuilder.enablePhenomenonFirst();
		ForecastRange forecastRange = ForecastRange.DAYS_THREE;
		String data = textBuilder.buildText(forecastRange);
		sendSms(data);
	}

	/**
	 * 设置分享平台
	 * 
	 * @param platform
	 */
	public final void setPlatform(SharePlatform platform) {
		this.platform = platform;
	}

	public final void shareToPlatform(String shareContent,
			ArrayList<Bitmap> bitmaps) {
		String picPath = null;
		if (StringUtil.isEmpty(shareContent)) {
			Toast.makeText(context, "分享内容不能为空", 0).show();
			return;
		}
		try {
			ArrayList<File> picFiles = imageSaver.saveBitmaps(bitmaps);
			if (!StringUtil.isEmpty(picFiles)) {

				// Only the first saved file's path is passed on; it stays null when nothing was
				// saved.
				picPath = picFiles.get(0).getPath();
			}
			Log.e("xinlang", String.valueOf(picPath));
			switch (this.platform) {
			case TENCENT:
				textBuilder = null;
				textBuilder = new WeatherTextBuilder(context);

				boolean isTencoauth = ChinaWeatherSNS.isOauthTenc(context);
				if (isTencoauth) {
					EditDialog dialogT2;
					dialogT2 = new EditDialog(context, R.style.mDialog);
					dialogT2.show();
					dialogT2.setCancelable(false);
					dialogT2.isCloseActivity(true);
					dialogT2.setContentText(shareContent);
					// The third argument is the picture path; the text to post is read from the
					// dialog's edit box on click.
					dialogT2.setPositiveBtn("分享",
							new TencentShareClickListener(this, dialogT2,
									picPath));
					dialogT2.setNegativeBtn("取消", new TencentCancelListener(this,
							dialogT2));

				} else {
					ChinaWeatherSNS.bindTenc((Activity) context);
				}
				break;
			case SINA:
				boolean isOauth = ChinaWeatherSNS.isOauthSina(context);
				if (isOauth) {
					textBuilder = null;
					textBuilder = new WeatherTextBuilder(context);
					textBuilder.buildText(ForecastRange.DAYS_THREE);

					EditDialog dialog = new EditDialog(context, R.style.mDialog);
					dialog.show();
					dialog.setCancelable(false);
					dialog.isCloseActivity(true);
					dialog.setContentText(shareContent);
					dialog.setPositiveBtn("分享",
							new SinaShareClickListener(this, dialog, picPath));
					dialog.setNegativeBtn("取消", new SinaCancelListener(this,
							dialog));

				} else {
					// Completing binding starts no share, because SinaAuthListener's methods are
					// empty; the next shareToPlatform call finds the account bound.
					ChinaWeatherSNS.bindSina(context, new SinaAuthListener(
							this));
				}
				break;
			case SMS:
			// RENREN falls through to SMS, so both send shareContent as a text message.
			case RENREN:
				sendSms(shareContent);
			}
		} catch (Exception ex) {
			// Any failure, including a ClassCastException from a non-Activity context, is only
			// printed.
			ex.printStackTrace();
		}
	}
}
