/*
 * Frame cursor and timer for the radar animation. frameIndex tracks the frame on screen, with -1
 * meaning none yet. The playing flag gates the repeating PlayerTickRunnable posted on handler.
 * showFrame keeps the seek bar, the overlay and the index in step, and stop and restart reset the
 * index so the next tick shows frame 0.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.os.Handler;

import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;
import com.ixtavex.chinaweather.activity.MapActivity;

final class LeidaPlayer
{
  final LeidaMapController controller;
  Handler handler;
  private MapActivity activity;
  private MLeidaOverlay overlay;
  /**
   * Index of the shown frame; -1 means playback has not shown one yet.
   */
  private int frameIndex;
  boolean playing;
  Runnable frameRunnable;

  public LeidaPlayer(LeidaMapController paramLeidaMapController, MapActivity paramMapActivity, MLeidaOverlay O)
  {
    this.controller = paramLeidaMapController;
    this.handler = new Handler();
    this.activity = null;
    this.overlay = null;
    this.frameIndex = -1;
    this.playing = false;
    this.frameRunnable = new PlayerTickRunnable(this);
    this.activity = paramMapActivity;
    this.overlay = O;
  }

  public final void advance(boolean paramBoolean)
  {
    // A timer tick (true) advances only while playing; a manual step (false) always advances.
    if (((!paramBoolean) || (this.playing)) && (this.overlay != null))
    {
      // Past the last index the controller stops playback, which resets frameIndex to -1. The next
      // check then shows frame 0; for example at index 5 with maxFrames 5, the player wraps to 0
      // and stays stopped.
      if (1 + this.frameIndex > this.controller.maxFrames)
        this.controller.applyMode(this.activity, 1);
      // The index moves only onto frames already counted by getFrameSize, so it waits while
      // downloads are incomplete.
      if (1 + this.frameIndex <= this.overlay.getFrameSize())
        showFrame(1 + this.frameIndex);
    }
  }

  public final void close()
  {
    stop();
    if ((this.handler != null) && (this.frameRunnable != null))
      this.handler.removeCallbacks(this.frameRunnable);
    this.overlay.close();
  }

  public final boolean isLegendVisible()
  {
    return this.overlay.isbIsLegend();
  }

  public final void pause()
  {
    this.playing = false;
  }

  public final void refresh()
  {
    this.overlay.refresh();
  }

  public final void restart()
  {
    this.frameIndex = -1;
    this.playing = true;
    // Posting immediately makes the first tick show frame 0 without waiting a second.
    this.handler.post(this.frameRunnable);
  }

  public final void setLegendVisible(boolean paramBoolean)
  {
    this.overlay.setbIsLegend(paramBoolean);
  }

  public final void showFrame(int paramInt)
  {
    if (this.overlay != null)
    {
      // Out-of-range values are clamped to 0..getFrameSize() instead of being rejected.
      if (paramInt < 0)
        paramInt = 0;
      int i = this.overlay.getFrameSize();
      if (paramInt > i)
        paramInt = i;
      this.activity.frameSeekBar.setProgress(paramInt);
      this.overlay.showFrame(paramInt);
      this.frameIndex = paramInt;
    }
  }

  public final void startPlaying()
  {
    this.playing = true;
    this.handler.post(this.frameRunnable);
  }

  public final void stepBackward()
  {
    // At the first frame, stepping back stays on frame 0.
    if (-1 + this.frameIndex < 0)
    {
      showFrame(0);
      return;
    }
    showFrame(-1 + this.frameIndex);
  }

  public final void stop()
  {
    this.frameIndex = -1;
    this.playing = false;
  }
}
