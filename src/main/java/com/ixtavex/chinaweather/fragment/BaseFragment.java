package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixtavex.chinaweather.Application;

/**
 * Base of the app's fragments. Holds the application (for the DAOs) and the host activity as
 * context; both are set in onAttach, before onCreateView runs.
 */
public class BaseFragment extends Fragment {
	protected Application app;
	protected Context context;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		app = (Application) activity.getApplication();
	}
}
