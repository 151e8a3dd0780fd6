/*
 * Opens the upgrade page when the bound view on the About screen is tapped, by starting
 * UpgradePageActivity from that activity.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.view.View;

/**
 * 访问升级页面
 */
final class AboutUpgradeClickListener implements View.OnClickListener {

	final AboutActivity activity;

	AboutUpgradeClickListener(AboutActivity abouActivity) {
		activity = abouActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, UpgradePageActivity.class));
	}

}
