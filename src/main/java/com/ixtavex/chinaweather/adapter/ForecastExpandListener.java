/*
 * Opens or closes one category section of a ServiceAdapter list on click. First it hides every
 * other open section recorded in the adapter's gridItems map, then fills this section's grid from
 * the locally stored items, or starts a ForecastFetchTask when none are stored. A section that
 * opens is put into gridItems so a later click on another category can close it. The fetch and
 * refresh tasks read this listener's position, categories, gridView, noticeView and expanded
 * fields after onClick returns.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.bean.GvItem;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ForecastExpandListener implements View.OnClickListener {
	private List cache;
	List categories;
	boolean enabled;
	int position;
	final ServiceAdapter outer;
	boolean expanded;
	GridView gridView;
	private ImageView angleIcon;
	private ImageView extendsIcon;
	private ImageView lineIcon;
	TextView noticeView;

	public ForecastExpandListener(ServiceAdapter serviceadapter, int position,
			GridView gridView, ImageView angleIcon, ImageView lineIcon,
			ImageView extendsIcon, List categories, TextView noticeView) {
		super();
		outer = serviceadapter;
		expanded = false;
		enabled = true;
		cache = null;
		this.position = position;
		this.gridView = gridView;
		this.angleIcon = angleIcon;
		this.lineIcon = lineIcon;
		this.extendsIcon = extendsIcon;
		this.categories = categories;
		this.noticeView = noticeView;
		// Only position 0 starts with expanded true, so the first category is treated as already
		// open.
		if (this.position == 0) {
			expanded = true;
		} else {
			expanded = false;
		}
	}

	public final void onClick(View view) {
		// A click on any category except the first stores isFirstShow as true; commit writes
		// synchronously.
		if (position != 0) {
			SharedPreferences.Editor editor = outer.preferences
					.edit();
			editor.putBoolean("isFirstShow", true);
			editor.commit();
		}
		// collapse every other expanded category
		Iterator iterator = outer.gridItems.entrySet().iterator();
		// Entries are removed through the iterator while iterating.
		do {
			if (!iterator.hasNext()) {
				break;
			}
			Map.Entry entry = (Map.Entry) iterator.next();
			if (((Integer) entry.getKey()).intValue() != position) {
				((GvItem) entry.getValue()).getGv().setVisibility(8);
				((GvItem) entry.getValue()).getAngleIV().setVisibility(8);
				((GvItem) entry.getValue()).getLineIV().setVisibility(0);
				((GvItem) entry.getValue()).getExtends_iv().setImageResource(
						0x7f020090);
				((GvItem) entry.getValue()).getTv_notice()
						.setVisibility(8);
				iterator.remove();
				// Closing any other section also clears this listener's own flag, so the toggle
				// below then opens this section.
				expanded = false;
			}
		} while (true);
		// Element 0 of the category's String array is the key for the stored items, the fetch and
		// the update time.
		List list = outer.customItemDao.getDatas(((String[]) categories.get(position))[0]);
		if (list != null && list.size() != 0) {
			ServiceListAdapter servicelistadapter = new ServiceListAdapter(
					outer, outer.context, outer.inflater, list);
			outer.gridAdapters.clear();
			outer.gridAdapters.put(position,
					servicelistadapter);
			gridView.setAdapter(servicelistadapter);
		} else {
			(new ForecastFetchTask(this, outer.context)).execute(
					((String[]) categories.get(position))[0], null, null, null, null);
		}
		// A section that closes stays in gridItems here; only the loop above removes entries.
		if (expanded) {
			angleIcon.setVisibility(8);
			lineIcon.setVisibility(0);
			gridView.setVisibility(8);
			noticeView.setVisibility(8);
			extendsIcon.setImageResource(0x7f020090);
			expanded = false;
		} else {
			angleIcon.setVisibility(0);
			lineIcon.setVisibility(8);
			extendsIcon.setImageResource(0x7f020091);
			gridView.setVisibility(0);
			// The notice is shown, with its text cleared, only when stored items were found.
			if (list != null && list.size() > 0) {
				noticeView.setVisibility(0);
				noticeView.setText("");
			}
			expanded = true;
			GvItem gvitem = new GvItem();
			gvitem.setAngleIV(angleIcon);
			gvitem.setGv(gridView);
			gvitem.setLineIV(lineIcon);
			gvitem.setExtends_iv(extendsIcon);
			gvitem.setTv_notice(noticeView);
			outer.gridItems.put(position, gvitem);
		}
		// reload the category when the cached data is older than ten minutes
		String s = outer.updateItemDao.findTime(((String[]) categories
				.get(position))[0]);
		// With no stored time nothing is refreshed; a stored time that is not a decimal number
		// makes parseLong throw.
		if (s != null && System.currentTimeMillis() - Long.parseLong(s) > 600000L) {
			(new ForecastRefreshTask(this, outer.context)).execute(
					((String[]) categories.get(position))[0], null, null, null, null);
		}
	}
}
