package com.ixtavex.chinaweather.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;

/**
 * 播放错误监听
 */
final class VoicePlayErrorListener implements MediaPlayer.OnErrorListener {
	final CommentAdapter adapter;
	private final ImageView icon;

	VoicePlayErrorListener(CommentAdapter adapter, ImageView icon) {
		this.adapter = adapter;
		this.icon = icon;
	}

	/**
	 * Resets the shared player, so later clicks can set a new data source on it.
	 */
	@Override
	public final boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		adapter.player.reset();

		icon.setImageResource(R.drawable.play_icon);
		adapter.isPlaying = false;
		// Returning true keeps the completion listener from calling stop() on the reset player.
		return true;
	}
}
