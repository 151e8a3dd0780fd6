package cn.com.dallanor.constants;

public enum Constants$Sex {
		male, female
}
