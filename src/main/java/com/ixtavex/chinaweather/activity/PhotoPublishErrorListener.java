/*
 * On a playback error in PhotoPublishActivity, releases mediaPlayer, clears voiceStarted and
 * resets playIcon to voice_play. Returning false tells MediaPlayer the error was not handled, so
 * it goes on to call any completion listener.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.media.MediaPlayer;

final class PhotoPublishErrorListener implements MediaPlayer.OnErrorListener {
	/** The activity. */
	final PhotoPublishActivity activity;

	PhotoPublishErrorListener(final PhotoPublishActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer, int, int) */
	@Override
	public boolean onError(final MediaPlayer player, final int what, final int extra) {
		this.activity.mediaPlayer.release();
		this.activity.voiceStarted = false;
		this.activity.playIcon.setImageResource(R.drawable.voice_play);
		return false;
	}
}
