/*
 * Holds one track point of a typhoon, with every value kept as the raw attribute string from the
 * route XML. It turns that point into display text and into a map color chosen from the wind
 * speed. Typhoon.init reads t, jd and wd to place the point and to classify it as observed or
 * forecast.
 */
package com.evverex.weather.android.bdmap.model;

import com.evverex.weather.android.bdmap.overlayers.MVector;

public class TyphoonNode {
	private String y; // year
	private String m; // Month
	private String d; // day
	private String h ; // hour
	/**
	 * Typhoon.init treats the value "00" as an observed point, and the first node with any other
	 * value starts the forecast part of the track.
	 */
	private String t;
	private String jd; // longitude
	private String wd; // latitude
	private String qy; // 气压
	private String fs; // 风速
	private String b7;	// 七级风半径
	private String b10; // 十级风半径
	private String fx; // 风向
	private String sd; // 风力
	private String fl;
	/**
	 * Fills three format strings joined by "\r\n". The arguments go in the order the placeholders
	 * appear: b7 comes before fs, and b10 after fs. Reordering them would put values under the
	 * wrong labels.
	 */
	public String getInfo() {
		StringBuffer sb = new StringBuffer();
		sb.append(String.format(" %s年 %s月  %s 日  %s 时 台风实况数据  " + "\r\n"
                                + " 经度 %s,纬度 %s \t" +
                                " 七级风圈半径%s 公里" + "\r\n" +
                                " 最大风速  %s  米/秒  \t" +
                                " 十级风圈半径   %s 公里",
                                getY(), getM(), getD(), getH(), getJd(), getWd(),
				               getB7(), getFs(), getB10()));
		sb.append(String.format("\r\n 移动速度%s 公里/小时 \t" +
                                " 中心气压  %s 百帕" , getSd(),
                                getQy()));
		sb.append(String.format("\r\n 移动风向 %s  \t" +
                                " 中心风力  %s 级" , getFx(),
                                getFl()));
		return sb.toString();
	}
	public String getM() {
		return m;
	}
	public String getTime(){
		String time = this.getY()+"年"+ this.getM() +"月"+this.getD()+"日"+ this.getH()+"时";
		return time;
	}
	public String getD() {
		return d;
	}
	public String getT() {
		return t;
	}
	public String getJd() {
		return jd;
	}
	public String getWd() {
		return wd;
	}
	public String getQy() {
		return qy;
	}
	public String getFs() {
		return fs;
	}
	public String getFx() {
		return fx;
	}
	public String getSd() {
		return sd;
	}
	public String getFl() {
		return fl;
	}

	/**
	 * 按风速分级返回颜色
	 */
	public int getColor()
	{
		double sp = Double.parseDouble(fs);
		String strColor = "";
		int level;
		if (sp>=51)
			level = 6;
		else
		if (41.5<=sp && sp<=50.9)
			level = 5;
		else
		if (32.7 <= sp && sp<= 41.4)
			level = 4;
		else
		if (24.5 <= sp && sp <= 32.6)
			level = 3;
		else
		if (17.2 <= sp && sp <= 24.4)
			level = 2;
		else
		if (10.8 <= sp && sp <= 17.1)
			level = 1;
		else
			level = 0;
		switch (level)
		{
			case 1:
				strColor = "#00FFE0";
				break;
			case 2:
				strColor = "#FFF400";
				break;
			case 3:
				strColor = "#FF912D";
				break;
			case 4:
				strColor = "#FF0505";
				break;
			case 5:
				strColor = "#FF3BA4";
				break;
			case 6:
				strColor = "#AF00DA";
				break;
			default:
				break;
		}
		// Every level, including level 0, goes through MVector.parseToColor.
		return MVector.parseToColor(strColor);
	}
	public String getY() {
		return y;
	}
	public void setB10(String b10) {
		this.b10 = b10;
	}
	public void setB7(String b7) {
		this.b7 = b7;
	}
	public void setD(String d) {
		this.d = d;
	}
	public void setFl(String fl) {
		this.fl = fl;
	}
	public void setFs(String fs) {
		this.fs = fs;
	}
	public void setFx(String fx) {
		this.fx = fx;
	}
	public void setH(String h) {
		this.h = h;
	}
	public void setJd(String jd) {
		this.jd = jd;
	}
	public void setM(String m) {
		this.m = m;
	}
	public void setQy(String qy) {
		this.qy = qy;
	}
	public void setSd(String sd) {
		this.sd = sd;
	}
	public void setT(String t) {
		this.t = t;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public void setY(String y) {
		this.y = y;
	}
	public String getB10() {
		return b10;
	}
	public String getB7() {
		return b7;
	}
	public String getH() {
		return h;
	}
	
}
