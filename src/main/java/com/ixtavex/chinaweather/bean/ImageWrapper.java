/*
 * Mutable record with public fields for one image entry; width defaults to 230 and other numbers
 * to zero.
 */
package com.ixtavex.chinaweather.bean;

public class ImageWrapper {
	public int res, laudQuantity, id;
	public int width = 230, height;
	public String url;
	public String voicePath;
	public String imageType;
	public String address;
	public String des;
	public String upLoadTime;
}
