/*
 * Caches a JSON metadata string in private shared preferences and reads named fields from its
 * "profile" object. saveMetaData replaces the whole cached string, and the getters reparse it on
 * every call, so they always see the latest save.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataUtil {

    private static final String METADATA = "metaData";

    public static String getMetaData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.metaData.cache", Context.MODE_PRIVATE);
        // Returns an empty string, not null, when nothing has been saved yet.
        return sharedPreferences.getString(METADATA, "");
    }

    private static String getProfileItem(Context context, String id) {
        String profileItem = "";
        String metaData = getMetaData(context);
        // An empty cache or JSON that fails to parse yields an empty string, and an id missing
        // from profile also yields an empty string through optString.
        if (!CommonUtil.isEmpty(metaData)) {
            try {
                JSONObject jsonObject = new JSONObject(metaData);
                JSONObject profile = jsonObject.optJSONObject("profile");
                profileItem = profile.optString(id);
            } catch (JSONException e) {
            }
        }
        return profileItem;
    }

    public static String getProvinceVersion(Context context) {
        return getProfileItem(context, "provinceVersion");
    }

    public static String getSoftwareVersion(Context context) {
        return getProfileItem(context, "softwareVersion");
    }

    public static String getVersion(Context context) {
        return getProfileItem(context, "version");
    }

    public static void saveMetaData(Context context, String metaData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.metaData.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(METADATA, metaData);
        // commit writes synchronously and blocks the caller until the preference file is stored.
        editor.commit();
    }
}
