package com.ixtavex.chinaweather.activity;

import cn.com.dallanor.api.AuthListener;

/**
 * 鉴权回调接口
 * Class <code>WarningAuthListener</code>
 */
final class WarningAuthListener implements AuthListener {
	
	/** Field <code>activity</code> */
	final WarningDetailActivity activity;
	
	/**
	 * Constructs a new <code>WarningAuthListener</code>.
	 * @param warningDetailActivity activity
	 */
	WarningAuthListener(WarningDetailActivity warningDetailActivity) {
		activity = warningDetailActivity;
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
