/*
 * Holds five string values with getters and setters; it has no parsing, checks or other behavior
 * of its own.
 */
package com.evverex.weather.android.bdmap.model;

public class Weather {
	private String wn;
	private String wk;
	private String wd;
	private String td;
	private String tn;
	
	public Weather()
	{
		super();
	}
	public String getTd() {
		return td;
	}
	public String getTn() {
		return tn;
	}
	public String getWd() {
		return wd;
	}
	public String getWk() {
		return wk;
	}
	public String getWn() {
		return wn;
	}
	
	public void setTd(String td) {
		this.td = td;
	}
	public void setTn(String tn) {
		this.tn = tn;
	}
	public void setWd(String wd) {
		this.wd = wd;
	}
	public void setWk(String wk) {
		this.wk = wk;
	}
	public void setWn(String wn) {
		this.wn = wn;
	}
}
