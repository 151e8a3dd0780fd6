/*
 * Fills a category's grid with one cell per CustomServiceData item. Each cell shows the service
 * name, an icon loaded asynchronously, a subscribed mark when the ServiceAdapter's subscribedDao
 * knows the service id, and badges derived from the item's category and available strings. A click
 * on a cell goes to a SubscribeClickListener given the adapter, the item and the subscribed mark
 * view.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.downLoad.DownLoadUtil;
import com.ixtavex.chinaweather.util.ImageDownload;

import java.util.List;

public final class ServiceListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	final ServiceAdapter outer;
	private List services;

	public ServiceListAdapter(ServiceAdapter serviceadapter, Context context,
			LayoutInflater layoutinflater, List list) {
		super();
		outer = serviceadapter;
		this.context = context;
		inflater = layoutinflater;
		services = list;
	}

	@Override
	public final int getCount() {
		// The list is kept by reference and must be non-null.
		return services.size();
	}

	@Override
	public final Object getItem(int i) {
		return services.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A fresh cell is inflated on every call and convertView is not reused, so each view
		// starts at the layout's own visibility.
		View itemView = inflater.inflate(R.layout.service_gride_item, null);
		ImageView iconView = (ImageView) itemView
				.findViewById(R.id.grid_item_icon);
		ImageView updateView = (ImageView) itemView
				.findViewById(R.id.grid_item_update);
		ImageView categoryView = (ImageView) itemView
				.findViewById(R.id.grid_item_category);
		RelativeLayout itemLayout = (RelativeLayout) itemView
				.findViewById(R.id.service_grid_item_RelativeLayout);
		TextView nameView = (TextView) itemView
				.findViewById(R.id.grid_item_service_name);
		TextView subscribeView = (TextView) itemView
				.findViewById(R.id.grid_item_subscribe);
		if (outer.subscribedDao.findServiceId(((CustomServiceData) services
				.get(i)).getServiceId())) {
			subscribeView.setVisibility(View.VISIBLE);
		}
		CustomServiceData customservicedata = (CustomServiceData) getItem(i);
		// Only items whose category is 2 and available is true are checked against the installed
		// package for the update badge.
		if (customservicedata.getCategory().equals("2")
				&& customservicedata.getAvailable().equals("true")) {
			if (DownLoadUtil.checkApkExist(
					customservicedata.getAppData().getPackageName(), context)) {
				// mark installed apps whose version differs from the offered one
				try {
					String versionName = context.getPackageManager().getPackageInfo(
							customservicedata.getAppData().getPackageName(), 0).versionName;
					// A null versionName from the package manager is not compared, so no badge is
					// shown for it.
					if (versionName != null
							&& !versionName.equals(customservicedata.getAppData().getVersion())) {
						updateView.setVisibility(View.VISIBLE);
					}
				} catch (PackageManager.NameNotFoundException namenotfoundexception) {
					// A package reported present but then not found is logged and leaves the badge
					// hidden.
					namenotfoundexception.printStackTrace();
				}
			}
		}
		nameView
				.setText((new StringBuilder()).append(
						((CustomServiceData) services.get(i)).getServiceName())
						.toString());
		String iconUrl = ((CustomServiceData) services.get(i)).getIcon();
		// The four checks amount to: categoryView is GONE when available is true and VISIBLE when
		// it is false, for categories 1 and 2; any other pair keeps the layout default. For
		// example, category 2 with available false shows it.
		if (((CustomServiceData) services.get(i)).getCategory().equals("1")
				&& ((CustomServiceData) services.get(i)).getAvailable().equals(
						"true")) {
			categoryView.setVisibility(8);
		}
		if (((CustomServiceData) services.get(i)).getCategory().equals("1")
				&& ((CustomServiceData) services.get(i)).getAvailable().equals(
						"false")) {
			categoryView.setVisibility(0);
		}
		if (((CustomServiceData) services.get(i)).getCategory().equals("2")
				&& ((CustomServiceData) services.get(i)).getAvailable().equals(
						"true")) {
			categoryView.setVisibility(8);
		}
		if (((CustomServiceData) services.get(i)).getCategory().equals("2")
				&& ((CustomServiceData) services.get(i)).getAvailable().equals(
						"false")) {
			categoryView.setVisibility(0);
		}
		(new ImageDownload()).getImageAsync(outer.context, null, iconUrl,
				new ServiceIconCallback(this, iconView));
		// Each bind attaches a new click listener holding this item and its subscribed mark view.
		itemLayout.setOnClickListener(new SubscribeClickListener(outer,
				(CustomServiceData) services.get(i), subscribeView));
		return itemView;
	}
}
