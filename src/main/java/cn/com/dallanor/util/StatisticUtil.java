/*
 * Static helpers that build parts of a statistics payload. They produce JSON fragments for ad
 * click counts, location, shared content and the logged-in user. They also give the formatted
 * time, the OS version, the install source from manifest metadata, and foreground checks. Each
 * method swallows JSON or lookup errors and returns an empty or partial value instead of throwing.
 */
package cn.com.dallanor.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import cn.com.dallanor.constants.Constants.Channel;
import cn.com.dallanor.constants.Constants.UserType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticUtil {
    private static final String FULL_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Makes one adId/count object per map entry, in the map's iteration order, so {3=2} becomes
     * [{"adId":3,"count":2}]. A null or empty map gives an empty array, and a failure midway keeps
     * the entries added so far.
     */
    public static JSONArray getAdClickedInfo(HashMap adClicks) {
        JSONArray adArray = new JSONArray();
        if (adClicks != null && adClicks.size() > 0) {
            Set clickedSet = adClicks.entrySet();
            try {
                Iterator clickedIterator = clickedSet.iterator();
                while (clickedIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) clickedIterator.next();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("adId", entry.getKey());
                    jsonObject.put("count", entry.getValue());
                    adArray.put(jsonObject);
                }
            } catch (Exception e) {

            }
        }
        return adArray;
    }

    public static String getCurrentTime() {
        // Creating the formatter per call means no SimpleDateFormat, which is not thread-safe, is
        // shared across threads. Output uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(FULL_DATE_TIME_FORMAT);
        return sdf.format(new Date());
    }

    public static JSONObject getLocation(String lon, String lat, String cityId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject locationObject = new JSONObject();
        try {
            locationObject.put("long", CommonUtil.formatCoord(lon));
            locationObject.put("lati", CommonUtil.formatCoord(lat));
            jsonObject.put("location", locationObject);
            // The ids are prefixes of cityId: "1234567" gives countryId "123" and provinceId
            // "12345". cityId must have at least 5 characters, because a shorter one throws
            // StringIndexOutOfBoundsException, which this catch does not handle.
            jsonObject.put("countryId", cityId.substring(0, 3));
            jsonObject.put("provinceId", cityId.substring(0, 5));
            jsonObject.put("cityId", cityId);
        } catch (JSONException e) {

        }
        return jsonObject;
    }

    public static String getOsVersion() {
        return CommonUtil.checkStringLength("android_" + Build.VERSION.RELEASE, 50);
    }

    public static JSONObject getSharedInfo(Channel channel, String content) {
        JSONObject sharedInfo = new JSONObject();
        try {
            sharedInfo.put("channel", channel.toString());
            sharedInfo.put("content", content);
        } catch (JSONException ex) {

        }
        return sharedInfo;
    }

    public static String getSoftwareSrc(Context acontext) {
        String softwareSrc = "";
        ApplicationInfo appInfo = null;
        try {
            appInfo = acontext.getPackageManager().getApplicationInfo(acontext.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key makes getString return null. Only an exception, such as having no
            // meta-data bundle at all, leaves the empty string.
            String value = appInfo.metaData.getString("SOFTWARESRC");
            softwareSrc = value;
        } catch (Exception e) {

        }
        return softwareSrc;
    }

    public static JSONObject getUserInfo(Context aContext) {
        JSONObject jsonObject = null;
        String userType = LoginUtil.getUserType(aContext);
        // Returns null, not an empty object, when no user type is stored. An unrecognised type
        // still yields an object, but with no userName key, because put with a null value removes
        // the key.
        if (!CommonUtil.isEmpty(userType)) {
            String userName = null;
            if (UserType.ChinaWeather.toString().equals(userType)) {
                userName = LoginUtil.getUserName(aContext);
            } else if (UserType.SinaWeibo.toString().equals(userType)) {
                userName = WeiboUtil.getSinaUserName(aContext);
            } else if (UserType.TencWeibo.toString().equals(userType)) {
                userName = WeiboUtil.getTencUserName(aContext);
            } else if (UserType.RenrWeb.toString().equals(userType)) {
                userName = WeiboUtil.getRenrUserName(aContext);
            }
            try {
                jsonObject = new JSONObject();
                jsonObject.put("userName", userName);
                jsonObject.put("userType", userType);
            } catch (JSONException e) {

            }
        }
        return jsonObject;
    }

    public static boolean isAppOnForeground(Context context) {
        boolean isForeground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String curPackageName = context.getPackageName();
        // Only the single most recent task and the top running task are examined; if either list
        // is empty, the result is not foreground.
        List<ActivityManager.RecentTaskInfo> recentTaskInfo = activityManager.getRecentTasks(1, 0);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        if (recentTaskInfo.isEmpty() || runningTaskInfo.isEmpty()) {
            return false;
        }
        String runningPackageName = runningTaskInfo.get(0).baseActivity.getPackageName();
        String recentTopPackageName = recentTaskInfo.get(0).baseIntent.getComponent().getPackageName();
        String topPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
        Log.createAPPSTATUSLog(context, "runningPackageName:" + runningPackageName + "--recentPackageName:" + recentTopPackageName + "--topPackageName:" + topPackageName);
        // Counts as foreground if this package is the base of the top running task or of the most
        // recent task, or if the top activity belongs to one of three specific other packages.
        isForeground = (curPackageName.equals(runningPackageName)
                || curPackageName.equals(recentTopPackageName)) ? true
                : "com.android.phone".equals(topPackageName) ? true
                        : "com.android.mms".equals(topPackageName) ? true
                                : "com.hy.minifetion".equals(topPackageName) ? true : false;
        return isForeground;
    }

    public static boolean isOnForeground(Context applicationContext) {
        ActivityManager activityManager = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        String packageName = applicationContext.getPackageName();
        // Only the process whose name equals the package name is checked, so the app's secondary
        // processes are ignored; if it is not found, the result is false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)) {
                return appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * Always rounds up: 2.1 gives 3 and -2.1 gives -2.
     */
    public static int rounding(double mm) {
        return (int) Math.ceil(mm);
    }

}
