/*
 * Shows a calendar screen: a month grid from CalendarAdapter, a date line, weather fields and a
 * line of solar-term and festival text for the chosen date. shiftMonth and the today button update
 * the field calendar, which holds the date being shown, and call loadWeather, which starts an
 * AlmanacLoadTask for that date. showWeatherJson then fills the views from the JSON result and the
 * lunar calendar, first applying pendingDate if it is set. The loading layout stays up from
 * onCreate until showContent is called.
 */
package com.ixtavex.chinaweather.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.CalendarAdapter;
import com.ixtavex.chinaweather.util.LunarCalendar;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CalActivity extends BaseActivity implements View.OnClickListener {
    /**
     * M and d are unpadded, so the third month's fifth day formats with parts 3 and 5; loadWeather
     * splits on the two dashes.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    boolean flag = false;

    Drawable backgroundDrawable;
    CalendarAdapter calendarAdapter;
    Calendar calendar;
    Date selectedDate;
    Calendar nowCalendar = Calendar.getInstance();
    Date pendingDate;
    Calendar todayCalendar = Calendar.getInstance();
    /** A date in the month the grid shows; the grid opens on the current month. */
    Date shownDate = new Date();

    private TextView dateView;
    private LunarCalendar lunarCalendar;

    private TextView weatherView;
    private TextView tempView;
    private TextView windView;
    private TextView humidityView;
    private TextView pressureView;
    private TextView solarTermView;
    boolean pendingFlag = false;
    private HashMap weekNames;

    private LinearLayout contentLayout;
   private  LinearLayout loadingLayout;
    ProgressBar progressBar;
    TextView statusView;

    /**
     * 更新显示日期
     * */
    final void updateDateText() {
        // Calendar.MONTH is zero-based, hence the +1: a MONTH value of 2 is shown as 3月.
        dateView.setText(calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日  ");
    }

    /**
     * 显示图层，隐藏内容层
     * */
    public final void showLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusView.setText("数据加载中...");
    }

    /**
     * 显示内容层，隐藏图层
     * */
    public final void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * 月份改变。 加减月份
     * */
    protected final void shiftMonth(int months) {
        // Starts from the adapter's selected date, or from now when it has none, not from the
        // current calendar value.
        calendar.setTime(calendarAdapter.getSelectedDate() != null ? calendarAdapter.getSelectedDate() : new Date());
        // Calendar.add keeps the day in range: day 31 moved one month into a 30-day month becomes
        // day 30; a negative count moves back.
        calendar.add(Calendar.MONTH, months);

        calendarAdapter.setSelectedDate(calendar.getTime());
        // The weather request uses the shifted calendar, so it follows the displayed date.
        loadWeather(dateFormat.format(calendar.getTime()));
        updateDateText();
    }

    // 异步加载数据
    public final void loadWeather(String date) {
        String dates[] = date.split("-");
        // The month part is 1-based, as SimpleDateFormat's M is, unlike Calendar.MONTH.
        new AlmanacLoadTask(this, this).execute(dates[0], dates[1], dates[2]);
    }

    /**
     * 显示天气内容
     * */
    public final void showWeatherJson(String jsonString) {
        // A null or empty string leaves every view as it was.
        if (!StringUtil.isEmpty(jsonString)) {
            try {
                // Cleared first so a JSONException below leaves no stale festival text behind.
                solarTermView.setText("");
                JSONObject dateObject = new JSONObject(jsonString);
                tempView.setText(dateObject.getString("a"));
                weatherView.setText(dateObject.getString("a"));
                windView.setText(dateObject.getString("b"));
                humidityView.setText(dateObject.getString("d"));
                pressureView.setText(dateObject.getString("e"));
                // When non-null, pendingDate replaces the shown date only now that data has
                // arrived, and it is cleared below so it applies to one result.
                if (pendingDate != null) {
                    calendar.setTime(pendingDate);
                }
                updateDateText();
                // temp is the same object as calendar, not a copy, so the lunar lookup uses the
                // date just applied.
                Calendar temp = calendar;
                lunarCalendar.set(temp);
                StringBuilder sb = new StringBuilder();
                String solarTerms = lunarCalendar.getSolarTerms();
                StringBuilder stringbuilder = new StringBuilder();
                // Non-empty parts are appended in the order solar term, lunar festival, solar
                // festival, the first two each ending in a newline.
                if (!"".equals(solarTerms)) {
                    stringbuilder
                            .append(new StringBuilder(solarTerms)
                                    .append("\n").toString());
                }
                String lunarFestival = lunarCalendar.getLunarFestival();
                if (!"".equals(lunarFestival)) {
                    stringbuilder.append(new StringBuilder(lunarFestival)
                            .append("\n").toString());
                }
                String solarFestival = lunarCalendar.getSolarFestival();
                if (!"".equals(solarFestival)) {
                    stringbuilder.append(solarFestival);
                }
                String filteredFestivals = stringbuilder.toString();
                // With all three parts empty, festivalText stays "" because it is reset at the end
                // of every successful call, so the view ends up cleared.
                if (!filteredFestivals.equals("")) {
                    sb.append(getResources().getText(R.string.today_tip)).append(filteredFestivals);
                    festivalText=sb.toString();
                }
                solarTermView.setText(festivalText);
                pendingDate = null;
                festivalText = "";
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calendar_date_selector:
                // Answered by onCreateDialog with id 1.
                showDialog(1);
                break;
            case R.id.calendar_get_today:
                // Resets to now and repeats the shiftMonth steps without a month offset.
                calendar = Calendar.getInstance();
                calendarAdapter.setSelectedDate(calendar.getTime());
                updateDateText();
                loadWeather(dateFormat.format(calendar.getTime()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.almanac);
        lunarCalendar = new LunarCalendar();
        dateView = (TextView) this.findViewById(R.id.calendar_date_show);
        datePickerButton = (RelativeLayout) this.findViewById(R.id.calendar_date_selector);
        datePickerButton.setOnClickListener(this);
        weatherView = (TextView) this.findViewById(R.id.today_weather_tx);
        tempView = (TextView) this.findViewById(R.id.today_temperature_tx);
        windView = (TextView) this.findViewById(R.id.today_wind_tx);
        humidityView = (TextView) this.findViewById(R.id.today_rain_amount_tx);
        pressureView = (TextView) this.findViewById(R.id.today_pressure_tx);
        solarTermView = (TextView) this.findViewById(R.id.calendar_feast_tx);
        contentLayout = (LinearLayout) this.findViewById(R.id.show_layout);
        loadingLayout = (LinearLayout) this.findViewById(R.id.loading_layout);
        progressBar = (ProgressBar) this.findViewById(R.id.loading_bar);
        statusView = (TextView) this.findViewById(R.id.loading_text);
        // Keys 0 to 6 map to weekday names starting with Sunday.
        weekNames = new HashMap();
        weekNames.put(0, "星期天");
        weekNames.put(1, "星期一");
        weekNames.put(2, "星期二");
        weekNames.put(3, "星期三");
        weekNames.put(4, "星期四");
        weekNames.put(5, "星期五");
        weekNames.put(6, "星期六");
        calendar = Calendar.getInstance();
        this.selectedDate = new Date();

        calendarAdapter = new CalendarAdapter(this);
        GridView gridView = (GridView) this.findViewById(R.id.gridView);
        gridView.setAdapter(calendarAdapter);
        gridView.setOnItemClickListener(new CalendarItemClickListener(this));
        gridView.setOnTouchListener(new CalSwipeListener(this));
        this.findViewById(R.id.calendar_get_today).setOnClickListener(this);
        // The loading layout goes up first; shiftMonth(0) then starts the first load without
        // moving the month.
        showLoading();
        shiftMonth(0);
    }

    private RelativeLayout datePickerButton;

    /**
     * Built during field initialisation, before onCreate, with this activity passed in.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                Calendar calendar = Calendar.getInstance();
                // The picker opens at selectedDate, which onCreate sets to today; Activity reuses
                // a dialog once created for an id, so this builds it only on the first
                // showDialog(1).
                if (this.selectedDate != null)
                    calendar.setTime(this.selectedDate);
                dialog = new DatePickerDialog(this, this.dateSetListener,
                        calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar
                        .get(Calendar.DAY_OF_MONTH));

                break;

            default:
                break;
        }
        return dialog;
    }

    float scale;
    View placeholderView;
    /**
     * Holds the festival line between building and display and is reset to "" after each use.
     */
    String festivalText = "";

    @Override
    protected void onPause() {
        StatAgent.onPause(this, null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        StatAgent.onResume(this);
        super.onResume();

    }

    @Override
    protected void onStop() {
        // Wrapped so a StatAgent failure cannot skip the required super.onStop call.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
