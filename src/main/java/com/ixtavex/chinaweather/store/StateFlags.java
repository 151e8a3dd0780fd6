/*
 * Two public boolean flags, loading and ready, both false at start, plus the owning AppSettings.
 */
package com.ixtavex.chinaweather.store;

public final class StateFlags {
	final AppSettings settings;

	public boolean loading;
	public boolean ready;

	public StateFlags(AppSettings settings) {
		this.settings = settings;
		this.loading = false;
		this.ready = false;
	}
}
