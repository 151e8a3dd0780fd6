/*
 * Lists guide rows, each a String array whose element 0 keys a guide lookup, element 1 is the
 * shown name and element 2 is the checked flag. Rows are recycled through a GuideViewHolder kept
 * in the view's tag, and each row's array is set as the tag of its checkbox. The rows and the
 * Application used for lookups arrive only through setData.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.util.ResParseUtil;

import java.util.List;

public final class GuideListAdapter extends BaseAdapter {
	private Application application;
	private Context context;
	private LayoutInflater inflater;
	private List items;

	public GuideListAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
	}

	private String[] getRow(int i) {
		return (String[]) items.get(i);
	}

	/**
	 * setData must run before the list asks for a count, since the items field starts null.
	 */
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int i) {
		return getRow(i);
	}

	public final long getItemId(int i) {
		return i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		GuideViewHolder guideviewholder;
		if (view == null) {
			guideviewholder = new GuideViewHolder(this);
			view = inflater.inflate(R.layout.guide_row_layout, null);
			guideviewholder.iconView = (ImageView) view
					.findViewById(R.id.guide_row_image);
			guideviewholder.nameView = (TextView) view
					.findViewById(R.id.guide_row_name);
			guideviewholder.checkBox = (CheckBox) view
					.findViewById(R.id.guide_row_checkbox);
			view.setTag(guideviewholder);
		} else {
			guideviewholder = (GuideViewHolder) view.getTag();
		}
		String row[] = getRow(i);
		guideviewholder.checkBox.setTag(row);
		guideviewholder.nameView.setText(row[1]);
		// Queried through the Application from setData on every bind; the returned info must be
		// non-null for the icon lookup.
		GuideInfo guideinfo = application.getGuideDAO().queryInfo(row[0]);
		guideviewholder.iconView.setImageResource(ResParseUtil
				.getGuideIcon(guideinfo.getGuide()));
		// Only the exact string 1 counts as checked; any other value, null included, shows the
		// unchecked drawable.
		if ("1".equals(row[2])) {
			guideviewholder.checkBox
					.setButtonDrawable(R.drawable.btn_check_on_holo_light2);
			guideviewholder.checkBox.setChecked(true);
		} else {
			guideviewholder.checkBox
					.setButtonDrawable(R.drawable.btn_check_off_holo_light);
			guideviewholder.checkBox.setChecked(false);
		}
		return view;
	}

	public final void setData(List items, Application application) {
		this.items = items;
		this.application = application;
	}
}
