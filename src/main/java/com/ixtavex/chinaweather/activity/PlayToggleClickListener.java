package com.ixtavex.chinaweather.activity;

import com.ixtavex.chinaweather.R;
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
		// The three states depend on playing, paused and canLoad together; a state
		// matching none of them makes the tap do nothing.
		if (this.activity.playing && this.activity.player.isPlaying() && !this.activity.canLoad) {
			this.activity.playVoiceButton.setImageResource(R.drawable.big_play_btn);
			this.activity.player.pause();
			this.activity.paused = true;
		} else if (!this.activity.playing && this.activity.canLoad) {
			this.activity.playVoiceButton.setImageResource(R.drawable.big_stop_btn);
			this.activity.playing = true;
			// canLoad is cleared after playback starts, so a completion raised right
			// then would be overwritten.
			PhotoDetailActivity.playVoice(this.activity, this.activity.voiceUrl);
			this.activity.canLoad = false;
		} else if (this.activity.playing && !this.activity.canLoad && this.activity.paused) {
			this.activity.player.start();
			this.activity.paused = false;
			this.activity.playVoiceButton.setImageResource(R.drawable.big_stop_btn);
		}
	}
}
