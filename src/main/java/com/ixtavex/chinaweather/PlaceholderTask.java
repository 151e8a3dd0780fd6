/*
 * Holds an Application reference and runs a background step that does nothing and returns null.
 */
package com.ixtavex.chinaweather;

import android.os.AsyncTask;

final class PlaceholderTask extends AsyncTask {
	final Application app;

	PlaceholderTask(Application application) {
		app = application;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return null;
	}
}
