/*
 * Lists province names as service entries and marks the selected one in red with a tag line.
 * setData supplies the array and the selection, and it must be called before the list queries the
 * adapter, because getCount reads the array length directly. Rows are recycled through a
 * ProvinceHolder stored as the view's tag.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;

public final class ProvinceAdapter extends BaseAdapter {

	/**
	 * 上下文信息
	 */
	public Context context;
	private LayoutInflater inflater;
	private String[] provinces;
	private String selectedProvince;

	/**
	 * 构造方法。
	 */
	public ProvinceAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setData(String[] provinces, String selectedProvince) {
		this.provinces = provinces;
		this.selectedProvince = selectedProvince;
	}

	@Override
	public int getCount() {
		return provinces.length;
	}

	@Override
	public Object getItem(int position) {
		return provinces[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceHolder holder = null;
		if (convertView == null) {
			holder = new ProvinceHolder(this);
			convertView = inflater.inflate(R.layout.province_list_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.province_city_name);
			holder.tagText = (TextView) convertView
					.findViewById(R.id.province_tag);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceHolder) convertView.getTag();
		}

		// Matching uses exact string equality. Every other row is reset to black with its tag
		// hidden, which clears any state left on a recycled view.
		if (provinces[position].equals(selectedProvince)) {
			holder.nameText.setTextColor(Color.RED);
			holder.tagText.setVisibility(View.VISIBLE);
			holder.tagText.setText("当前省级服务");
		} else {
			holder.nameText.setTextColor(Color.BLACK);
			holder.tagText.setVisibility(View.GONE);
		}

		// 截取字符，显示到ListView上面
		int start = provinces[position].length() - 1;
		String lastchar = provinces[position].substring(start, start + 1);
		holder.nameText.setText(provinces[position].replace(lastchar, "服务"));
		return convertView;
	}

}
