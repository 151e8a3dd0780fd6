/*
 * Accumulates strings in a buffer, each followed by "|".
 */
package com.ixtavex.chinaweather.store;

/**
 * 管道符字符串.
 * 
 *
 */
public final class PipeStringList {
	/**
	 * Instance.
	 */
	final AppSettings appSettings;
	public PipeStringList(AppSettings appSettings) {
		this.appSettings = appSettings;
		this.enabled = false;
		this.text = "";
		this.ready = false;
		this.stringBuffer = new StringBuffer();
	}

	/**
	 * 可不可用.
	 */
	public boolean enabled;

	/**
	 * 管道符字符串.
	 */
	public String text;

	/**
	 * 用于累计.
	 */
	private StringBuffer stringBuffer;

	/**
	 * 是否完成.
	 */
	public boolean ready;

	/**
	 * 添加到字符串.
	 * 
	 * @param s
	 *            字符串.
	 */
	public final void add(String s) {
		// s is skipped whenever it already appears anywhere in the buffer: with "ab|", add("a") is
		// skipped though "a" was never added alone. An empty string is always skipped.
		if (!this.stringBuffer.toString().contains(s)) {
			this.stringBuffer.append(s + "|");
		}
	}
}
