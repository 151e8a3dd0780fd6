package com.evverex.weather.android.bdmap.overlayers;

//定义覆盖物动作接口
public interface IMOverlay {

	void play();				//播放覆盖物显示
	void showPref();		//显示前一份覆盖物
	void showNext();			//显示后一份覆盖物
	/**
	 * Jumps straight to frame i, unlike the relative steps above.
	 */
	void showFrame(int i);	//显示指定的第i份覆盖物
}
