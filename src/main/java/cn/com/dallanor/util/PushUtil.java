/*
 * Stores push-related state in private shared preferences: a location code and a JSON array of
 * warning records, each an id with an absolute deadline in milliseconds. saveValidWarning appends
 * records. getValidWarning prunes expired and duplicate records, rewrites the array, and returns
 * the surviving ids as a comma-separated string for the poll request.
 */
package cn.com.dallanor.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushUtil {

    private static final String PUSH_GEO = "push_geo";
    private static final String PUSH_WARNING = "push_warning";

    public static String getLoc(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.push.cache", Context.MODE_PRIVATE);
        // Returns null when no location has been saved.
        return sharedPreferences.getString(PUSH_GEO, null);
    }

    public static String getValidWarning(Context context) {
        StringBuilder result = new StringBuilder();
        String warning = getWarning(context);
        if (warning != null) {
            try {
                JSONArray warnings = new JSONArray(warning);
                int length = warnings.length();
                JSONArray newWarnings = new JSONArray();
                Set<Integer> ids = new HashSet<Integer>();
                for (int i = 0; i < length; i++) {
                    JSONObject warningInfo = warnings.optJSONObject(i);
                    long time = warningInfo.optLong("deadline");
                    // A record is kept only while its deadline is still in the future; a missing
                    // deadline reads as 0 and is dropped.
                    if (time > System.currentTimeMillis()) {
                        int id = warningInfo.optInt("id");
                        // The first record for an id wins, and later duplicates are dropped from
                        // both the output and the stored array: ids 5, 7, 5 with future deadlines
                        // give "5,7".
                        if (!ids.contains(id)) {
                            if (ids.size() != 0) {
                                result.append(",");
                            }
                            result.append(id);
                            newWarnings.put(warningInfo);
                            ids.add(id);
                        }
                    }
                }
                // Writing the pruned array back leaves only unexpired, unique records in storage.
                saveWarning(context, newWarnings.toString());
            } catch (JSONException e) {

            }
        }
        return result.toString();
    }

    public static String getWarning(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.push.cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(PUSH_WARNING, null);
    }

    public static void saveLoc(Context context, String locCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.push.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_GEO, locCode);
        editor.commit();
    }

    public static void saveValidWarning(Context context, int id, long deadline) {
        String warning = getWarning(context);
        // The given deadline is a duration that is turned into an absolute time: 3600000 passed at
        // time T is stored as T+3600000.
        deadline += System.currentTimeMillis();
        JSONArray warnings;
        if (warning != null) {
            try {
                warnings = new JSONArray(warning);
            } catch (JSONException e) {
                warnings = new JSONArray();
            }
        } else {
            warnings = new JSONArray();
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("deadline", deadline);
            // Appends without checking for an existing id; getValidWarning removes duplicates
            // later.
            warnings.put(jsonObject);
            saveWarning(context, warnings.toString());
        } catch (JSONException e) {

        }
    }

    public static void saveWarning(Context context, String warningInfo) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("chinaweather.push.cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PUSH_WARNING, warningInfo);
        editor.commit();
    }
}
