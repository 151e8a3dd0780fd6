package com.ixtavex.chinaweather.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.evverex.weather.android.bdmap.model.Typhoon;
import com.ixtavex.chinaweather.util.NetWorkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 台风列表加载任务
 * Class <code>TyphoonLoadTask</code>
 */
@SuppressWarnings("rawtypes")
final class TyphoonLoadTask extends AsyncTask {
	
	/** Field <code>activity</code> */
	final TyphoonListActivity activity;
	
	/**
	 * Constructs a new <code>TyphoonLoadTask</code>.
	 * @param ctx activity
	 */
	private TyphoonLoadTask(TyphoonListActivity ctx) {
		activity = ctx;
	}
	
	/**
	 * Constructs a new <code>TyphoonLoadTask</code>.
	 * @param ctx activity
	 * @param unused
	 */
	TyphoonLoadTask(TyphoonListActivity ctx, byte unused) {
		this(ctx);
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// The raw AsyncTask hands over an Object[], so the year is taken out of it.
		return loadTyphoons((Integer) params[0]);
	}
	
	/**
	 * 根据年份查询台风
	 *
	 * @param params 可变参数
	 * @return Integer 1 成功 0 失败
	 */
	private Integer loadTyphoons(Integer... params) {
		// Returns 1 on success; 0 when the year is missing, there is no network, or any exception
		// occurs.
		int success = 0;
		try {
			if (params == null || params.length <= 0 || params[0] == null) {
				return success;
			}
			// 网络状态检查
			if (!NetWorkUtil.checkNet(activity)) {
				return success;
			}

			// 查询台风
			List<Typhoon> ts = Typhoon.getData(params[0]);
			// 倒序
			List<Typhoon> tys = new ArrayList<Typhoon>();
			// Copies the list in reverse, so the last item from getData comes first.
			for (int i = ts.size() - 1; i >= 0; i--) {
				tys.add(ts.get(i));
			}
			activity.typhoons = tys;
			
			// 放入缓存
			TyphoonListActivity.typhoonCache.put(params[0], activity.typhoons);
			success = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return success;
	}
	
	@Override
	protected final void onPostExecute(Object res) {
		int result = (Integer) res;
		activity.layout.setVisibility(View.GONE);
		activity.listView.setVisibility(View.VISIBLE);
		// Year buttons are made clickable again whatever the result; onPreExecute disables them so
		// loads cannot overlap.
		for (int i = 0; i < activity.yearGroup.getChildCount(); i++) {
			activity.yearGroup.getChildAt(i).setClickable(true);
		}
		switch (result) {
		case 1:// 查询成功
			activity.refreshList();
			break;
		case 0:// 查询失败
			Toast.makeText(activity,
					"数据加载失败", Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	@Override
	protected final void onPreExecute() {
		for (int i = 0; i < activity.yearGroup.getChildCount(); i++) {
			activity.yearGroup.getChildAt(i).setClickable(false);
		}
		activity.layout.setVisibility(View.VISIBLE);
		activity.listView.setVisibility(View.GONE);
	}
}
