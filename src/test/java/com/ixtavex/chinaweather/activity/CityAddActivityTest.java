package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.sync.ServedWeather;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import weatherserver.TestServer;

/** Adding a city (CityAddActivity): from the city manager, a wisp:// link and the map. */
@RunWith(RobolectricTestRunner.class)
public class CityAddActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestServer.start();
        app = (Application) RuntimeEnvironment.getApplication();
        CityManagerActivityTest.follow(app, "101010100");
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
    }

    /** Taps the hot-city cell with that name. */
    static void tapHotCity(CityAddActivity add, String name) {
        GridView hot = (GridView) add.findViewById(R.id.GridView_HotCity);
        CityManagerActivityTest.lay(hot, 4000);
        for (int i = 0; i < hot.getChildCount(); i++) {
            if (name.equals(CityManagerActivityTest.text(hot.getChildAt(i), R.id.item_text))) {
                hot.performItemClick(hot.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no hot city " + name);
    }

    /** Waits for the add's weather sync: the licence check refuses it, with the code's toast. */
    static void awaitRefusedSync() throws Exception {
        CityServiceActivity1Test.await(() -> "加载失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    static List<String> followed(Application app) {
        List<String> ids = new ArrayList<String>();
        for (Object gi : app.getGeoDAO().getSubList()) {
            ids.add(((GeoInfo) gi).getArea_id());
        }
        return ids;
    }

    @Test
    public void aCityAddedFromTheManagerIsSyncedAndGetsItsPage() throws Exception {
        WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        CityManagerActivity manager = CityManagerActivityTest.openManager(main);
        GridView grid = (GridView) manager.findViewById(R.id.city_grid);
        grid.performItemClick(grid.getChildAt(1), 1, 1); // the add cell
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals("fromCityList", next.getStringExtra("from"));
        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class, next).setup().get();
        assertEquals(35, ((GridView) add.findViewById(R.id.GridView_HotCity)).getAdapter().getCount());

        tapHotCity(add, "广州");
        assertEquals("正在添加...", ShadowToast.getTextOfLatestToast());
        awaitRefusedSync();
        assertEquals(1, followed(app).size());
        assertFalse(add.isFinishing());

        // behind the licence check: the sync gets what the replacement server serves
        ServedWeather.save(add, "101280101", new CityAddHandler(add, "101280101"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(add.isFinishing());
        assertEquals("[101010100, 101280101]", followed(app).toString());
        CityServiceActivity1Test.await(() -> app.getHistoryWeatherDAO().getWeatherAnalysis("101280101") != null);

        CityManagerActivityTest.lay(grid, 800);
        assertEquals("广州", CityManagerActivityTest.text(grid.getChildAt(1), R.id.value_text));
        assertEquals("30℃/24℃", CityManagerActivityTest.text(grid.getChildAt(1), R.id.title_text));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.viewPager.getAdapter().getCount());
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals("广州", main.titleView.getText().toString());
    }

    @Test
    public void theCurrentCityEntryAddsTheCityOfTheLocationFix() throws Exception {
        System.setProperty("baidu.location", "113.264,23.129");
        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class).setup().get();
        tapHotCity(add, "当前城市");
        awaitRefusedSync(); // the fix, the geo lookup, then the sync

        ServedWeather.save(add, add.selectedCity, new CityAddHandler(add, add.selectedCity));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[101010100, 101280101]", followed(app).toString());
        assertEquals("101280101", app.getLocationName());
    }

    @Test
    public void aFollowedCityIsRefusedAndSearchFindsByChineseInitialsOrNumber() throws Exception {
        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class).setup().get();
        tapHotCity(add, "北京");
        assertEquals("该城市已添加", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount()); // no sync started
        assertFalse(add.adding);

        EditText box = (EditText) add.findViewById(R.id.cityNameInput);
        ListView list = (ListView) add.findViewById(R.id.cityListView);
        String[][] searches = { { "广州", "101280101" }, { "GZ", "101280101" }, { "gz", "101280101" },
                { "Guangzhou", "101280101" }, { "0755", "101280601" }, { "510000", "101280101" } };
        for (String[] s : searches) {
            box.setText(s[0]);
            assertEquals(s[0], 1, list.getAdapter().getCount());
            assertEquals(s[0], s[1], ((GeoInfo) list.getAdapter().getItem(0)).getArea_id());
        }
        box.setText("北");
        CityManagerActivityTest.lay(list, 800);
        assertEquals("北京", CityManagerActivityTest.text(list.getChildAt(0), R.id.item_text));
        assertEquals("已关注", CityManagerActivityTest.text(list.getChildAt(0), R.id.followed_text));
        box.setText("");
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.GridView_HotCity).getVisibility());
    }

    @Test
    public void aWispLinkAddsTooAndTheMapGetsTheChosenCityBack() throws Exception {
        Intent link = new Intent(app, DispatchURIActivity.class).setData(Uri.parse("wisp://pCityAdd.wi"));
        DispatchURIActivity dispatch = Robolectric.buildActivity(DispatchURIActivity.class, link).setup().get();
        Intent next = shadowOf(dispatch).getNextStartedActivity();
        CityAddActivity add = Robolectric.buildActivity(CityAddActivity.class, next).setup().get();
        tapHotCity(add, "上海");
        assertEquals("正在添加...", ShadowToast.getTextOfLatestToast());
        awaitRefusedSync();

        final MapActivity map = Robolectric.buildActivity(MapActivity.class,
                new Intent(app, MapActivity.class).putExtra("DispatchURI.PARM_TAG", "peripheral")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3)); // the overlay loads
        CityServiceActivity1Test.await(() -> {
            map.findViewById(R.id.aboutus).performClick();
            return shadowOf(map).peekNextStartedActivity() != null;
        });
        add = Robolectric.buildActivity(CityAddActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        tapHotCity(add, "广州");
        Intent back = shadowOf(add).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("fromcityadd", back.getStringExtra("from"));
        assertEquals("广州", back.getStringExtra("cityname"));
        assertTrue(add.isFinishing());
        assertEquals(1, followed(app).size());
    }
}
