/*
 * Deferred setup for UploadOverlayController: creates the upload-info overlay for the stored
 * address and adds it to the map view's overlay list.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import com.evverex.weather.android.bdmap.overlayers.MUploadInfoOverlays;
import com.ixtavex.chinaweather.activity.MapActivity;

final class UploadSetupRunnable
  implements Runnable
{
  private final MapActivity activity;
  final UploadOverlayController controller;

  UploadSetupRunnable(UploadOverlayController paramUploadOverlayController, MapActivity paramMapActivity)
  {
    this.controller = paramUploadOverlayController;
    this.activity = paramMapActivity;
  }

  @Override
  public final void run()
  {
    this.controller.overlay = new MUploadInfoOverlays(this.activity, this.controller.address);
    // The overlay is assigned even when mapView is null, so clicks can reach it although it is not
    // drawn.
    if (this.activity.mapView != null)
      this.activity.mapView.getOverlays().add(this.controller.overlay);
  }
}
