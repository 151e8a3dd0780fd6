package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.sync.ServedWeather;
import com.ixtavex.chinaweather.util.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import weatherserver.TestServer;

/** The followed cities (CityManagerActivity), opened from the main screen's city button. */
@RunWith(RobolectricTestRunner.class)
public class CityManagerActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = (Application) RuntimeEnvironment.getApplication();
    }

    /** Follows the cities (the first one current) with what the replacement server serves for them. */
    static void follow(Application app, String... areaIds) {
        for (int i = 0; i < areaIds.length; i++) {
            app.getGeoDAO().savePreferCity(areaIds[i], i == 0);
            ServedWeather.save(app, areaIds[i]);
        }
    }

    /** The main screen, and the city manager its city button opens. */
    static CityManagerActivity openManager(WeatherActivity main) {
        main.findViewById(R.id.citymanageButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CityManagerActivity.class.getName(), next.getComponent().getClassName());
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class, next).setup().get();
        lay(manager.findViewById(R.id.city_grid), 800);
        return manager;
    }

    /** Lays the view out on a 480 x height screen, so that a grid makes its cells. */
    static void lay(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
    }

    static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    @Test
    public void theCityButtonShowsTheCitiesWithTheirTemperatureAndATapOpensTheCitysPage() {
        follow(app, "101010100", "101020100", "101280101");
        WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        CityManagerActivity manager = openManager(main);

        // first use: the guide covers the grid until tapped
        View guide = manager.findViewById(R.id.guide_layout);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        GridView grid = (GridView) manager.findViewById(R.id.city_grid);
        assertEquals(4, grid.getAdapter().getCount()); // three cities and the add cell
        assertEquals("北京", text(grid.getChildAt(0), R.id.value_text));
        assertEquals("26℃/15℃", text(grid.getChildAt(0), R.id.title_text));
        assertEquals("晴", text(grid.getChildAt(0), R.id.subtitle_text));
        assertEquals("广州", text(grid.getChildAt(2), R.id.value_text));
        assertEquals("30℃/24℃", text(grid.getChildAt(2), R.id.title_text));
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById(R.id.bottom_layout).getVisibility());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isFinishing());
        assertEquals(3, main.viewPager.getCurrentItem()); // page 0 and the last are the wrap-round ends
        assertEquals("广州", main.titleView.getText().toString());

        // later visits skip the guide
        assertEquals(View.GONE, openManager(main).findViewById(R.id.guide_layout).getVisibility());
    }

    @Test
    public void deletingGoesThroughTheDialogAndTheLastCityIsKept() {
        follow(app, "101010100", "101020100");
        WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        CityManagerActivity manager = openManager(main);
        GridView grid = (GridView) manager.findViewById(R.id.city_grid);
        Button edit = (Button) manager.findViewById(R.id.btnEdit);

        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        lay(grid, 800);
        grid.getChildAt(1).findViewById(R.id.direction_icon).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要取消订阅此城市的天气信息?", text(dialog.getWindow().getDecorView(), R.id.dlg_title));
        dialog.getWindow().findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, app.getGeoDAO().getSubList().size());
        assertEquals("101010100", Config.getInstance().getCurrentCity());
        lay(grid, 800);
        assertEquals(2, grid.getAdapter().getCount()); // 北京 and the add cell
        assertEquals("北京", text(grid.getChildAt(0), R.id.value_text));
        // one city left: edit mode is left and can't be entered again
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        lay(grid, 800);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.direction_icon).getVisibility());

        // back: the main screen rebuilds its pages for the one city left
        manager.findViewById(R.id.buttonBack).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isFinishing());
        assertEquals(3, main.viewPager.getAdapter().getCount());
        assertEquals("北京", main.titleView.getText().toString());
    }

    @Test
    public void nineCitiesAtMostAndEditModeEndsOnATouchBelowTheScrolledGrid() {
        String[] nine = { "101010100", "101020100", "101030100", "101040100", "101050101", "101060101",
                "101070101", "101280101", "101280601" };
        for (int i = 0; i < nine.length; i++) {
            app.getGeoDAO().savePreferCity(nine[i], i == 0);
        }
        CityManagerActivity manager = Robolectric.buildActivity(CityManagerActivity.class).setup().get();
        GridView grid = (GridView) manager.findViewById(R.id.city_grid);
        assertEquals(9, grid.getAdapter().getCount()); // no add cell
        assertFalse(manager.canAddCity);

        // a grid shorter than the cities, scrolled to its end, in edit mode
        lay(grid, 100);
        grid.setSelection(8);
        lay(grid, 100);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        manager.findViewById(R.id.btnEdit).performClick();
        long now = SystemClock.uptimeMillis();
        manager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 240, 2000, 0));
        assertFalse(manager.editMode);

        // the last city opens its page rather than the add screen
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), 8, 8);
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("SEEDETAIL", sent.getAction());
        assertEquals(9, sent.getIntExtra("pos", 0));
        assertNull(shadowOf(manager).getNextStartedActivity());
    }
}
