package cn.com.dallanor.constants;

public enum Constants$UserType {
		ChinaWeather, SinaWeibo, TencWeibo, RenrWeb
	}
