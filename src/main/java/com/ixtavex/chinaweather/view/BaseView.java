/*
 * Abstract FrameLayout base that builds its views and loads data once during construction, then
 * reloads on request after a 500 ms delay through a handler bound to the constructing thread's
 * looper.
 */
package com.ixtavex.chinaweather.view;

import android.content.Context;
import android.os.Handler;
import android.widget.FrameLayout;

public abstract class BaseView extends FrameLayout {

	protected Object obj;
	protected static final int DURATION = 500;
	private Context context;
	protected final Handler handler = new Handler();
	protected boolean isFirstShow = true;

	public BaseView(Context context, Object p) {
		super(context);
		this.obj = p;
		// Both calls run inside the superclass constructor, before a subclass's own constructor
		// body and field initializers, so subclass fields are still unset there.
		initViews();
		firstShowView();
	}

	/**
	 * 初始化界面
	 */
	protected abstract void initViews();

	/**
	 * 加载数据的方法
	 */
	protected abstract void loadData();

	protected void firstShowView() {
		if (isFirstShow) {
			loadData();
			isFirstShow = false;
		}
	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadData();
			}
		}, DURATION);
	}
}
