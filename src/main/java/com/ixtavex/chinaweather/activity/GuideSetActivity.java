/*
 * Lets the user choose which indices they follow. Each entry of guideItems from
 * GuideItemDAO.getGuideItem is a String array whose element 0 serves as the key and element 2 as
 * the "1"/"0" selected flag. Tapping a row flips its checkbox, updates both the map and the array,
 * and marks the screen as changed. The save button saves directly if any entry is "1"; otherwise
 * it asks first, and the dialog's continue button goes to a GuideSetDialogListener.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.GuideListAdapter;
import com.ixtavex.chinaweather.adapter.GuideViewHolder;
import com.ixtavex.chinaweather.bean.dao.GuideItemDAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuideSetActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Holds keys that were "1" at load plus every key tapped since, so an unchecked key stays in
	 * the map with "0" rather than being removed.
	 */
	Map selectedStates = new HashMap();
	private ListView listView;
	private GuideListAdapter adapter;
	private List guideItems;
	GuideItemDAO guideItemDao;
	private boolean changed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide_setting);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.leftBtn).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		// 适配器
		adapter = new GuideListAdapter(this);
		Application application = (Application) getApplicationContext();

		guideItemDao = application.getGuideItemDAO();
		guideItems = guideItemDao.getGuideItem();
		// 读取关心的指数
		for (String[] items : (List<String[]>) guideItems) {
			if (items[2].equals("1")) {
				selectedStates.put(items[0], items[2]);
			}
		}
		adapter.setData(guideItems, application);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int idx, long id) {
		// This relies on the adapter having set a GuideViewHolder as each row view's tag.
		GuideViewHolder holder = (GuideViewHolder) view.getTag();
		CheckBox chk = holder.checkBox;
		String[] item = (String[]) guideItems.get(idx);
		// The checkbox is flipped first and then read back for both the map and the array, so the
		// two agree; for example, an unchecked row with key "uv" ends with "uv"→"1" in the map and
		// item[2] set to "1".
		chk.setChecked(!chk.isChecked());
		changed = true;
		selectedStates.put(item[0], chk.isChecked() ? "1" : "0");
		item[2] = chk.isChecked() ? "1" : "0";
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.leftBtn:
			// 判断是否选择
			boolean flag = false;
			// Every entry is scanned, and a single "1" is enough to save without asking.
			Iterator iter = selectedStates.keySet().iterator();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				if (((String) selectedStates.get(key)).equals("1")) {
					flag = true;
				}
			}
			if (flag) {
				saveSelection();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(GuideSetActivity.this);
				builder.setMessage(R.string.guide_save_alert_info);
				builder.setTitle(R.string.guide_save_alert_title);
				builder.setPositiveButton(R.string.guide_save_alert_btn_continue, new GuideSetDialogListener(this));
				builder.setNegativeButton(R.string.guide_save_alert_btn_cancel, null);
				builder.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * If nothing was toggled since load or the last save, this only finishes. Otherwise it joins
	 * the keys set to "1" with pipes and drops the trailing pipe; for example, "uv" and "co" give
	 * "uv|co" or "co|uv", since HashMap order is unspecified. With no key selected it passes null
	 * instead. It then starts SubInfoSyncRunnable on a new thread and resets changed before
	 * finishing.
	 */
	public final void saveSelection() {
		Application application = (Application) getApplication();
		guideItemDao = application.getGuideItemDAO();
		if (changed) {
			StringBuffer selGuideIdxes = new StringBuffer();
			String key = null;
			for (Map.Entry e : (Set<Map.Entry>) selectedStates.entrySet()) {
				key = (String) e.getKey();
				if (((String) e.getValue()).equals("1")) {
					selGuideIdxes.append(key).append("|");
				}
			}
			if (selGuideIdxes.length() > 0) {
				guideItemDao.notifyRefresh(selGuideIdxes.substring(0, selGuideIdxes.length() - 1).toString());
			} else {
				guideItemDao.notifyRefresh(null);
			}
			new Thread(new SubInfoSyncRunnable(this)).start();
			changed = false;
		}
		finish();
	}

	@Override
	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();
	}

	@Override
	protected void onResume() {
		StatAgent.onResume(this);
		super.onResume();
	}

	@Override
	protected void onStop() {
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
