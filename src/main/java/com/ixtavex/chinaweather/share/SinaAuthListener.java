/*
 * Listener passed to Sina binding; all three methods are empty, so neither success nor failure
 * leads to any further step.
 */
package com.ixtavex.chinaweather.share;

import cn.com.dallanor.api.AuthListener;

final class SinaAuthListener implements AuthListener {
	final ShareHelper shareHelper;
	SinaAuthListener(ShareHelper shareHelper) {
		this.shareHelper = shareHelper;
	}

	@Override
	public void onComplete() {
	    
	}

	@Override
	public void onException(Exception e) {
	}

	@Override
	public void onError() {
	}

}
