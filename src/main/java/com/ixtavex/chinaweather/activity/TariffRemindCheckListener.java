/*
 * Saves the reminder switch to Config under the key held in activity.source, storing "yes" when
 * checked and "no" otherwise.
 */
package com.ixtavex.chinaweather.activity;

import android.widget.CompoundButton;

import com.ixtavex.chinaweather.util.Config;

/**
 * 资费变更提醒开关设置变更监听
 * Class <code>TariffRemindCheckListener</code>
 */
final class TariffRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
	
	/** Field <code>activity</code> */
	final TariffRemindActivity activity;
	
	/**
	 * Constructs a new <code>TariffRemindCheckListener</code>.
	 * @param tariffRemindActivity activity
	 */
	TariffRemindCheckListener(TariffRemindActivity tariffRemindActivity) {
		activity = tariffRemindActivity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// The key is read on each change, so it follows whatever source the activity holds at that
		// moment.
		Config.getInstance().setItem(
				activity.source, isChecked ? "yes" : "no");
	}
}
