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
	 * Releases the shared player, which leaves it unusable for later reset and setDataSource
	 * calls.
	 */
	@Override
	public final boolean onError(MediaPlayer arg0, int arg1, int arg2) {
		adapter.player.release();

		icon.setImageResource(R.drawable.play_icon);
		adapter.isPlaying = false;
		// Returning false means the completion listener is also called after the error.
		return false;
	}
}
