package com.ixtavex.chinaweather.activity;

import android.view.View;

/**
 * Play toggle: pause, restart after completion, or resume after pause.
 */
final class PlayToggleClickListener implements View.OnClickListener {
	/** The activity. */
	final PhotoDetailActivity activity;

	PlayToggleClickListener(final PhotoDetailActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(final View v) {
		// The three states depend on playing, paused and playbackCompleted together; a state
		// matching none of them makes the tap do nothing.
		if (this.activity.playing && this.activity.mediaPlayer.isPlaying() && !this.activity.playbackCompleted) {
			this.activity.playIcon.setImageResource(2130837527);
			this.activity.mediaPlayer.pause();
			this.activity.paused = true;
		} else if (!this.activity.playing && this.activity.playbackCompleted) {
			this.activity.playIcon.setImageResource(2130837529);
			this.activity.playing = true;
			// playbackCompleted is cleared after playback starts, so a completion raised right
			// then would be overwritten.
			PhotoDetailActivity.startVoicePlayback(this.activity, this.activity.voicePath);
			this.activity.playbackCompleted = false;
		} else if (this.activity.playing && !this.activity.playbackCompleted && this.activity.paused) {
			this.activity.mediaPlayer.start();
			this.activity.paused = false;
			this.activity.playIcon.setImageResource(2130837529);
		}
	}
}
