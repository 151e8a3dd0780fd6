package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;

/**
 * 主界面鉴权回调
 * Class <code>WarningMainAuthListener</code>
 */
final class WarningMainAuthListener implements AuthListener {
	
	/** Field <code>activity</code> */
	final WarningMainActivity activity;
	
	/**
	 * Constructs a new <code>WarningMainAuthListener</code>.
	 * @param warningMainActivity activity
	 */
	WarningMainAuthListener(WarningMainActivity warningMainActivity) {
		activity = warningMainActivity;
	}
	
	/**
	 * All callbacks do nothing, so the result of authorisation has no effect here.
	 */
	@Override
	public final void onComplete() {
	}
	
	@Override
	public final void onError() {
	}
	
	@Override
	public final void onException(Exception ex) {
	}
}
