/*
 * Starts or stops playback of one voice comment through the adapter's shared MediaPlayer. A click
 * on the row that is playing stops it; a click while another row plays resets that row's icons and
 * the player, then starts this clip; otherwise this clip starts directly. The clip URL is the
 * voice host followed by voiceName and ".amr". The playing icon, the playingIcons map and
 * isPlaying are kept in step with the completion and error listeners.
 */
package com.ixtavex.chinaweather.adapter;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CommentEntity;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * 音频栏点击动画与逻辑
 */
public final class VoiceClickListener implements View.OnClickListener {
	final CommentAdapter adapter;
	private CommentEntity comment;
	private int position;
	private ImageView icon;

	public VoiceClickListener(CommentAdapter adapter, CommentEntity comment, int position,
			ImageView icon) {
		this.adapter = adapter;
		this.position = position;
		this.comment = comment;
		this.icon = icon;
	}

	@Override
	public final void onClick(View v) {
		// 点击时正在播放的
		if (adapter.playingIcons.containsKey(position) && adapter.isPlaying) {
			adapter.isPlaying = false;
			((ImageView) adapter.playingIcons.get(position))
					.setImageResource(R.drawable.play_icon);
			adapter.playingIcons.remove(position);
			adapter.player.reset();
		} else {
			// Another row is playing: every mapped icon goes back to the play image before the map
			// is cleared.
			if (!adapter.playingIcons.containsKey(position)
					&& adapter.isPlaying) {
				Iterator iterator = adapter.playingIcons.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					((ImageView) entry.getValue())
							.setImageResource(R.drawable.play_icon);
				}
				adapter.playingIcons.clear();
				adapter.isPlaying = false;
				adapter.player.reset();

				icon.setImageResource(R.drawable.luyin_icon);
				adapter.playingIcons.put(position, icon);
				// For voiceName "abc" the URL ends in "/voice/abc.amr".
				String audioUrl = "http://media.example/voice/"
						+ comment.voiceName + ".amr";

				try {

					adapter.player.reset();
					adapter.player.setDataSource(audioUrl);
					// Prepare in the background and start once the remote audio is buffered.
					adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					adapter.player.prepareAsync();
					// The flag becomes true as soon as preparation is requested, before any sound
					// plays, so a second click during buffering takes the stop path.
					adapter.isPlaying = true;
					// Listeners are set after prepareAsync, so only this position's completion is
					// reported.
					adapter.player.setOnCompletionListener(new VoicePlayCompletionListener(adapter, icon, position));
					adapter.player.setOnErrorListener(new VoicePlayErrorListener(adapter, icon));

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}



			} else {
				icon.setImageResource(R.drawable.luyin_icon);
				adapter.playingIcons.put(position, icon);
				String audioUrl = "http://media.example/voice/"
						+ comment.voiceName + ".amr";
				try {

					adapter.player.reset();
					adapter.player.setDataSource(audioUrl);
					adapter.player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							mp.start();
						}
					});
					adapter.player.prepareAsync();
					adapter.isPlaying = true;
					adapter.player.setOnCompletionListener(new VoicePlayCompletionListener(adapter, icon, position));
					adapter.player.setOnErrorListener(new VoicePlayErrorListener(adapter, icon));
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
