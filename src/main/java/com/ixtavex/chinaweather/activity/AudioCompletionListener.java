/*
 * Resets the photo publish screen's voice playback when a MediaPlayer clip ends: it stops the
 * shared player, shows the play icon again and marks the voice as ready to replay.
 */
package com.ixtavex.chinaweather.activity;

import android.media.MediaPlayer;

import com.ixtavex.chinaweather.R;

final class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    AudioCompletionListener(PhotoPublishActivity activity) {
        this.activity = activity;
    }

    final PhotoPublishActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.mediaPlayer.stop();

        activity.voiceStarted = false;
        activity.playIcon.setImageResource(R.drawable.play1);
        activity.voiceReady = true;
    }
}
