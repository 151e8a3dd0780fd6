/*
 * Runs when a clip finishes: it stops the shared player, puts the row's icon back to the play
 * image, clears isPlaying and removes the position from playingIcons, so the next click starts
 * playback afresh.
 */
package com.ixtavex.chinaweather.adapter;

import android.media.MediaPlayer;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;

/**
 * 播放完成回调
 */
final class VoicePlayCompletionListener implements MediaPlayer.OnCompletionListener {
	final CommentAdapter adapter;
	private final ImageView icon;
	private final int position;

	VoicePlayCompletionListener(CommentAdapter adapter, ImageView icon, int position) {
		this.adapter = adapter;
		this.icon = icon;
		this.position = position;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		adapter.player.stop();

		icon.setImageResource(R.drawable.play_icon);
		adapter.isPlaying = false;
		adapter.playingIcons.remove(position);
	}
}
