/*
 * Map mode that shows an upload-info overlay for the address in the intent's "srcadd" extra.
 * onEnter hides the playback, panel and legend controls, then posts UploadSetupRunnable to build
 * the overlay and add it to the map. Clicks are ignored until then; refresh reloads the overlay
 * and locationnow recentres on the user. onExit closes and drops the overlay, and getBounds
 * returns no fixed area.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.overlayers.MUploadInfoOverlays;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.MapActivity;

public final class UploadOverlayController implements MapModeController 
{
  String address = null;
  MUploadInfoOverlays overlay = null;

  @Override
   public void onEnter(MapActivity app)
  {
    this.address = app.getIntent().getStringExtra("srcadd");
    app.rewindButton.setVisibility(8);
    app.playButton.setVisibility(8);
    app.forwardButton.setVisibility(8);
    app.infoPanel.setVisibility(8);
    app.sidePanel.setVisibility(8);
    app.cityAddButton.setVisibility(8);
    app.frameSeekBar.setVisibility(8);
    app.legendButton.setVisibility(8);
    new Handler().post(new UploadSetupRunnable(this,app));
  }

  @Override
   public  void onViewClick(MapActivity act,View v)
  {
	   // overlay is null until UploadSetupRunnable has run, and again after onExit.
	   if(overlay==null){return;}
   try{
    switch (v.getId())
    {
    	default:
    		break;
        case R.id.refresh:
        	overlay.refresh();
        	return;
        case R.id.locationnow:
          act.animateToMyLocation();
         return;
    }
   }catch(Exception e){e.printStackTrace();}
  }

  @Override
  public  void onIntent(MapActivity act,Intent it)
  {
  }

  @Override
  public void onExit(MapActivity paramMapActivity)
  {
    // Closing before nulling lets a later onEnter build a fresh overlay.
    if (this.overlay != null)
      this.overlay.close();
    this.overlay = null;
  }

  @Override
  public MBR getBounds()
  {
    return null;
  }
}
