/*
 * Lists current weather warnings read from the warning DAO, either for every followed area or for
 * one city. The constructor runs the query once and fixes the row count, so later DAO changes
 * appear only after a new adapter is built. Each getView binds a warning's place, icon, title and
 * release time. It also marks the warning as read in the DAO and picks a background shape from the
 * row's position.
 */
package com.ixtavex.chinaweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 已关注城市当前预警信息列表适配器。
 * 
 * 
 */
public final class WarningAdapter extends BaseAdapter {

	@SuppressWarnings("rawtypes")
	private List warnings = null;

	private LayoutInflater inflater;

	/**
	 * Formats release times as month-day and hour:minute.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");

	private WarningDAO dao;
	/**
	 * Row count reported by getCount, from the size of the query result.
	 */
	private int count;

	/**
	 * 根据城市编码，从数据库中获取预警数据。
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	public WarningAdapter(Context context, String cityCode) {
		Application app = (Application) context.getApplicationContext();
		dao = app.getWarningDAO();
		
		// Only the exact string "true" selects the single-city query. Any other value, including
		// null, queries every area returned by the geo DAO's sub list.
		boolean ffb = "true".equals(Config.getInstance().getNotificationFlag("notificationFlag"));
		if(!ffb){
			List list1=new ArrayList();
			List<GeoInfo> findGeo = app.getGeoDAO().getSubList();
			// Collects only the area ids. An empty sub list passes an empty id list to the query.
			for(GeoInfo info:findGeo){
				list1.add(info.getArea_id());
			}
			notifyDataSetChanged();
			warnings = dao.queryAttCityInfo(list1, null);//找到所有关注的城市的预警信息
			count = warnings.size();
		}else{
			notifyDataSetChanged();
			warnings = dao.queryInfo(cityCode, null);//找到当前城市的预警信息
			count = warnings.size();
		}
		
		inflater = LayoutInflater.from(context);
	}

	public WarningInfo getWarning(int position) {
		// Positions past the end fall back to the first warning, and an empty list gives null.
		if (position < warnings.size()) {
			return (WarningInfo) warnings.get(position);
		} else {
			if (warnings.size() > 0) {
				return (WarningInfo) warnings.get(0);
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return count;//所关注的省下所有城市的预警信息条数
	}

	@Override
	public Object getItem(int position) {
		return getWarning(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WarningHolder holder = null;

		if (convertView == null) {
			holder = new WarningHolder(this);
			convertView = inflater.inflate(R.layout.attention_warning_info_item,
					null);
			holder.areaText = (TextView) convertView
					.findViewById(R.id.attention_warning_area_text);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.attention_warning_icon_view);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.attention_warning_title_text);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.attention_warning_time_text);
			convertView.setTag(holder);
		} else {
			holder = (WarningHolder) convertView.getTag();
		}

		WarningInfo warning = getWarning(position);
		
		
		// When there is no warning for the position, the recycled view is returned unchanged.
		if (warning != null) {
			String geoID = warning.getWarningID();
			String areaID =warning.getArea_id();
			// Binding a row is what marks its warning as read, so every row that is displayed gets
			// flagged.
			dao.setIsReadInfo(true, areaID, geoID);
			
			// The trimmed district wins over the province, and if both are empty the area name is
			// "".
			String areaName = (StringUtil.isEmpty(warning.getReleaseProv()) ? ""
					: warning.getReleaseProv());
			areaName = (StringUtil.isEmpty(warning.getReleaseDistrict()) ? areaName
					: warning.getReleaseDistrict().trim());
			String farmName = (StringUtil.isEmpty(warning.getReleaseGeo()) ? ""
					: warning.getReleaseGeo().trim());
			String type = (warning.getWarningTypeTitle() == null ? "" : warning
					.getWarningTypeTitle().trim());
			String grade = (warning.getWarningLevelTitle() == null ? ""
					: warning.getWarningLevelTitle().trim());
			String time = dateFormat.format(warning.getReleaseTime());
			String title = type + grade + "预警";
			String wartypeid = warning.getWarningTypeImg();
			String warlevelid = warning.getWarningLevelImg();
			// A non-empty release geo name is shown in preference to the district or province
			// name.
			if ("".equals(farmName)) {
				holder.areaText.setText(areaName);
			}else{
				holder.areaText.setText(farmName);
			}
			
			// The icon key is the type image id followed by the level image id.
			int warning_icon = ResParseUtil.getWarningIcon(wartypeid + warlevelid);
			holder.iconView.setImageResource(warning_icon);
			holder.titleText.setText(title);

			holder.timeText.setText("发布时间：" + time);

			// The background follows position. A single row gets the single shape; otherwise the
			// first row is top, the last is bottom and the rest are middle. With 3 rows, positions
			// 0, 1 and 2 get top, middle and bottom.
			if (1 == getCount()) {
				convertView.setBackgroundResource(R.drawable.list_item_single_image);
			} else if (position == 0) {
				convertView.setBackgroundResource(R.drawable.list_item_top_image);
			} else if (getCount() - 1 == position) {
				convertView
						.setBackgroundResource(R.drawable.list_item_bottom_image);
			} else {
				convertView
						.setBackgroundResource(R.drawable.list_item_middle_image);
			}

		}

		return convertView;
	}
}
