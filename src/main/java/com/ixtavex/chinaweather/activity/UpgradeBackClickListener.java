package com.ixtavex.chinaweather.activity;

import android.view.View;

/**
 * 返回按钮事件
 * Class <code>UpgradeBackClickListener</code>
 */
final class UpgradeBackClickListener implements View.OnClickListener {
	
	/** Field <code>activity</code> */
	final UpgradePageActivity activity;
	
	/**
	 * Constructs a new <code>UpgradeBackClickListener</code>.
	 * @param upgradePageActivity acitvity
	 */
	UpgradeBackClickListener(UpgradePageActivity upgradePageActivity) {
		activity = upgradePageActivity;
	}
	
	@Override
	public final void onClick(View v) {
		// Finishes the activity and returns to the previous screen.
		activity.finish();
	}
}
