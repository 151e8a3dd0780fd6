/*
 * Copies the current row of a Cursor into an object by matching column names to setter names.
 * fillBean looks for public one-argument setXxx methods among the object's own declared methods
 * and matches Xxx to a column, ignoring case. It then asks getParmData for a value of the setter's
 * parameter type. Unsupported types and read failures give null, and that setter is then not
 * called.
 */
package com.ixtavex.chinaweather.util;

import android.database.Cursor;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBUtil {

    /**
     * The cursor must already be positioned on a row. The same obj is returned, and it may be only
     * partly filled if an exception stops the loop.
     */
    public static Object fillBean(Object obj, Cursor cs) {
        try {
            String[] cols = cs.getColumnNames();
            List<String> colNames = new ArrayList<String>();
            for (String col : cols)
                colNames.add(col.toUpperCase());

            // getDeclaredMethods leaves out inherited setters, so values set only through a
            // superclass are not filled.
            Method[] methods = obj.getClass().getDeclaredMethods();
            for (Method method : methods) {
                String name = method.getName();
                if (name.indexOf("set") != 0 || name.length() <= 3)
                    continue;
                // The modifiers must equal PUBLIC exactly, so a public final or public
                // synchronized setter is skipped as well.
                if (method.getModifiers() != Modifier.PUBLIC)
                    continue;
                Class<?>[] parms = method.getParameterTypes();
                if (parms.length != 1)
                    continue;
                name = name.substring(3);
                // Example: setCityName becomes CITYNAME, which matches a column named cityName or
                // CITYNAME.
                int index = colNames.indexOf(name.toUpperCase());
                if (index < 0)
                    continue;
                Object data = getParmData(name, parms[0], cs, index);
                if (data == null)
                    continue;
                method.invoke(obj, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Handles only the boxed types Integer, Double, Long, Date and String; a parameter of
     * primitive type such as int falls through to null.
     */
    private static Object getParmData(String name, Class<?> parm, Cursor cs,int index) {
        try {
            if (parm.equals(Integer.class))
                return cs.getInt(index);
            else if (parm.equals(Double.class))
                return cs.getDouble(index);
            else if (parm.equals(Long.class)) {
                return cs.getLong(index);
            } else if (parm.equals(Date.class)) {
                // A column named TIME is parsed with parserDate, and every other Date column with
                // parseDateTime.
                if(("TIME").equals(name.toUpperCase())) {
                    return DateUtil.parserDate(cs.getString(index));
                } else {
                    return DateUtil.parseDateTime(cs.getString(index));
                }
            } else if (parm.equals(String.class))
                try {
                    // Reads the temperature unit through Config, so Config.init must have run
                    // first. When the unit is "f", the three temperature columns go through
                    // MyAndroid.getTemperature, with the flag true only for TEMPERATURE.
                    if("f".equals(Config.getInstance().getTemperatureUnit())) {
                        if(("TEMPERATURE").equals(name.toUpperCase())) {
                            return MyAndroid.getTemperature(cs.getString(index), true);
                        } else if(("DAYTEMPERATURE").equals(name.toUpperCase()) || ("NIGHTTEMPERATURE").equals(name.toUpperCase())) {
                            return MyAndroid.getTemperature(cs.getString(index), false);
                        }
                        return cs.getString(index);
                    } else {
                        return cs.getString(index);
                    }
                } catch (Exception e) {
                    // If anything above fails, the column is read as bytes and decoded as UTF-8,
                    // the form in which Config stores its values.
                    return new String(cs.getBlob(index), "UTF-8");
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
