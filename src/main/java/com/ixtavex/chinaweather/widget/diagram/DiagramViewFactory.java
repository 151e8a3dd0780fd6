/*
 * Builds chart bitmaps for one city's weather screens from data that the Application's DAOs load.
 * Each builder reads one stored record (live info, a history row or the forecast list) and parses
 * its "|"-separated strings into Double lists. It then derives a list of Y axis tick values and
 * configures a bitmap by calling reset, setYData, setSize, addData and build, in that order. The
 * two createContent overloads pick a builder from an enum value. findLimitValue leaves the
 * extremes of the list it was last given in the shared fields mMaxData and mMinData, and several
 * builders read those fields right after calling it.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.widget.TextView;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.bean.LiveInfo;
import com.ixtavex.chinaweather.bean.dao.AbsDAO;
import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.bean.dao.HistoryWeatherDAO;
import com.ixtavex.chinaweather.bean.dao.WeatherDAO;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DiagramViewFactory {
    /**
     * Application instance taken from the context; every builder gets its DAOs from it.
     */
    private Application mApp = null;
    private Context mCtx = null;
    /**
     * City key passed to every DAO lookup, so one factory always charts a single city.
     */
    private String mCityId = null;
    /**
     * Largest non-null value of the list last passed to findLimitValue. It starts out null, so
     * findLimitValue must run before any builder reads it.
     */
    private Double mMaxData;
    /**
     * Smallest non-null value of the list last passed to findLimitValue, or Double.MAX_VALUE when
     * that list held no non-null value.
     */
    private Double mMinData;

    public DiagramViewFactory(Context context, String cityId) {
        this.mCtx = context;
        this.mCityId = cityId;
        // The cast needs the context's application object to be this app's Application class; any
        // other class throws ClassCastException here, at construction time.
        this.mApp = (Application) this.mCtx.getApplicationContext();
    }

    /**
     * Builds the air-quality chart from the "|"-separated air text, or returns null when there is
     * none or when there is no stored live info.
     */
    private TemperAbsDiagramBitmap createAirinfo() {
        OnLineDiagramBitmap msgBmp = null;
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (li == null) {
            return null;
        }
        // The chart carries the live record's release time and no unit string.
        OnLineDiagramBitmap bmp = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), null, 4);
        bmp.reset();
        // The chart is built only when the air text is non-empty; otherwise msgBmp stays null and
        // null is returned.
        if (!(li == null || StringUtil.isEmpty(li.getAirtext())) && !StringUtil.isEmpty(li.getAirtext())) {
            List<Double> valueAlert = formatData(li.getAirtext());
            findLimitValue(valueAlert);
            List<Double> valueData = new ArrayList();
            // Axis ticks depend on the rounded maximum. If it rounds to 0, the axis is fixed at
            // 0..12 in steps of 2. If max/5 rounds to 0 (max 1.6 gives 0.32), the ticks run
            // through each integer up to round(max) and then add max+1 and max+2: 0, 1, 2, 2.6,
            // 3.6. Otherwise the step is round(max/5) and seven ticks are made: max 37 gives step
            // 7 and ticks 0, 7, 14, 21, 28, 35, 42.
            Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
            if (0.0d == db.doubleValue()) {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf(2.0d));
                valueData.add(Double.valueOf(4.0d));
                valueData.add(Double.valueOf(6.0d));
                valueData.add(Double.valueOf(8.0d));
                valueData.add(Double.valueOf(10.0d));
                valueData.add(Double.valueOf(12.0d));
            } else if (0 == Math.round(this.mMaxData.doubleValue() / 5.0d)) {
                for (int i = 0; ((long) i) <= Math.round(this.mMaxData.doubleValue()); i++) {
                    valueData.add(Double.valueOf((double) i));
                }
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 1.0d));
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 2.0d));
            } else {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
            }
            bmp.setYData(valueData);
            List<Double> msgInfo = formatData(li.getAirtext());
            msgInfo.remove(msgInfo.size() - 1);
            // The point count includes null entries left by unparseable tokens, so gaps keep their
            // positions along the X axis.
            bmp.setSize(valueAlert.size());
            bmp.addData(valueAlert);
            bmp.build();
            msgBmp = bmp;
        }
        return msgBmp;
    }

    /**
     * Builds the humidity chart on a fixed 0..100 percent axis. It returns null when there is no
     * humidity string or no stored live info.
     */
    private TemperAbsDiagramBitmap createHumidity() {
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (li == null) {
            return null;
        }
        // The humidity chart is labelled with "%" and uses its own fixed axis, so findLimitValue
        // is not involved and the shared extremes stay untouched.
        OnLineDiagramBitmap bmp = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), "%", 3);
        bmp.reset();
        List<Double> valueData = new ArrayList();
        valueData.add(Double.valueOf(0.0d));
        valueData.add(Double.valueOf(20.0d));
        valueData.add(Double.valueOf(40.0d));
        valueData.add(Double.valueOf(60.0d));
        valueData.add(Double.valueOf(80.0d));
        valueData.add(Double.valueOf(100.0d));
        bmp.setYData(valueData);
        // This check runs after the axis is set, so the bitmap that was already configured is
        // simply dropped when the humidity string is empty.
        if (li == null || StringUtil.isEmpty(li.getHumidity())) {
            return null;
        }
        // Tokens that fail to parse arrive as null entries and keep their slot in the series.
        List<Double> weatherData = formatData(li.getHumidity());
        bmp.setSize(weatherData.size());
        bmp.addData(weatherData);
        bmp.build();
        return bmp;
    }

    /**
     * Builds the PM chart from the live record's PM text. The axis rules are the same as the air
     * chart's, and null is returned when there is no live info or the PM text is empty.
     */
    private TemperAbsDiagramBitmap createPMinfo() {
        OnLineDiagramBitmap pmMsgBmp = null;
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (li == null) {
            return null;
        }
        OnLineDiagramBitmap bmp = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), null, 4);
        bmp.reset();
        if (!(li == null || StringUtil.isEmpty(li.getPmtext())) && !StringUtil.isEmpty(li.getPmtext())) {
            List<Double> weatherData = formatData(li.getPmtext());
            findLimitValue(weatherData);
            List<Double> valueData = new ArrayList();
            // Same three-way tick choice as the air chart: a fixed 0..12 axis, integer ticks plus
            // max+1 and max+2, or seven multiples of round(max/5).
            Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
            if (0.0d == db.doubleValue()) {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf(2.0d));
                valueData.add(Double.valueOf(4.0d));
                valueData.add(Double.valueOf(6.0d));
                valueData.add(Double.valueOf(8.0d));
                valueData.add(Double.valueOf(10.0d));
                valueData.add(Double.valueOf(12.0d));
            } else if (0 == Math.round(this.mMaxData.doubleValue() / 5.0d)) {
                for (int i = 0; ((long) i) <= Math.round(this.mMaxData.doubleValue()); i++) {
                    valueData.add(Double.valueOf((double) i));
                }
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 1.0d));
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 2.0d));
            } else {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
            }
            bmp.setYData(valueData);
            List<Double> pmMsg = formatData(li.getPmtext());
            pmMsg.remove(pmMsg.size() - 1);
            bmp.setSize(weatherData.size());
            bmp.addData(weatherData);
            bmp.build();
            pmMsgBmp = bmp;
        }
        return pmMsgBmp;
    }

    /**
     * Builds the live precipitation chart. It also switches the caller's limit text and chart view
     * when no positive amount is found, so those two views must belong to the screen that shows
     * this chart.
     */
    private TemperAbsDiagramBitmap createPrecipitation(TextView limit, TDiagramView view) {
        OnLineDiagramBitmap bmp = null;
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (li == null) {
            return null;
        }
        // The chart is created without a unit string and with the live release time.
        OnLineDiagramBitmap bmp2 = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), null, 1);
        bmp2.reset();
        if (li != null && !StringUtil.isEmpty(li.getPrecipitation())) {
            List<Double> weatherData = formatData(li.getPrecipitation());
            findLimitValue(weatherData);
            List<Double> valueData = new ArrayList();
            Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
            // Unlike the air and wind charts, both small-maximum cases share one fixed 0..10 axis
            // in steps of 2 (six ticks). Larger maxima get seven multiples of round(max/5); max 12
            // gives step 2 and ticks 0 to 12.
            if (0.0d == db.doubleValue()) {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf(2.0d));
                valueData.add(Double.valueOf(4.0d));
                valueData.add(Double.valueOf(6.0d));
                valueData.add(Double.valueOf(8.0d));
                valueData.add(Double.valueOf(10.0d));
                bmp2.setYData(valueData);
            } else if (0 == Math.round(this.mMaxData.doubleValue() / 5.0d)) {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf(2.0d));
                valueData.add(Double.valueOf(4.0d));
                valueData.add(Double.valueOf(6.0d));
                valueData.add(Double.valueOf(8.0d));
                valueData.add(Double.valueOf(10.0d));
                bmp2.setYData(valueData);
            } else {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
                bmp2.setYData(valueData);
            }
            // The series counts as empty of rain unless at least one entry is non-null and above
            // zero; nulls and zeros alone trigger the message.
            boolean isNoDat = true;
            Iterator iterator = weatherData.iterator();
            while (iterator.hasNext()) {
                Double it = (Double) iterator.next();
                if (it != null && it.doubleValue() > 0.0d) {
                    isNoDat = false;
                    break;
                }
            }
            if (isNoDat) {
                // 0 and 8 are Android's View.VISIBLE and View.GONE. The text says that no
                // precipitation was recorded in the current 24 hours, and the chart view is
                // hidden. The bitmap is still built and returned below.
                limit.setVisibility(0);
                limit.setText("当前24小时内无降水记录");
                view.setVisibility(8);
            }
            bmp2.setSize(weatherData.size());
            bmp2.addData(weatherData);
            bmp = bmp2;
            bmp.build();
        }
        return bmp;
    }

    /**
     * Temperature has no early return: when the live info or its temperature string is missing,
     * bmp stays null and null is returned.
     */
    private OnLineDiagramBitmap createTemperature() {
        OnLineDiagramBitmap bmp = null;
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (!(li == null || StringUtil.isEmpty(li.getTemperature()))) {
            List<Double> weatherData = formatData(li.getTemperature());
            DataIntervalCalculator calculator = new DataIntervalCalculator();
            // Double.MIN_VALUE is the smallest positive double, not a negative bound. What the
            // calculator does with it is decided inside DataIntervalCalculator.
            calculator.setMin(Double.MIN_VALUE);
            calculator.addData(weatherData);
            // limit holds the lower and upper integer bounds from the calculator.
            int[] limit = calculator.getDataIntervalForIntegerNew();
            // Integer division sets the step, and six ticks start at limit[0]. Bounds -5..20 give
            // step 5 and ticks -5, 0, 5, 10, 15, 20. Bounds 0..23 give step 4 and ticks 0 to 20.
            int step = (limit[1] - limit[0]) / 5;
            List<Double> valueData = new ArrayList();
            int start = limit[0];
            for (int i = 0; i < 6; i++) {
                valueData.add(Double.valueOf((double) start));
                start += step;
            }
            // A configured unit of "f" selects the Fahrenheit sign; any other value, null
            // included, selects Celsius.
            String unit = "f".equals(Config.getInstance().getTemperatureUnit()) ? "℉" : "℃";
            bmp = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), unit, 1);
            bmp.reset();
            bmp.setYData(valueData);
            bmp.setSize(weatherData.size());
            bmp.addData(weatherData);
            bmp.build();
        }
        return bmp;
    }

    /**
     * Builds the wind chart. Power values are plotted and direction labels travel with them, and
     * both live strings must be non-empty or null is returned.
     */
    private TemperAbsDiagramBitmap createWind() {
        OnLineDiagramBitmap bmp = null;
        LiveInfo li = this.mApp.getLiveDAO().loadInfo(this.mCityId);
        if (li == null) {
            return null;
        }
        OnLineDiagramBitmap bmp2 = new OnLineDiagramBitmap(this.mCtx, li.getReleaseTime(), null, 2);
        bmp2.reset();
        if (!(li == null || StringUtil.isEmpty(li.getWindDirection()) || StringUtil.isEmpty(li.getWindPower()))) {
            List<Double> windPowerStringData = formatData(li.getWindPower());
            findLimitValue(windPowerStringData);
            List<Double> valueData = new ArrayList();
            // The tick rules match the air chart, computed from the largest wind power value.
            Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
            if (0.0d == db.doubleValue()) {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf(2.0d));
                valueData.add(Double.valueOf(4.0d));
                valueData.add(Double.valueOf(6.0d));
                valueData.add(Double.valueOf(8.0d));
                valueData.add(Double.valueOf(10.0d));
                valueData.add(Double.valueOf(12.0d));
                bmp2.setYData(valueData);
            } else if (0 == Math.round(this.mMaxData.doubleValue() / 5.0d)) {
                for (int i = 0; ((long) i) <= Math.round(this.mMaxData.doubleValue()); i++) {
                    valueData.add(Double.valueOf((double) i));
                }
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 1.0d));
                valueData.add(Double.valueOf(this.mMaxData.doubleValue() + 2.0d));
                bmp2.setYData(valueData);
            } else {
                valueData.add(Double.valueOf(0.0d));
                valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
                valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
                bmp2.setYData(valueData);
            }
            // The direction string goes through WeatherParseUtil with the simplified-Chinese
            // language constant. Its output is then split on "|" into text labels that the bitmap
            // pairs with the power points.
            List<String> directionStringData = formatDataToString(WeatherParseUtil.parseWindDirection(li.getWindDirection(), Constants.Language.ZH_CN));
            bmp2.setSize(windPowerStringData.size());
            bmp2.setDirectionStringData(directionStringData);
            bmp2.addData(windPowerStringData);
            bmp = bmp2;
            bmp.build();
        }
        return bmp;
    }

    /**
     * Splits on "|" and turns each token into a Double. Empty input gives null, not an empty list,
     * so callers check the string first. StringTokenizer skips empty tokens, so "1||2" gives [1.0,
     * 2.0]. A token that fails to parse is stored as null to keep its position: "12|x|15" gives
     * [12.0, null, 15.0].
     */
    public static List<Double> formatData(String resultStr) {
        StringTokenizer st;
        List<Double> result = null;
        if (!StringUtil.isEmpty(resultStr)) {
            st = new StringTokenizer(resultStr, "|");
            result = new ArrayList();
            while (st.hasMoreTokens()) {
                String temp = st.nextToken();
                if (!StringUtil.isEmpty(temp)) {
                    try {
                        result.add(Double.valueOf(temp));
                    } catch (NumberFormatException e) {
                        result.add(null);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same splitting as formatData, but the tokens are kept as strings. Empty input gives null,
     * and consecutive delimiters produce no empty entries.
     */
    public static List<String> formatDataToString(String resultStr) {
        StringTokenizer st;
        List<String> result = null;
        if (!StringUtil.isEmpty(resultStr)) {
            st = new StringTokenizer(resultStr, "|");
            result = new ArrayList();
            while (st.hasMoreTokens()) {
                String temp = st.nextToken();
                if (!StringUtil.isEmpty(temp)) {
                    try {
                        result.add(temp);
                    } catch (NumberFormatException e) {
                        result.add(null);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds the yearly chart of three 12-month series from the first row of the city's history
     * averages.
     */
    public YearAbsDiagramBitmap createAverageTemperature() {
        HistoryWeatherDAO dao = this.mApp.getHistoryWeatherDAO();
        YearDiagramBitmap bmp = new YearDiagramBitmap(this.mCtx, 12, 1, 0);
        bmp.reset();
        List<String[]> list = dao.getAveragewd(this.mCityId);
        // A missing or empty history list returns null before any parsing.
        if (list == null || list.size() <= 0) {
            return null;
        }
        List<Double> version1 = null;
        List<Double> version2 = null;
        List<Double> version3 = null;
        List<Double> line1 = new ArrayList();
        List<Double> line2 = new ArrayList();
        List<Double> line3 = new ArrayList();
        // values of the second and third lines, used to compute the Y axis range
        List<Double> allValues = new ArrayList();
        List<Integer> markers = new ArrayList();
        List<Integer> markers1 = new ArrayList();
        List<Integer> markers2 = new ArrayList();
        String[] av = (String[]) list.get(0);
        // When the first column is null, all three series stay null and the method returns null
        // after computing the axis.
        if (av[0] != null) {
            // String.split drops trailing empty strings, so "1|2|...|" ending in a delimiter
            // yields fewer than 12 items, and the whole series is set to null.
            String[] items = av[0].split("\\|");
            int c = items.length;
            // Exactly 12 tokens are required. A token other than "", "?" or a number makes
            // Double.parseDouble throw NumberFormatException out of this method.
            if (c == 12) {
                for (int i = 0; i < c; i++) {
                    // Like lines 2 and 3, an empty or "?" month plots as 0.
                    if (items[i].equals("") || items[i].equals("?")) {
                        line1.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line1.add(Double.valueOf(Double.parseDouble(items[i])));
                    }
                    // The marker lists are filled with 1, 2 and 3 per series here, but none of
                    // them is passed to the bitmap.
                    markers.add(Integer.valueOf(1));
                }
            } else {
                line1 = null;
            }
            version1 = line1;
            items = av[1].split("\\|");
            c = items.length;
            if (c == 12) {
                for (int i2 = 0; i2 < c; i2++) {
                    if (items[i2].equals("") || items[i2].equals("?")) {
                        line2.add(Double.valueOf(Double.parseDouble("0.0")));
                        allValues.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line2.add(Double.valueOf(Double.parseDouble(items[i2])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i2])));
                    }
                    markers1.add(Integer.valueOf(2));
                }
            } else {
                line2 = null;
            }
            version2 = line2;
            items = av[2].split("\\|");
            c = items.length;
            if (items.length == 12) {
                for (int i3 = 0; i3 < c; i3++) {
                    if (items[i3].equals("") || items[i3].equals("?")) {
                        line3.add(Double.valueOf(Double.parseDouble("0.0")));
                        allValues.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line3.add(Double.valueOf(Double.parseDouble(items[i3])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i3])));
                    }
                    markers2.add(Integer.valueOf(3));
                }
            } else {
                line3 = null;
            }
            version3 = line3;
        }
        DataIntervalCalculator calculator = new DataIntervalCalculator();
        calculator.setMin(Double.MIN_VALUE);
        calculator.addData(allValues);
        int[] limit = calculator.getDataIntervalForIntegerNew();
        int step = (limit[1] - limit[0]) / 5;
        List<Double> valueData = new ArrayList();
        int start = limit[0];
        // Eight ticks are made with a step of one fifth of the bound span, so the axis runs two
        // steps past limit[1]. Bounds -10..15 give -10, -5, 0, 5, 10, 15, 20, 25.
        for (int i5 = 0; i5 < 8; i5++) {
            valueData.add(Double.valueOf((double) start));
            start += step;
        }
        if (version1 == null && version2 == null && version3 == null) {
            return null;
        }
        bmp.setYData(valueData);
        // The size comes from the first series that parsed.
        bmp.setSize((version1 != null ? version1 : version2 != null ? version2 : version3).size());
        if (version1 != null) {
            // Series are added in order: first, second, third. Any series that failed the 12-token
            // check is skipped.
            bmp.addData(version1, false);
        }
        if (version2 != null) {
            bmp.addData(version2, false);
        }
        if (version3 != null) {
            bmp.addData(version3, false);
        }
        bmp.setScale();
        bmp.build();
        return bmp;
    }

    /**
     * Only the weather model yields a chart; every other ForecastModel value returns null.
     */
    public AbsDiagramBitmap createContent(ForecastModel forecastModel, TextView limit) {
        return ForecastModel.weather == forecastModel ? createWeather() : null;
    }

    /**
     * Maps each live chart model to its builder. Only precipitation uses the limit text and view.
     * An unmatched value returns null.
     */
    public TemperAbsDiagramBitmap createContent(TDiagramModel tDiagramModel, TextView limit, TDiagramView view) {
        if (TDiagramModel.temperature == tDiagramModel) {
            return createTemperature();
        }
        if (TDiagramModel.humidity == tDiagramModel) {
            return createHumidity();
        }
        if (TDiagramModel.precipitation == tDiagramModel) {
            return createPrecipitation(limit, view);
        }
        if (TDiagramModel.wind == tDiagramModel) {
            return createWind();
        }
        if (TDiagramModel.airinfo == tDiagramModel) {
            return createAirinfo();
        }
        if (TDiagramModel.pminfo == tDiagramModel) {
            return createPMinfo();
        }
        return null;
    }

    /**
     * Builds the yearly two-series chart from the first row of the extreme-temperature history.
     * Both series feed the axis calculation.
     */
    public YearAbsDiagramBitmap createExtremeTemperature() {
        YearAbsDiagramBitmap result = null;
        YearDiagramBitmap bmp = new YearDiagramBitmap(this.mCtx, 12, 2, 0);
        bmp.reset();
        List<String[]> list = this.mApp.getHistoryWeatherDAO().getExtremelist(this.mCityId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Double> version1 = null;
        List<Double> version2 = null;
        List<Double> line1 = new ArrayList();
        List<Double> line2 = new ArrayList();
        // values of both lines, used to compute the Y axis range
        List<Double> allValues = new ArrayList();
        String[] av = (String[]) list.get(0);
        if (av[0] != null) {
            String[] items = av[0].split("\\|");
            int c = items.length;
            if (c == 12) {
                for (int i = 0; i < c; i++) {
                    // Empty, "?" or null months plot as 0 and also count as 0 in the axis range,
                    // unlike the precipitation charts, which leave them out of the range.
                    if (items[i] == null || items[i].equals("") || items[i].equals("?")) {
                        line1.add(Double.valueOf(Double.parseDouble("0.0")));
                        allValues.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line1.add(Double.valueOf(Double.parseDouble(items[i])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i])));
                    }
                }
            } else {
                line1 = null;
            }
            version1 = line1;
            items = av[1].split("\\|");
            c = items.length;
            if (c == 12) {
                for (int i2 = 0; i2 < c; i2++) {
                    if (items[i2] == null || items[i2].equals("") || items[i2].equals("?")) {
                        line2.add(Double.valueOf(Double.parseDouble("0.0")));
                        allValues.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line2.add(Double.valueOf(Double.parseDouble(items[i2])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i2])));
                    }
                }
            } else {
                line2 = null;
            }
            version2 = line2;
        }
        DataIntervalCalculator calculator = new DataIntervalCalculator();
        calculator.setMin(Double.MIN_VALUE);
        calculator.addData(allValues);
        int[] limit = calculator.getDataIntervalForIntegerNew();
        int step = (limit[1] - limit[0]) / 5;
        List<Double> valueData = new ArrayList();
        int s = limit[0];
        // Six ticks from limit[0] with an integer step of a fifth of the span, as in the live
        // temperature chart.
        for (int i3 = 0; i3 < 6; i3++) {
            valueData.add(Double.valueOf((double) s));
            s += step;
        }
        bmp.setYData(valueData);
        // result is still null here, so a row whose series both failed the 12-token check gives no
        // chart.
        if (version1 == null && version2 == null) {
            return result;
        }
        // The size comes from the first series that parsed.
        bmp.setSize((version1 != null ? version1 : version2).size());
        if (version1 != null) {
            bmp.addData(version1, false);
        }
        if (version2 != null) {
            bmp.addData(version2, false);
        }
        bmp.setScale();
        bmp.build();
        return bmp;
    }

    /**
     * Builds the yearly precipitation chart with two series from the first history row. Missing
     * months plot as 0 but are left out of allValues, so only real readings set the axis.
     */
    public PerAbsDiagramBitmap createPrecipitation() {
        PerAbsDiagramBitmap result = null;
        PreDiagramBitmap bmp = new PreDiagramBitmap(this.mCtx, 12, 3, 0);
        bmp.reset();
        List<String[]> list = this.mApp.getHistoryWeatherDAO().getPrecipitation(this.mCityId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Double> version1 = null;
        List<Double> version2 = null;
        List<Double> line1 = new ArrayList();
        List<Double> line2 = new ArrayList();
        // valid values of both lines, used to compute the Y axis range
        List<Double> allValues = new ArrayList();
        String[] av = (String[]) list.get(0);
        if (av[0] != null) {
            String[] items = av[0].split("\\|");
            int c = items.length;
            if (c == 12) {
                for (int i = 0; i < c; i++) {
                    if (items[i] == null || items[i].equals("") || items[i].equals("?")) {
                        line1.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line1.add(Double.valueOf(Double.parseDouble(items[i])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i])));
                    }
                }
            } else {
                line1 = null;
            }
            version1 = line1;
            items = av[1].split("\\|");
            c = items.length;
            if (c == 12) {
                for (int i2 = 0; i2 < c; i2++) {
                    if (items[i2] == null || items[i2].equals("") || items[i2].equals("?")) {
                        line2.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line2.add(Double.valueOf(Double.parseDouble(items[i2])));
                        allValues.add(Double.valueOf(Double.parseDouble(items[i2])));
                    }
                }
            } else {
                line2 = null;
            }
            version2 = line2;
        }
        // With no valid readings the list is empty, mMaxData stays Double.MIN_VALUE, and the fixed
        // axis below is chosen.
        findLimitValue(allValues);
        List<Double> valueData = new ArrayList();
        Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
        // When the maximum is at least 2.5, eight ticks are made as multiples of round(max/5). Max
        // 43 gives 8.6, then 9, and ticks 0 to 63. Max 12 gives step 2 and ticks 0 to 14. Smaller
        // maxima fall back to a 0..10 axis in steps of 2.
        if (0.0d != db.doubleValue() && 0 != Math.round(this.mMaxData.doubleValue() / 5.0d)) {
            valueData.add(Double.valueOf(0.0d));
            valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 7)));
            bmp.setYData(valueData);
        } else {
            valueData.add(Double.valueOf(0.0d));
            valueData.add(Double.valueOf(2.0d));
            valueData.add(Double.valueOf(4.0d));
            valueData.add(Double.valueOf(6.0d));
            valueData.add(Double.valueOf(8.0d));
            valueData.add(Double.valueOf(10.0d));
            bmp.setYData(valueData);
        }
        if (version1 == null && version2 == null) {
            return result;
        }
        bmp.setSize((version1 != null ? version1 : version2).size());
        if (version1 != null) {
            // true is passed for both precipitation series, while the temperature charts pass
            // false.
            bmp.addData(version1, true);
        }
        if (version2 != null) {
            bmp.addData(version2, true);
        }
        bmp.build();
        return bmp;
    }

    /**
     * Builds the yearly total-precipitation chart from one series. line1 holds what is plotted,
     * with 0 for missing months, and line2 holds only the parsed values, for the axis.
     */
    public PerAbsDiagramBitmap createTotalPrecipitation() {
        PreDiagramBitmap bmp = null;
        PreDiagramBitmap bmp2 = new PreDiagramBitmap(this.mCtx, 12, 4, 1);
        bmp2.reset();
        List<String[]> list = this.mApp.getHistoryWeatherDAO().getTotalPrecipitation(this.mCityId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Double> line1 = new ArrayList();
        List<Double> line2 = new ArrayList();
        String[] av = (String[]) list.get(0);
        // A null first column or a token count other than 12 sets line1 to null, and null is
        // returned after the axis is computed.
        if (av[0] != null) {
            String[] items = av[0].split("\\|");
            int c = items.length;
            if (c == 12) {
                for (int i = 0; i < c; i++) {
                    if (items[i] == null || items[i].equals("") || items[i].equals("?")) {
                        line1.add(Double.valueOf(Double.parseDouble("0.0")));
                    } else {
                        line1.add(Double.valueOf(Double.parseDouble(items[i])));
                        line2.add(Double.valueOf(Double.parseDouble(items[i])));
                    }
                }
            } else {
                line1 = null;
            }
        } else {
            line1 = null;
        }
        findLimitValue(line2);
        List<Double> valueData = new ArrayList();
        Double db = Double.valueOf((double) Math.round(this.mMaxData.doubleValue()));
        // Seven ticks from multiples of round(max/5) when the maximum is at least 2.5; otherwise
        // the fixed 0..10 axis.
        if (0.0d != db.doubleValue() && 0 != Math.round(this.mMaxData.doubleValue() / 5.0d)) {
            valueData.add(Double.valueOf(0.0d));
            valueData.add(Double.valueOf((double) Math.round(this.mMaxData.doubleValue() / 5.0d)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 2)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 3)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 4)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 5)));
            valueData.add(Double.valueOf((double) (Math.round(this.mMaxData.doubleValue() / 5.0d) * 6)));
            bmp2.setYData(valueData);
        } else {
            valueData.add(Double.valueOf(0.0d));
            valueData.add(Double.valueOf(2.0d));
            valueData.add(Double.valueOf(4.0d));
            valueData.add(Double.valueOf(6.0d));
            valueData.add(Double.valueOf(8.0d));
            valueData.add(Double.valueOf(10.0d));
            bmp2.setYData(valueData);
        }
        if (line1 != null) {
            bmp2.setSize(line1.size());
            bmp2.addData(line1, true);
            bmp = bmp2;
            bmp.build();
        }
        return bmp;
    }

    /**
     * Builds the forecast chart from the stored forecast list: one day-temperature series and one
     * night-temperature series, with a point for each entry.
     */
    public AbsDiagramBitmap createWeather() {
        WeatherDAO dao = this.mApp.getWeatherDAO();
        WeatherDiagramBitmap bmp = new WeatherDiagramBitmap(this.mCtx);
        bmp.reset();
        List<WeatherInfo> list = dao.getInfoList(this.mCityId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Double> sData = new ArrayList();
        List<Double> eData = new ArrayList();
        for (WeatherInfo info : list) {
            if (StringUtil.isEmpty(info.getDayTemperature())) {
                // Empty temperatures are stored as null so both series stay the same length as the
                // forecast list.
                sData.add(null);
            } else {
                // A non-empty but non-numeric temperature is also kept as null.
                sData.add(parseTemperature(info.getDayTemperature()));
            }
            if (StringUtil.isEmpty(info.getNightTemperature())) {
                eData.add(null);
            } else {
                eData.add(parseTemperature(info.getNightTemperature()));
            }
        }
        List<Double> valueData = new ArrayList();
        // The axis starts at the lowest night value and uses the highest day value to set the
        // step. Seven ticks from min with step (max-min)/5 reach two steps past the highest day
        // value: 10 and 30 give 10, 14, 18, 22, 26, 30, 34.
        double min = getTempLowest(eData);
        double max = getTempHighest(sData);
        double step = (max - min) / 5.0d;
        for (int i = 0; i < 7; i++) {
            valueData.add(Double.valueOf(min));
            min += step;
        }
        bmp.setYData(valueData);
        // The point count equals the number of forecast entries. The raw list goes in through
        // setData, then the day and night series through addData, in that order.
        bmp.setSize(list.size());
        bmp.setData(list);
        bmp.addData(sData);
        bmp.addData(eData);
        bmp.setScale();
        bmp.build();
        return bmp;
    }

    /**
     * Resets both extremes on each call and skips null entries. The maximum starts at
     * Double.MIN_VALUE, the smallest positive double, so a list of only zeros, negatives or nulls
     * leaves that tiny value. It rounds to 0, which is what sends callers to their fixed axis.
     */
    public void findLimitValue(List<Double> data) {
        this.mMinData = Double.valueOf(Double.MAX_VALUE);
        this.mMaxData = Double.valueOf(Double.MIN_VALUE);
        for (Double it : data) {
            if (it != null && it.doubleValue() > this.mMaxData.doubleValue()) {
                this.mMaxData = it;
            }
            if (it != null && it.doubleValue() < this.mMinData.doubleValue()) {
                this.mMinData = it;
            }
        }
    }

    /**
     * Returns -Double.MAX_VALUE when every entry is null or the list is empty.
     */
    public double getTempHighest(List<Double> data) {
        double max = -Double.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            Double temp = (Double) data.get(i);
            if (temp != null && temp.doubleValue() > max) {
                max = Double.valueOf(temp.doubleValue()).doubleValue();
            }
        }
        return max;
    }

    /**
     * Returns Double.MAX_VALUE when the list is empty or every entry is null.
     */
    public double getTempLowest(List<Double> data) {
        double min = Double.MAX_VALUE;
        for (int i = 0; i < data.size(); i++) {
            Double temp = (Double) data.get(i);
            if (temp != null && temp.doubleValue() < min) {
                min = Double.valueOf(temp.doubleValue()).doubleValue();
            }
        }
        return min;
    }

    /**
     * Gives null for non-numeric text, so one bad forecast value becomes a gap instead of an
     * exception. Callers reject empty strings before calling it.
     */
    private static Double parseTemperature(String value) {
        try {
            return Double.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Inner, non-static observer, so each instance needs an enclosing factory. The constructor
     * calls onChanged at once, before a subclass's own field initializers have run, so an override
     * must not rely on those fields.
     */
    public abstract class DiagramRefresh extends AbsDAO.DataSetObserver {

        public DiagramRefresh() {
            onChanged();
        }

        @Override
        public abstract void onChanged();
    }

    /**
     * Forecast and history chart kinds, each with a Chinese display title returned by getTitle.
     * Only weather is mapped by createContent; the history charts are built through their own
     * public methods.
     */
    public enum ForecastModel {
        weather("未来气温趋势"),
        avgtemperature("平均温度"),
        jdtemperature("极端温度"),
        maxjiangshui("最大最小降水量"),
        totaljiangshui("累计降水量");

        final String lable;

        private ForecastModel(String lable) {
            this.lable = lable;
        }

        public final String getTitle() {
            return this.lable;
        }
    }

    /**
     * Live chart kinds, each mapped by createContent to one builder and carrying a Chinese display
     * title returned by getTitle.
     */
    public enum TDiagramModel {
        temperature("气温"),
        wind("风力风向"),
        precipitation("降水量(毫米mm)"),
        humidity("相对湿度"),
        pminfo("PM2.5"),
        airinfo("空气质量");

        final String title;

        private TDiagramModel(String title) {
            this.title = title;
        }

        public final String getTitle() {
            return this.title;
        }
    }
}
