/*
 * Package-private constants shared by the utility classes: SharedPreferences file names,
 * validation regexes, a key string and server endpoints. REG_UUID accepts exactly fifteen digits
 * and is what UserIdUtil checks ids against. REG_PHONE accepts an optional plus followed by 11 to
 * 15 digits or hyphens; for example, "12345678901" matches and "1234567890" does not.
 */
package cn.com.dallanor.util;

/**
 * 一些常量
 *
 */
class UtilConstants {

	/**
	 * 用户id缓存
	 */
	public static final String USER_CACHE = "cache.local";

	/** 微博登录信息缓存 */
	public static final String WEIBO_CACHE = "chinaweather.weibo.cache";
	
	/** 推送相关缓存 */
	public static final String PUSH_CACHE = "chinaweather.push.cache";
	
	/**
	 * 元数据配置缓存
	 */
	public static final String METADATA_CACHE = "chinaweather.metaData.cache";
	
	/**
	 * 加解密key
	 */
	public static final String KEY = "REPLACE_WITH_KEY";
	
	/**
	 * 匹配uuid的正则
	 */
	public static final String REG_UUID = "[0-9]{15}";
	
	/**
	 * 匹配手机号码的正则
	 */
	public static final String REG_PHONE = "[\\+]?[0-9-]{11,15}";
	
	public static final String HOST_PUSH = "http://msg.forecast.example/gpns/msg/get";
	
	/** 授权解析地址 */
	public final static String AUTHORIZE_URL = "http://app.forecast.example/appManage";
	/** 授权本地缓存key */
	public final static String AUTHORIZE_CACHE = "chinaweather.authorize.cache";
}
