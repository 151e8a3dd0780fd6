/*
 * On a playback error of PhotoDetailActivity's voice player, releases the player, clears playing
 * and restores the play button. Returning false tells MediaPlayer the error was not handled, so it
 * goes on to call the completion listener.
 */
package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.media.MediaPlayer;

final class PhotoPlayerErrorListener implements MediaPlayer.OnErrorListener {
	/** The activity. */
	final PhotoDetailActivity activity;

	PhotoPlayerErrorListener(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnErrorListener#onError(android.media.MediaPlayer , int, int) */
	@Override
	public boolean onError(final MediaPlayer player, final int what, final int extra) {
		this.activity.player.release();
		this.activity.playing = false;
		this.activity.playVoiceButton.setImageResource(R.drawable.big_play_btn);
		return false;
	}
}
