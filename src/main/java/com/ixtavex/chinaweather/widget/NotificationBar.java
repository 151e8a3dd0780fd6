/*
 * Posts one system notification for each warning that the warning store returns for the user's
 * saved areas, and re-runs this whenever that store reports a change. registerDateSetObservers
 * attaches the observer. On each change the observer rebuilds areaIds from the geo DAO's sub list
 * and queries warnings for those ids with read state "0". Unless warning reception is set to
 * "false", it then passes them to notifiation. The shared instance from getInstance keeps areaIds,
 * cityId and warningAttList between changes.
 */
package com.ixtavex.chinaweather.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.dallanor.api.WarningParseUtil;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.activity.NotificationWarningActivity;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.bean.dao.NotificationDAO;
import com.ixtavex.chinaweather.bean.dao.WarningDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NotificationBar
{
	/**
	 * Created lazily by the first getInstance call; later calls return it and ignore their context
	 * argument.
	 */
	private static NotificationBar notificationBar = null;
	private WarningDAO warningDao;
	private NotificationDAO notificationDao;
	Application app;
	Context context;
	/**
	 * Cleared at the start of every change event and refilled before the warning query.
	 */
	List areaIds = new ArrayList();
	String cityId;
	/**
	 * Message code that weatherHandler answers by opening NotificationWarningActivity.
	 */
	final int TRANSFER = -1;
	List warningAttList;

	public NotificationBar(Context context)
	{
		this.context = context;
		// The application context is cast to the app's Application class to reach the shared DAOs.
		app = (Application) context.getApplicationContext();
		warningDao = app.getWarningDAO();
		notificationDao = app.getNotificationDAO();
	}

	public static NotificationBar getInstance(Context context)
	{
		if (notificationBar == null)
		{
			notificationBar = new NotificationBar(context);
		}
		return notificationBar;
	}
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed because context may be a non-Activity context, which cannot
	 * start an activity without it.
	 */
	final Handler weatherHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case TRANSFER:
				Intent intent = new Intent(context,
						NotificationWarningActivity.class);
				intent.putExtra("from", "notificationbar");
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				break;

			}
		}
	};
	/**
	 * 创建通知
	 */
	final void notifiation(List warningList)
	{
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// A null list posts nothing; an empty list leaves the loop at once.
		if (warningList != null)
		{
			for (Iterator iterator = warningList.iterator(); iterator.hasNext();)
			{
				WarningInfo wi = (WarningInfo) iterator.next();
				Notification notification = null;
				// 1.设置参数
				String provinceName = wi.getReleaseProv() == null ? ""
						: wi.getReleaseProv().trim();
				String cityName = wi.getReleaseDistrict() == null ? "" : wi
						.getReleaseDistrict().trim();
				String warningType = wi.getWarningTypeTitle() == null ? "" : wi
						.getWarningTypeTitle().trim();
				String warningLevel = wi.getWarningLevelTitle() == null ? ""
						: wi.getWarningLevelTitle().trim();
				// Null parts become empty strings, so province "A", district "B", type "T" and
				// level "L" give "AB发布TL预警".
				String tickerText = provinceName + cityName + "发布" + warningType
						+ warningLevel + "预警";
				String cityId =wi.getArea_id();
				String warningId = wi.getWarningID();
				String warningType_temp = wi.getWarningTypeImg();
				String warningLevel_temp = wi.getWarningLevelImg();
				String warningCode = wi.getWarningTypeImg()
						+ wi.getWarningLevelImg();					
				// The config string for the type-plus-level code supplies the body text, taken
				// from before its first "|"; an empty result leaves the body null.
				String configName = WarningParseUtil.getWarningInfo(context,
						warningCode);
				String warningInfo = null;
				if (!StringUtil.isEmpty(configName))
				{
					warningInfo = configName.split("\\|")[0].trim();
				}
				// The icon is looked up by "yj" followed by the type and level image codes.
				String warning="yj"+warningType_temp+warningLevel_temp;
				notification = new Notification(ResParseUtil.getNotiWarningIcon(warning),
						tickerText, System.currentTimeMillis());
				// 2.设置声音、震动
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				// This plain assignment sets auto-cancel, so tapping the notification removes it.
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent(context, NotificationWarningActivity.class);
				intent.putExtra("from", "notificationbar");
				intent.putExtra("haswarninfo", true);
				intent.putExtra("cityId", wi.getArea_id());
				// The value from notificationDao serves as both the PendingIntent request code and
				// the notification id, so a repeated id replaces the earlier notification.
				int flag = notificationDao.queryInfo(cityId, warningId);
				PendingIntent contentPendingIntent = PendingIntent
						.getActivity(context, flag, intent,
								Intent.FLAG_ACTIVITY_NEW_TASK);
				notification.setLatestEventInfo(context, tickerText,
						warningInfo, contentPendingIntent);
				notificationManager.notify(flag, notification);
			}
		}
	}

	public void registerDateSetObservers()
	{

		warningDao.registerDataSetObserver(new AbsDAO.DataSetObserver()
		{
			@Override
			public void onChanged(Object data)
			{
				areaIds.clear();
				// The change payload must be a String array of at least two entries; its second
				// entry is the deletable flag.
				String[] array = (String[]) data;
				String deletable = array[1];
				cityId = Config.getInstance().getCurrentCity();
				// A delete event returns here with areaIds already cleared, and super.onChanged is
				// skipped.
				if (Boolean.parseBoolean(deletable))
				{
					return;
				}
				// When the notification flag is "true", the current city is left out of areaIds;
				// otherwise every sub-list area is included.
				if ("true".equals(Config.getInstance().getNotificationFlag(
						"notificationFlag")))
				{
					List sub_provinces = app.getGeoDAO().getSubList();
					for (Iterator iterator = sub_provinces.iterator(); iterator
							.hasNext();)
					{
						GeoInfo geoInfo = (GeoInfo) iterator.next();
						if (!cityId.equals(geoInfo.getArea_id()))
						{
							areaIds.add(geoInfo.getArea_id());
						}
					}
				} else
				{
					List sub_provinces = app.getGeoDAO().getSubList();
					for (Iterator iterator = sub_provinces.iterator(); iterator
							.hasNext();)
					{
						GeoInfo geoInfo = (GeoInfo) iterator.next();
						areaIds.add(geoInfo.getArea_id());
					}
				}
				warningAttList = app.getWarningDAO().queryAttIsReadInfo(areaIds,
						"0");
				// Any value other than exactly "false", null included, lets the notifications go
				// out.
				if (!"false".equals(Config.getInstance().getWarningReceive()))
				{
					notifiation(warningAttList);
				}
				super.onChanged(data);
			}
		});
	}
}
