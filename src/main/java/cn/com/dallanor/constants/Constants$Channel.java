package cn.com.dallanor.constants;

public enum Constants$Channel {
		 SMS, SinaWeibo, TencWeibo, RenrWeb, Qzone,WeiXin,Email
	}
