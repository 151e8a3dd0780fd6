/*
 * Map mode that plays an animated radar overlay. onEnter reads an optional bounding box from the
 * intent, then builds and styles the overlay and wraps it in a LeidaPlayer. It schedules the frame
 * download 4 s later, and the play button stays disabled until FrameReadyRunnable sees enough
 * frames. applyMode is the single state machine: 0 playing, 1 stopped and 2 paused, with requests
 * 3 and 4 ending in 1. Clicks and seek bar drags go through the player, and onExit stops it and
 * releases the overlay.
 */
package com.ixtavex.chinaweather.activity.typhoon;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import com.evverex.weather.android.bdmap.overlayers.MBR;
import com.evverex.weather.android.bdmap.overlayers.MLeidaOverlay;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.activity.MapActivity;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class LeidaMapController  
  implements SeekBar.OnSeekBarChangeListener,
  MapModeController
{
	 /**
	  * Highest frame index. The seek bar runs from 0 to this value, and the download fetches this
	  * many plus one.
	  */
	 int maxFrames = 5;
  /**
   * Current playback mode as recorded by applyMode; starts as stopped (1).
   */
  private int mode = 1;
  private LeidaPlayer player = null;
  private MBR range = null;

  void applyMode(MapActivity act, int newmode)
  {
    // Before onEnter or after onExit there is no player, so every request just shows not playing
    // and resets to stopped.
    if (this.player == null)
    {
      act.setPlaying(false);
      this.mode = 1;
      return;
    }
    // Each case catches exceptions and re-enters with request 3, which delegates to request 1 so
    // the view ends up stopped.
    switch (newmode)
    {
    default:
      return;
    case 0:
    	try {
    	// From pause, playback resumes at the current frame. From stop, restart resets the index
    	// to -1, so the first tick shows frame 0.
    	if (this.mode == 2)
        {
          this.player.startPlaying();
          act.setPlaying(true);
          this.mode = 0;
        }
    	else {
    	this.player.restart();
    	act.setPlaying(true);
    	this.mode = 0;}
    	}catch(Exception e){applyMode(act,3); e.printStackTrace();}
      return;
    case 2:
    	try {
      this.player.pause();
      act.setPlaying(false);
      this.mode = 2;
    	}catch (Exception e){applyMode(act,3); e.printStackTrace();}
      return;
    case 1:
    	 try {
      player.stop();
      act.setPlaying(false);
      this.mode = 1;}
    	 catch (Exception e){applyMode(act,3); e.printStackTrace();}
      return;
    // Refresh reloads the overlay and records mode 1, without calling the player's stop.
    case 4:
    	try {
      this.player.refresh();
      act.setPlaying(false);
      this.mode = 1;
    	} catch(Exception ex) {applyMode(act,3); ex.printStackTrace();}
      return;
    // Request 3 is a plain alias for stop; onExit and the exception handlers use it.
    case 3:
    	try {
      applyMode(act,1);
       }catch (Exception ex){applyMode(act,3); ex.printStackTrace();}     
      return;
    
    }
  }

  @Override
  public void onEnter(MapActivity app)
  {
    app.sidePanel.setVisibility(8);
    app.infoPanel.setVisibility(8);
    app.cityAddButton.setVisibility(8);
    // The optional "range" extra is a '|'-separated list such as "72|3|141|54". Blank or
    // unparsable tokens are skipped, so exactly four valid numbers are needed.
    String str = app.getIntent().getStringExtra("range");
    if (!StringUtil.isEmpty(str))
    {
      StringTokenizer localStringTokenizer = new StringTokenizer(str, "|");
      
      List localObject = new ArrayList();
      while (localStringTokenizer.hasMoreTokens())
      {
        String NS = localStringTokenizer.nextToken();
        if (!StringUtil.isEmpty(NS))
          try
          {
            localObject.add(Double.valueOf(NS));
            
          }
          catch (NumberFormatException localNumberFormatException)
          {
          }
      }
      // Any count other than four leaves range unset, and the default box below applies.
      if (localObject.size() == 4)
        try
        {
          this.range = new MBR(((Double)localObject.get(0)).doubleValue(), ((Double)localObject.get(1)).doubleValue(), ((Double)localObject.get(2)).doubleValue(), ((Double)localObject.get(3)).doubleValue());
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
    }
    // range is never cleared in onExit, so a box from an earlier entry survives when a later
    // intent has none.
    if (this.range == null)
      this.range = new MBR(72.08D, 3.52D, 141.12D, 54.30D);

    MLeidaOverlay localLeidaOverlay = new MLeidaOverlay(app.mapView, app);
    localLeidaOverlay.setMaxLevel(16);
    Paint localPaint = new Paint();
    localPaint.setTextSize(MyAndroid.dipToPx(app, 20.0F));
    // Android ARGB ints: -65536 is opaque red, and the shadow colour -16777216 is opaque black.
    localPaint.setColor(-65536);
    localPaint.setTypeface(Typeface.DEFAULT);
    localPaint.setAntiAlias(true);
    localPaint.setShadowLayer(3.0F, 3.0F, 3.0F, -16777216);
    localLeidaOverlay.setFirstTitleStyle(MyAndroid.dipToPx(app, 100.0F), MyAndroid.dipToPx(app, 30.0F), localPaint);
    // Vertical legend position depends on the screen size
    int legendTop = 180;
    // The checks run in order, so a 400 or 320 match wins over the small-screen test, and anything
    // unmatched keeps 180.
    if (app.getResources().getDimension(R.dimen.screen_density_standard) == 400.0F)
      legendTop = 115;
    else if (app.getResources().getDimension(R.dimen.screen_density_standard) == 320.0F)
      legendTop = 95;
    else if (MyAndroid.isSmall(app))
      legendTop = 125;
    else if (app.getResources().getDimension(R.dimen.screen_density_standard) == 960.0F)
      legendTop = 230;
    else if (app.getResources().getDimension(R.dimen.screen_density_standard) == 1280.0F)
      legendTop = 255;
    localLeidaOverlay.setLegendPos(10, legendTop);
    localLeidaOverlay.setbIsLegend(true);
    this.player = new LeidaPlayer(this,app, localLeidaOverlay);
    // Seek bar positions map directly to frame indices passed to showFrame.
    app.frameSeekBar.setMax(this.maxFrames);
    app.frameSeekBar.setOnSeekBarChangeListener(this);
    // Loading view shown and play disabled until FrameReadyRunnable finds at least maxFrames
    // frames.
    app.frameLoadingView.setVisibility(0);
    app.playButton.setEnabled(false);
    FrameReadyRunnable localFrameReadyRunnable = new FrameReadyRunnable(this,localLeidaOverlay,app);
    // The handler is bound to the calling thread's looper, and the download starts 4 s later.
    new Handler().postDelayed(new FrameDownloadRunnable(this,localLeidaOverlay,localFrameReadyRunnable), 4000L);
  }

  @Override
   public void onViewClick(MapActivity act,View v)
  {
	  // Clicks are ignored before onEnter creates the player and after onExit drops it.
	  if(player==null){return;}
    try{
    switch (v.getId())
    {
    	default:
    		break;
        case R.id.rewind:
          player.stepBackward();
          return;
        case R.id.start:
        	// The play button toggles: while playing it pauses, otherwise it starts or resumes.
        	if(mode==0)
        	{
            applyMode(act,2);
        	}
        	else
            applyMode(act,0);	
          return;
        case R.id.forward:
          player.advance(false);
          return;
        case R.id.icon:
          player.setLegendVisible(!player.isLegendVisible());
          return;
        case R.id.refresh:
          applyMode(act,4);
          return;
        case R.id.locationnow:
          act.animateToMyLocation();
          return;
    }
    }catch(Exception e){e.printStackTrace();}
  }
  
  @Override
  public void onExit(MapActivity paramMapActivity)
  {
    // Playback is stopped before the player and its overlay are closed.
    applyMode(paramMapActivity,3);
    if (this.player != null)
      this.player.close();
    this.player = null;
  }

  @Override
  public MBR getBounds()
  {
    return this.range;
  }

  @Override
  public void onIntent(MapActivity act,Intent it)
  {
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    // showFrame's own setProgress calls also reach this listener with fromUser false. They are
    // filtered out so they do not seek again.
    if (fromUser)
      this.player.showFrame(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
