/*
 * Deferred job that asks the radar overlay to download maxFrames + 1 frames, one for each seek bar
 * position 0..maxFrames. It passes along the callback built in onEnter.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;

final class FrameDownloadRunnable
  implements Runnable
{
  final LeidaMapController controller;
  private final MLeidaOverlay overlay;
  private final Runnable callback;

  FrameDownloadRunnable(LeidaMapController paramLeidaMapController, MLeidaOverlay mleidaoverlay, Runnable callback)
  {
    this.controller = paramLeidaMapController;
    this.overlay = mleidaoverlay;
    this.callback = callback;
  }

  @Override
  public final void run()
  {
    this.overlay.download(this.controller.maxFrames + 1, true, this.callback);
  }
}
