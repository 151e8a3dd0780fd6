/*
 * Drives a draggable list of subscribed services. Each row shows an icon loaded asynchronously,
 * the service name with a province name, a delete button when logged in, and download progress for
 * some items. A position past the service list renders a footer whose add button opens the
 * custom-add screen. The drag owner calls setDragging, setDragPosition and moveService, so
 * getCount drops the footer and the dragged row is hidden. The listeners, the handler and
 * UnsubscribeTask reach back into context3, the DAOs and the service list, which they share by
 * reference.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.bean.dao.LoginedServiceItemDao;
import com.ixtavex.chinaweather.bean.dao.SubscribedServiceDao;
import com.ixtavex.chinaweather.downLoad.DownloadDao;
import com.ixtavex.chinaweather.util.ImageDownload;
import com.ixtavex.chinaweather.util.ProvinceShortName;

import java.util.List;

public final class ServiceAdapter2 extends BaseListAdapter {
	/**
	 * On message 10 it removes an entry from a list and refreshes this adapter.
	 */
	Handler handler = new ServiceHandler(this);
	private List services;
	private int dragPosition;
	/**
	 * The row view most recently inflated for a service; it is replaced on each getView call.
	 */
	private View dragView;
	private boolean dragging;
	private LayoutInflater inflater;
	/**
	 * Controls the delete buttons and whether the footer is counted and shown. It is set by the
	 * constructor argument and by checkLogin.
	 */
	private boolean loggedIn;
	Context context3;
	private SharedPreferences prefs;
	/** 省份编号与名称的对照 */
	private ProvinceShortName provinceNames;
	/** 添加项中未登录时显示的区域 */
	LinearLayout footer;
	/** 已订阅服务DAO */
	SubscribedServiceDao subscribedDao;
	LoginedServiceItemDao loginedDao;
	private DownloadDao downloadDao;

	/**
	 * 构造函数
	 * @param c 上下文
	 * @param list 列表数据
	 * @param gone 是否已登录
	 */
	public ServiceAdapter2(Context c, List list, boolean gone) {
		super(c);
		services = list;
		inflater = LayoutInflater.from(c);
		context3 = c;
		prefs = c.getSharedPreferences("config", Context.MODE_PRIVATE);

		loggedIn = gone;
		provinceNames = new ProvinceShortName();
		subscribedDao = new SubscribedServiceDao(c);
		loginedDao = new LoginedServiceItemDao(c);
		downloadDao = new DownloadDao(c);
	}

	/** 检查用户登录 */
	public final void checkLogin() {
		// This only ever switches loggedIn on; a false preference leaves the current value
		// unchanged.
		if(prefs.getBoolean("isLogin", false)) {
			loggedIn = true;
		}
	}
	
	/** 设置拖动位置 */
	public final void setDragPosition(int pos) {
		dragPosition = pos;
	}
	
	/**
	 * 服务位置发生移动
	 * @param old 原位置
	 * @param dest 现位置
	 * @param current 当前位置
	 */
	public final void moveService(int old, int dest, int current) {
		dragPosition = current;
		CustomServiceData cs = (CustomServiceData) getItem(old);
		// Inserting first shifts indexes. Moving 1 to 3 in [A,B,C,D] adds B at 4, then removes
		// index 1, giving [A,C,D,B]. Moving 3 to 1 adds D at 1, then removes index 4, giving
		// [A,D,B,C]. No notifyDataSetChanged call is made here.
		if(old < dest) {
			services.add(dest + 1,cs);
			services.remove(old);
		} else {
			services.add(dest,cs);
			services.remove(old + 1);
		}
	}
	
	/** 设置是否拖动 */
	public final void setDragging(boolean d) {
		dragging = d;
	}

	/** 非拖动且未登录时多出一项添加按钮 */
	@Override
	public final int getCount() {
		// With 5 services, the count is 5 while dragging or logged in, and otherwise 6 to include
		// the add footer.
		return dragging ? services.size() : loggedIn ? services.size() : services.size() + 1;
	}

	@Override
	public final Object getItem(int pos) {
		// Positions past the list return the footer field, which stays null until a footer row has
		// been built.
		return pos < services.size() ? services.get(pos) : footer;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {
		if(pos < services.size()) {
			// Every call inflates a new service row, so convertView is not reused here.
			ServiceViewHolder holder = new ServiceViewHolder(this);
			dragView = inflater.inflate(R.layout.service_item, null);
			holder.icon = (ImageView) dragView.findViewById(R.id.item_icon);
			holder.name = (TextView) dragView.findViewById(R.id.service_name);
			holder.deleteButton = (ImageView) dragView.findViewById(R.id.delete_button);

			holder.progressContainer = (FrameLayout) dragView.findViewById(R.id.progress_indicator_container);
			holder.progressBar = (ProgressBar) dragView.findViewById(R.id.progress_bar);
			holder.progressText = (TextView) dragView.findViewById(R.id.progress_text);
			// The service id is set as a tag so findViewWithTag below can locate these two views.
			holder.progressBar.setTag(((CustomServiceData) services.get(pos)).getServiceId());
			holder.progressText.setTag(((CustomServiceData) services.get(pos)).getServiceId());
			CustomServiceData cs = (CustomServiceData) services.get(pos);
			// Progress is shown only for category "2" items whose available flag is "true". A
			// stored "40" shows "40%" with the bar at 40, while "100" hides both again.
			if(cs.getCategory().equals("2") && cs.getAvailable().equals("true")) {
				// findViewWithTag also matches the view it is called on, so these return the text
				// and bar that were just tagged.
				TextView text = (TextView) holder.progressText.findViewWithTag(cs.getServiceId());
				ProgressBar pb = (ProgressBar) holder.progressBar.findViewWithTag(cs.getServiceId());
				String progress = downloadDao.findProgress(cs.getServiceId(), cs.getUrl());
				if(progress != null && (!"".equals(progress))) {
					text.setVisibility(View.VISIBLE);
					pb.setVisibility(View.VISIBLE);
					text.setText(progress + "%");
					pb.setProgress(Integer.parseInt(progress));
					if(progress.equals("100")) {
						text.setVisibility(View.GONE);
						pb.setVisibility(View.GONE);
					}
				}
			}
			// Produces a label of the form "name(province)", where the province comes from
			// ProvinceShortName looking up the user's province id.
			holder.name.setText(((CustomServiceData)services.get(pos)).getServiceName() + "(" + provinceNames.getName(((CustomServiceData)services.get(pos)).getProvinceIdOfUser()) + ")");
			if(loggedIn) {
				holder.deleteButton.setVisibility(View.VISIBLE);
			} else {
				holder.deleteButton.setVisibility(View.GONE);
			}
			// The listener captures this position and the live list, and it is created again on
			// each bind.
			holder.deleteButton.setOnClickListener(new UnsubscribeClickListener(this, pos, services));
			ImageView imageView = holder.icon;
			String url = ((CustomServiceData)services.get(pos)).getIcon();
			ImageDownload downloader = new ImageDownload();
			// Each bind starts a new download; ImageLoadCallback shows the default icon until it
			// completes.
			downloader.getImageAsync(context3, null, url, new ImageLoadCallback(this, imageView));
			// The dragged row keeps its space in the layout but is invisible, which leaves a gap
			// at its current slot.
			if(dragging && pos == dragPosition) {
				dragView.setVisibility(View.INVISIBLE);
			}
			return dragView;
		} else {
			// The footer row is rebuilt on each call and saved into footer; its add area is hidden
			// once logged in.
			convertView = inflater.inflate(R.layout.service_footer_item, null);
			footer = (LinearLayout) convertView.findViewById(R.id.item_special);
			ImageView addButton = (ImageView) convertView.findViewById(R.id.item_icon);
			if(loggedIn) {
				footer.setVisibility(View.GONE);
			} else {
				footer.setVisibility(View.VISIBLE);
			}
			addButton.setOnClickListener(new AddServiceClickListener(this));
			return convertView;
		}
	}
}
