/*
 * Collects one usage record per reporting cycle in a single shared instance and turns it into a
 * JSON report. The record holds ad clicks, called numbers, page views, shares, viewed and booked
 * cities, location and settings. Callers feed events through the add and set methods.
 * getStringData then refreshes identity and login values through collectData, derives the two
 * search flags, and serializes everything together with the device values captured once at
 * construction. After that it resets the event state through clearData, so device fields persist
 * across reports while event fields start empty again after every report.
 */
package cn.com.dallanor.api;

import android.content.Context;

import cn.com.dallanor.util.AuthorizeUtil;
import cn.com.dallanor.util.CommonUtil;
import cn.com.dallanor.util.DeviceUtil;
import cn.com.dallanor.util.LoginUtil;
import cn.com.dallanor.util.MetaDataUtil;
import cn.com.dallanor.util.StatisticUtil;
import cn.com.dallanor.util.UserIdUtil;

import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserData {
	private final static String VERSION = "2.1";
	private static UserData instance = null;
	private String accessToken;
	/**
	 * Maps an ad space id to an Integer click count, filled only by addAdClickedInfo.
	 */
	private HashMap adClickedInfo;
	private String appKey;
	private JSONObject appTraffic;
	private JSONArray bookedCityId;
	private JSONArray calledPhone;
	private int carrierId;
	private Context context;
	private String deviceId;
	private String deviceType;
	private JSONArray groupId;
	private boolean isOtherPlaceSearch;
	private boolean isTransCountrySearch;
	private String libVersion;
	private JSONObject location;
	private String osVersion;
	private JSONArray otherPlaceSearchId;
	private JSONArray pageViewInfo;
	private String phoneNumber;
	private String provinceVersion;
	private String pushAdd;
	private JSONObject settings;
	private String softVersion;
	private String softwareSrc;
	private JSONArray sharedInfo;
	private String uId;
	private JSONArray userInfo;
	private String userId;
	private String userdataVersion;
	/**
	 * A set, so a city viewed several times is reported once and compared once against the current
	 * city.
	 */
	private HashSet viewedCityId;
	private String vip;

	/**
	 * Reached only through syncInit, so construction happens at most once per process.
	 */
	private UserData(Context context) {
		super();
		this.context = context;
		init();
		setParams();
	}

	/**
	 * Resets only the event state from init; device fields from setParams survive, and login
	 * fields are overwritten by the next collectData.
	 */
	private void clearData() {
		init();
	}

	/**
	 * Runs at the start of every report, so identity and login values reflect the moment of
	 * reporting. The search flags are derived here, so location and viewed cities must already be
	 * set for them to count.
	 */
	private void collectData() {
		userId = UserIdUtil.getUserId(context);
		provinceVersion = MetaDataUtil.getProvinceVersion(context);
		uId = LoginUtil.getUID(context);
		groupId = LoginUtil.getGroupId(context);
		vip = LoginUtil.getVip(context);
		accessToken = LoginUtil.getAccessToken(context);
		setOtherPlaceSearch(viewedCityId, location);
		setTransCountrySearch(location);
		addUserInfo(StatisticUtil.getUserInfo(context));
	}

	/**
	 * The first call builds the instance with its context; contexts passed on later calls are
	 * ignored.
	 */
	public static UserData getInstance(Context context) {
		if (instance == null) {
			syncInit(context);
		}
		return instance;
	}

	/**
	 * Fields set to null here are left out of the report, because org.json's put removes a key
	 * whose value is null, until a setter fills them.
	 */
	private void init() {
		this.adClickedInfo = new HashMap();
		this.calledPhone = new JSONArray();
		this.location = null;
		this.pageViewInfo = new JSONArray();
		this.settings = null;
		this.sharedInfo = new JSONArray();
		this.userInfo = new JSONArray();
		this.viewedCityId = new HashSet();
		this.bookedCityId = new JSONArray();
		this.provinceVersion = null;
		this.isOtherPlaceSearch = false;
		this.isTransCountrySearch = false;
		this.otherPlaceSearchId = null;
		this.pushAdd = null;
		this.appTraffic = null;
	}

	/**
	 * Example: viewed {"A","B"} with location cityId "A" gives otherPlaceSearchId ["B"] and sets
	 * the flag. If every viewed city equals the current one, the array stays empty and the flag
	 * stays false. An empty set, a null location or a missing cityId leaves otherPlaceSearchId
	 * null.
	 */
	private void setOtherPlaceSearch(HashSet viewedCityId2, JSONObject location2) {
		if (!CommonUtil.isEmpty(viewedCityId2) && location2 != null) {
			String nowCityId = location2.optString("cityId");
			if (!CommonUtil.isEmpty(nowCityId)) {
				otherPlaceSearchId = new JSONArray();
				for (String s : (HashSet<String>) viewedCityId2) {
					if (!s.equals(nowCityId)) {
						isOtherPlaceSearch = true;
						otherPlaceSearchId.put(s);
					}
				}
			}
		}
	}

	private void setParams() {
		this.deviceType = DeviceUtil.getDeviceType();
		this.deviceId = DeviceUtil.getDeviceId(context);
		this.carrierId = DeviceUtil.getOperatorId(context);
		this.softwareSrc = StatisticUtil.getSoftwareSrc(context);
		this.softVersion = DeviceUtil.getSoftVersion(context, true);
		this.osVersion = StatisticUtil.getOsVersion();
		this.phoneNumber = DeviceUtil.getPhoneNumber(context, true);
		this.libVersion = VersionUtil.getLibVersion();
		this.appKey = AuthorizeUtil.getAppKey(context);
		this.userdataVersion = VERSION;
	}

	/**
	 * optString yields "" when countryId is absent, so a location without a country also differs
	 * from "101" and sets the flag; a null location leaves it false.
	 */
	private void setTransCountrySearch(JSONObject location2) {
		if (location2 != null) {
			String nowCountryId = location2.optString("countryId");
			if (!"101".equals(nowCountryId)) {
				isTransCountrySearch = true;
			}
		}
	}

	/**
	 * Synchronized with a second null check, so callers racing through getInstance still create
	 * only one instance.
	 */
	private synchronized static void syncInit(Context context) {
		if (instance == null) {
			instance = new UserData(context);
		}
	}

	/**
	 * Example: the first click on "x" stores 1 and the second stores 2.
	 */
	public void addAdClickedInfo(String adSpaceId) {
		Integer num = 0;
		if (adClickedInfo.containsKey(adSpaceId)) {
			num = (Integer) adClickedInfo.get(adSpaceId);
		}
		adClickedInfo.put(adSpaceId, num + 1);
	}

	public void addCalledPhone(String calledPhoneNum) {
		calledPhone.put(calledPhoneNum);
	}

	protected void addPageViewInfo(JSONObject pageViewInfo2) {
		pageViewInfo.put(pageViewInfo2);
	}

	public void addSharedInfo(JSONObject sharedInfo2) {
		sharedInfo.put(sharedInfo2);
	}

	protected void addUserInfo(JSONObject userInfo2) {
		userInfo.put(userInfo2);
	}

	protected void addViewedCityId(String viewedCityId2) {
		viewedCityId.add(viewedCityId2);
	}

	/**
	 * Builds the report and returns its JSON text, or "error" if any put throws. In both cases
	 * clearData runs afterwards, so events gathered since the last report are dropped even when
	 * the report fails.
	 */
	String getStringData() {
		collectData();
		JSONObject jo = new JSONObject();
		String result = "error";
		try {
			jo.put("adClickedInfo", StatisticUtil.getAdClickedInfo(adClickedInfo));
			jo.put("calledPhone", calledPhone);
			jo.put("location", location);
			jo.put("pageViewInfo", pageViewInfo);
			jo.put("settings", settings);
			jo.put("sharedInfo", sharedInfo);
			jo.put("userInfo", userInfo);
			// The HashSet is wrapped in a JSONArray so the ids are written as a JSON list.
			jo.put("viewedCityId", new JSONArray(viewedCityId));
			jo.put("bookedCityId", bookedCityId);
			jo.put("provinceVersion", provinceVersion);
			jo.put("isOtherPlaceSearch", isOtherPlaceSearch);
			jo.put("isTransCountrySearch", isTransCountrySearch);
			jo.put("otherPlaceSearchId", otherPlaceSearchId);
			jo.put("pushAdd", pushAdd);
			jo.put("appTraffic", appTraffic);
			jo.put("userId", userId);
			jo.put("deviceType", deviceType);
			jo.put("deviceId", deviceId);
			jo.put("carrierId", carrierId);
			jo.put("softwareSrc", softwareSrc);
			jo.put("softVersion", softVersion);
			jo.put("osVersion", osVersion);
			jo.put("phoneNumber", phoneNumber);
			jo.put("libVersion", libVersion);
			jo.put("userdataVersion", userdataVersion);
			jo.put("uId", uId);
			jo.put("groupId", groupId);
			jo.put("vip", vip);
			jo.put("appKey", appKey);
			jo.put("accessToken", accessToken);
			result = jo.toString();
		} catch (JSONException e) {
		}
		// Runs after serialization so the next report starts from empty event lists.
		clearData();
		return result;
	}

	String getUserId() {
		return userId;
	}

	protected void setAppTraffic(JSONObject appTraffic2) {
		appTraffic = appTraffic2;
	}

	public void setBookedCityId(JSONArray bookedCityId2) {
		bookedCityId = bookedCityId2;
	}

	protected void setLocation(JSONObject location2) {
		location = location2;
	}

	public void setPushAdd(String pushAdd2) {
		pushAdd = pushAdd2;
	}

	public void setSettings(JSONObject settings2) {
		settings = settings2;
	}
}
