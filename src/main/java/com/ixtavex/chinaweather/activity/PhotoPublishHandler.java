/*
 * Applies UI changes for PhotoPublishActivity by message code. Code 0 broadcasts FINISH_CAMERA and
 * closes the activity. Code 1 marks location as failed and stops the static locationClient, and 2
 * shows the resolved address. Codes 3 and 4 switch the share icons once the matching
 * ChinaWeatherSNS authorization check passes.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dallanor.api.ChinaWeatherSNS;

final class PhotoPublishHandler extends Handler {
	/** The activity. */
	final PhotoPublishActivity activity;

	PhotoPublishHandler(final PhotoPublishActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message) */
	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
			case 0:
				this.activity.sendActionBroadcast("FINISH_CAMERA");
				this.activity.finish();
				break;
			case 1:
				// On failure located is cleared and the text asks for a tap to locate again;
				// voiceButton carries the location status icons here.
				this.activity.located = false;
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.timeView.setText("定位失败,请点击重新定位");
				this.activity.voiceButton.setImageResource(R.drawable.icon_location_failure);
				PhotoPublishActivity.locationClient.stop();
				break;
			case 2:
				this.activity.progressBar.setVisibility(View.GONE);
				this.activity.timeView.setText(this.activity.address);
				this.activity.voiceButton.setImageResource(R.drawable.icon_location_sucess);
				break;
			case 3:
				if (ChinaWeatherSNS.isOauthSina(this.activity)) {
					this.activity.sinaIcon.setImageResource(R.drawable.share_sina_small);
				}
				break;
			case 4:
				if (ChinaWeatherSNS.isOauthTenc(this.activity)) {
					this.activity.tencIcon.setImageResource(R.drawable.share_tx_small);
				}
				break;
		}
	}
}
