/*
 * Ends the owning share activity when its view is clicked, by calling finish on the activity given
 * at construction.
 */
package com.ixtavex.chinaweather.wxapi;

import android.view.View;

/**
 * Listener class for closing share activity.
 */
final class CloseClickListener implements View.OnClickListener
{
	final WXEntryActivity	activity;

	CloseClickListener(final WXEntryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View arg0)
	{
		activity.finish();
	}
}
