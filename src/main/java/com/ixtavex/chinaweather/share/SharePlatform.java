/*
 * Share targets chosen through ShareHelper.setPlatform; RENREN and SMS both send by SMS.
 */
package com.ixtavex.chinaweather.share;

public enum SharePlatform {

	TENCENT, SINA, RENREN, SMS;

	private SharePlatform() {
	}

}
