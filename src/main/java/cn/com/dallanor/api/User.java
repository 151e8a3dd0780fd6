/*
 * Checks and clears the stored login session kept by LoginUtil.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.LoginUtil;

import java.util.Date;

/**
 * 用户
 */
public class User {
	
	/**
	 * 判断用户登录是否过期
	 * 
	 * @param context 上下文
	 * @return false=没过期,true=过期
	 */
	public boolean isExpired(Context context) {
		boolean isExpired = true;
		String expireTime = LoginUtil.getExpireTime(context);
		// An expire time that is absent or cannot be parsed counts as expired, while a time
		// exactly equal to now counts as not expired.
		Date date = CommonUtil.Str2Date(expireTime);
		if(date == null){
			isExpired = true;
		}else{
			Date currentDate = new Date();
			if(date.before(currentDate)){
				isExpired = true;
			}else{
				isExpired = false;
			}
		}
		return isExpired;
	}
	
	/**
	 * 登出
	 * 
	 * @param context 上下文
	 */
	public void logout(Context context) {
		// Logging out overwrites every stored field with an empty string, and groupId with null.
		LoginUtil.saveVerification(context, "", "", "", "", null, "", "", "", "");
	}
}
