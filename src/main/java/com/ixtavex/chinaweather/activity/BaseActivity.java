package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Common superclass of the app's own screens. Each screen draws its own title bar in its layout,
 * so the window title is switched off here.
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}
}
