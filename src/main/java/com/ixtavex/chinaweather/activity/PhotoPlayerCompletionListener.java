package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
import android.media.MediaPlayer;

/**
 * When playback ends, stop the player and show the play icon again.
 */
final class PhotoPlayerCompletionListener implements MediaPlayer.OnCompletionListener {
	/** The activity. */
	final PhotoDetailActivity activity;

	PhotoPlayerCompletionListener(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer) */
	@Override
	public void onCompletion(final MediaPlayer player) {
		this.activity.player.stop();
		this.activity.playing = false;
		this.activity.playVoiceButton.setImageResource(R.drawable.big_play_btn);
		// canLoad lets the next toggle tap restart playback from the start.
		this.activity.canLoad = true;
	}
}
