/*
 * Animation tick: advances one frame, then reposts itself after 1000 ms while playing, so pause or
 * stop ends the loop.
 */
package com.ixtavex.chinaweather.activity.typhoon;

final class PlayerTickRunnable
  implements Runnable
{
  final LeidaPlayer player;

  PlayerTickRunnable(LeidaPlayer paramLeidaPlayer)
  {
    this.player = paramLeidaPlayer;
  }

  @Override
  public final void run()
  {
    this.player.advance(true);
    if (this.player.playing)
      this.player.handler.postDelayed(this.player.frameRunnable, 1000L);
  }
}
