/*
 * Callback that ends the frame-loading state once the overlay holds enough frames: it hides the
 * loading view and enables the play button that onEnter disabled.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;
import com.ixtavex.chinaweather.activity.MapActivity;

final class FrameReadyRunnable
  implements Runnable
{
  private final MapActivity activity;
  final LeidaMapController controller;
  private final MLeidaOverlay overlay;

  FrameReadyRunnable(LeidaMapController paramLeidaMapController, MLeidaOverlay OM, MapActivity paramMapActivity)
  {
    this.controller = paramLeidaMapController;
    this.overlay = OM;
    this.activity = paramMapActivity;
  }

  @Override
  public final void run()
  {
    // Compares with maxFrames, not maxFrames + 1, so with the default 5 the controls unlock once 5
    // frames exist.
    if (this.overlay.getFrameSize() >= this.controller.maxFrames)
    {
      this.activity.frameLoadingView.setVisibility(8);
      this.activity.playButton.setEnabled(true);
    }
  }
}
