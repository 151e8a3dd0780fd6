package cn.com.dallanor.constants;

public enum Constants$ImageSuffix {
		jpg, jpeg, png
	}
