/*
 * Lists province names for the province picker. The constructor takes the first element of the
 * array returned by the app's geo DAO as the whole data set. getView writes each entry's text into
 * a recycled row whose holder sits in the view's tag.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市检索省的adapter.
 * 
 * 
 */
public final class ProvinceAdapter2 extends BaseAdapter {
	/**
	 * The Provinces 省的数据集.
	 * 
	 */
	@SuppressWarnings("unchecked")
	private List provinces = null;

	/**
	 * The Inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The App 应用对象.
	 *   @see Application
	 */
	private Application app;

	/**
	 * 省检索adapter的构造函数.
	 */
	@SuppressWarnings("unchecked")
	public ProvinceAdapter2(final Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The application context is cast to the app's own Application class, which supplies the
		// geo DAO.
		app = (Application) context.getApplicationContext();
		Object[] geoData = app.getGeoDAO().getProvinces();
		provinces = new ArrayList();
		// Only geoData[0] is used. It must be a List whose elements are text, because getView
		// casts each one to CharSequence.
		provinces = (List) geoData[0];
	}

	@Override
	public final int getCount() {
		return provinces.size();
	}

	@Override
	public final Object getItem(final int position) {
		return provinces.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View view;

		ProvinceViewHolder holder;
		// A holder is built only for a freshly inflated row; reused rows fetch it back from their
		// tag.
		if (convertView == null) {
			holder = new ProvinceViewHolder(this);
			view = inflater.inflate(R.layout.province_list_item, null);
			holder.nameText = (TextView) view
					.findViewById(R.id.tv_rspinner_label);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ProvinceViewHolder) view.getTag();
		}
		// A non-CharSequence element throws ClassCastException here.
		holder.nameText.setText((CharSequence) provinces.get(position));

		return view;
	}

}
