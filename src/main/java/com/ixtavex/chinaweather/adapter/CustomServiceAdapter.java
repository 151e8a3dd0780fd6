/*
 * Binds a list of custom service entries into rows that show an icon, a name and, for available
 * download-type services, a saved download progress. The caller's list is shared and reordered in
 * place by moveItem. setHideFlag, together with the hide position stored by moveItem, makes one
 * row invisible on the next redraw. Each row starts an asynchronous icon load, and its callback
 * fills that row's ImageView.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.CustomServiceData;
import com.ixtavex.chinaweather.downLoad.DownloadDao;
import com.ixtavex.chinaweather.util.ImageDownload;

import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
public final class CustomServiceAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	private List services;
	private int hidePosition;
	
	private boolean hideFlag;
	private View itemView;

	private DownloadDao downloadDao;
	
	private Context context2;

	public CustomServiceAdapter(Context context, List services) {
		super(context);
		this.services = services;
		inflater = LayoutInflater.from(context);
		context2 = context;
		downloadDao=new DownloadDao(context);
	}

	// Moves the item at form to index to by inserting it again and then removing the original,
	// with offsets that allow for the shift the insert causes. For [A,B,C,D], moving 0 to 2 adds A
	// at 3, giving [A,B,C,A,D], and removing index 0 leaves [B,C,A,D]. Moving 3 to 1 adds D at 1,
	// giving [A,D,B,C,D], and removing index 4 leaves [A,D,B,C].
	public void moveItem(int form, int to, int hidePosition) {
		this.hidePosition = hidePosition;
		Object obj = this.getItem(form);
		if (form < to) {
			services.add(to + 1, (CustomServiceData) obj);
			services.remove(form);
		} else {
			services.add(to, (CustomServiceData) obj);
			services.remove(form + 1);
		}

	}

	public void setHideFlag(boolean hideFlag) {
		this.hideFlag = hideFlag;

	}

	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		return services.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call builds a new holder and a newly inflated row, and convertView is not reused.
		CustomServiceHolder holder = new CustomServiceHolder(this);
		itemView = inflater.inflate(R.layout.custom_service_item, null);
		holder.iconView = (ImageView) itemView.findViewById(R.id.service_icon);
		holder.nameText = (TextView) itemView.findViewById(R.id.service_name);
		holder.progressBar=(ProgressBar)itemView.findViewById(R.id.services_prog);
		holder.percentText=(TextView)itemView.findViewById(R.id.down_percent);
		//进度条和百分比以服务ID为tag，便于按tag查找
		holder.progressBar.setTag(((CustomServiceData) services.get(position)).getServiceId());
		holder.percentText.setTag(((CustomServiceData) services.get(position)).getServiceId());
		CustomServiceData data = (CustomServiceData) services.get(position);
		//可用的下载类服务显示已保存的下载进度
		if(data.getCategory().equals("2")&&data.getAvailable().equals("true")){
			// The percent view and the bar carry this same tag, so findViewWithTag returns those
			// views themselves.
			TextView tv=(TextView)holder.percentText.findViewWithTag(data.getServiceId());
			ProgressBar pb=(ProgressBar)holder.progressBar.findViewWithTag(data.getServiceId());
			String progressF=downloadDao.findProgress(data.getServiceId(), data.getUrl());
			if(progressF!=null&&!"".equals(progressF)){
				tv.setVisibility(View.VISIBLE);
				pb.setVisibility(View.VISIBLE);
				tv.setText(progressF+"%");
				// The saved progress is read as a whole-number string, so "45" shows 45% and sets
				// the bar to 45.
				pb.setProgress(Integer.parseInt(progressF));
				//下载完成后将进度条和百分比隐藏起来
				if(progressF.equals("100")){
					tv.setVisibility(View.GONE);
					pb.setVisibility(View.GONE);
				}
			}
		}
		holder.nameText.setText(((CustomServiceData) services.get(position)).getServiceName());
		ImageDownload d = new ImageDownload();
		ImageView iconView = holder.iconView;
		String url = ((CustomServiceData) services.get(position)).getIcon();
		d.getImageAsync(context2, null,url, new ServiceIconCallback2(this,
				iconView));
		if (hideFlag && position == hidePosition) {
			itemView.setVisibility(View.INVISIBLE);
		}
		return itemView;
	}

}
