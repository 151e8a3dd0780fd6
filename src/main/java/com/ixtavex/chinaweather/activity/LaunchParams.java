package com.ixtavex.chinaweather.activity;

import android.content.Intent;

import java.util.List;

/**
 * 启动参数设置类
 * Class <code>LaunchParams</code>
 */
public final class LaunchParams {
	
	/**
	 * Fields are public and set directly; the constructor is protected.
	 */
	protected LaunchParams() {
	}
	
	/** Field <code>intent</code> */
	public Intent intent;
	
	/** Field <code>flags</code> */
	public int flags;
	
	/** Field <code>items</code> */
	public List items;
	
	/** Field <code>title</code> */
	public String title;
	
	/** Field <code>content</code> */
	public String content;
	
	/** Field <code>requestCode</code> */
	public int requestCode;
}
