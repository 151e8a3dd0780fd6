/*
 * Shows a share screen whose two targets and close button are handled by the three listeners,
 * which read imagePath and shareText set here in onResume from the launching intent. onCreate
 * registers with wxApi, wires the views and passes the starting intent on; onNewIntent does the
 * same for later ones. scaleBitmap and compressToSize shrink a shared image into a thumbnail.
 */
package com.ixtavex.chinaweather.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.SplashActivity;
import com.ixtavex.chinaweather.share.ForecastRange;
import com.ixtavex.chinaweather.share.WeatherTextBuilder;
import com.tencent.mm.sdk.openapi.a_2;
import com.tencent.mm.sdk.openapi.b;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.n;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends Activity implements f
{
	e wxApi;

	String	imagePath	= "";
	String	shareText;

	private Button							closeButton;
	private TextView						sessionView;
	private TextView						timelineView;

	private WeatherTextBuilder				weatherInfo;

	private Application						app;

	private android.view.View.OnClickListener	closeListener		= new CloseClickListener(this);
	private android.view.View.OnClickListener	timelineListener	= new TimelineShareListener(this);
	private android.view.View.OnClickListener	sessionListener		= new SessionShareListener(this);

	public static Bitmap scaleBitmap(final Bitmap bitmap)
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Sizes are compared in whole kilobytes: a JPEG above 1024 KB, that is 1049600 bytes or
		// more, is re-encoded at quality 50 before its dimensions are measured.
		if (baos.toByteArray().length / 1024 > 1024)
		{
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}

		final ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(isBm, null, options);

		options.inJustDecodeBounds = false;
		int be = 1;
		// The sample size keeps the long side near 160 for landscape or square images and near 320
		// for portrait ones: 1280x960 gives 1280/160 = 8, 720x1280 gives 1280/320 = 4, and a
		// 200x300 image keeps 1.
		if (options.outWidth >= options.outHeight && options.outWidth > 160)
		{
			be = options.outWidth / 160;
		}
		else if (options.outWidth < options.outHeight && options.outHeight > 320)
		{
			be = options.outHeight / 320;
		}
		if (be <= 0)
		{
			be = 1;
		}

		options.inSampleSize = be;
		final ByteArrayInputStream isBm2 = new ByteArrayInputStream(baos.toByteArray());
		final Bitmap out = BitmapFactory.decodeStream(isBm2, null, options);
		return compressToSize(out);
	}

	/**
	 * Appends the current time in milliseconds to the type, so "jpg" yields "jpg" followed by the
	 * millisecond count, while a null type yields the count alone.
	 */
	static String buildTransaction(final String type)
	{
		// 唯一标志
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private static Bitmap compressToSize(final Bitmap bmp)
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Re-encodes at falling quality, 10 steps apart, until the JPEG is at most 30 whole
		// kilobytes (under 31744 bytes) or quality 0 has been tried.
		while (baos.toByteArray().length / 1024 > 30 && quality >= 0)
		{
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			quality -= 10;
			Log.w("wxwxwx", baos.toByteArray().length / 1024 + "");
		}
		final ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		final Bitmap out = BitmapFactory.decodeStream(isBm, null, null);
		return out;
	}

	@Override
	public final void a(final a_2 req)
	{
		// Values 3 and 4 take the same path: the current intent's extras are copied into a
		// SplashActivity intent, that activity is started and this one closes; any other value is
		// ignored.
		switch (req.a())
		{
			case 3:
				final Intent intent = new Intent(this, SplashActivity.class);
				intent.putExtras(WXEntryActivity.this.getIntent());
				this.startActivity(intent);
				WXEntryActivity.this.finish();
				break;
			case 4:
				final Intent newintent = new Intent(this, SplashActivity.class);
				newintent.putExtras(WXEntryActivity.this.getIntent());
				this.startActivity(newintent);
				WXEntryActivity.this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	public final void a(final b resp)
	{
		int result;
		// Maps 0, -2 and -4 to the success, cancel and deny strings and every other code to the
		// unknown string, then shows it as a toast and closes.
		switch (resp.a)
		{
			case 0:
				result = R.string.errcode_success;
				break;
			case -2:
				result = R.string.errcode_cancel;
				break;
			case -4:
				result = R.string.errcode_deny;
				break;
			default:
				result = R.string.errcode_unknown;
				break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		WXEntryActivity.this.finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//取消title栏  
		app = ((Application) getApplication());

		this.setContentView(R.layout.activity_wx_entry);
		weatherInfo = new WeatherTextBuilder(this);

		wxApi = n.a(this, "YOUR_WECHAT_APP_ID");
		wxApi.a("YOUR_WECHAT_APP_ID");

		closeButton = (Button) this.findViewById(R.id.titleLeftButton1);
		sessionView = (TextView) this.findViewById(R.id.btn_wx_senssion_share);// 发送给我微信好友的文字和图片内容
		timelineView = (TextView) this.findViewById(R.id.btn_wx_timeline_share);// 发送给微信朋友圈的文字和图片内容

		sessionView.setOnClickListener(sessionListener);
		timelineView.setOnClickListener(timelineListener);
		closeButton.setOnClickListener(closeListener);

		wxApi.a(WXEntryActivity.this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(final Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, so the following onResume builds share content from
		// this new intent.
		setIntent(intent);
		wxApi.a(intent, this);
	}

	@Override
	protected void onResume()
	{
		try
		{
			/**
			 * Build different text for sharing
			 */
			final Intent intent = getIntent();
			// The type extra picks the content: Weather shares a three-day forecast text, Camera
			// shares the image at path with the city name placed before the live forecast text,
			// and anything else shares the current city id.
			if (intent.getStringExtra("type").equals("Weather"))
			{
				shareText = weatherInfo.buildText(ForecastRange.DAYS_THREE);
			}
			else if (intent.getStringExtra("type").equals("Camera"))
			{
				imagePath = intent.getStringExtra("path");
				shareText = intent.getStringExtra("cityname")
						+ weatherInfo.buildText(ForecastRange.LIVE);
			}
			else
			{
				shareText = app.getCurrentCityId();
			}
		}
		catch (final Exception exception)
		{}
		super.onResume();
	}

}
