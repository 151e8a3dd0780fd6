package cn.com.dallanor.constants;

public class Constants {

	public enum Channel {
		 SMS, SinaWeibo, TencWeibo, RenrWeb, Qzone,WeiXin,Email
	}

	public static abstract interface CommentType {
		public static String TEXT = "text";
		public static String VOICE = "voice";
	}

	public enum ImageSuffix {
		jpg, jpeg, png
	}

	public enum Sex {
		male, female
	}

	public enum UserType {
		ChinaWeather, SinaWeibo, TencWeibo, RenrWeb
	}

	/** Data language; toString().toLowerCase() gives the path and dictionary key (zh_cn, en). */
	public enum Language {
		ZH_CN, EN
	}

	/** What a share carries, recorded in the shared-info statistics. */
	public enum ShareType {
		Weather, Warning
	}
}
