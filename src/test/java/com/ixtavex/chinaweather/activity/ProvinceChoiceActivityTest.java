package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weatherserver.TestServer;

/** The province service choice (ProvinceChoiceActivity), from the province services screen. */
@RunWith(RobolectricTestRunner.class)
public class ProvinceChoiceActivityTest {

    @Test
    public void choosingAProvinceSwitchesTheServiceAndTheMainMenuFollows() throws Exception {
        TestServer.start();
        Application app = (Application) RuntimeEnvironment.getApplication();
        CityServiceActivity1Test.chooseProvince(app, "10101");
        CityManagerActivityTest.follow(app, "101010100");
        WeatherActivity main = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        View menu = main.workSpace.getRootView();
        TextView menuProvince = (TextView) menu.findViewById(R.id.quickview_set_07_txt2);
        assertEquals("北京服务", menuProvince.getText().toString());

        menu.findViewById(R.id.quickview_set_07).performClick();
        CityServiceActivity1 services = Robolectric.buildActivity(CityServiceActivity1.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        services.findViewById(R.id.service_province_name_btn).performClick();
        Intent next = shadowOf(services).getNextStartedActivity();
        assertEquals("2", next.getStringExtra("from"));
        final ProvinceChoiceActivity choice = Robolectric.buildActivity(ProvinceChoiceActivity.class, next).setup().get();

        ListView list = (ListView) choice.findViewById(R.id.provinceList);
        CityManagerActivityTest.lay(list, 800);
        assertEquals(4, list.getChildCount());
        TextView beijing = (TextView) list.getChildAt(0).findViewById(R.id.province_city_name);
        assertEquals("北京服务", beijing.getText().toString());
        assertEquals(Color.RED, beijing.getCurrentTextColor());
        assertEquals("当前省级服务", CityManagerActivityTest.text(list.getChildAt(0), R.id.province_tag));
        assertEquals("广东服务", CityManagerActivityTest.text(list.getChildAt(3), R.id.province_city_name));

        list.performItemClick(list.getChildAt(3), 3, 3);
        CityServiceActivity1Test.await(() -> choice.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10128", Config.getInstance().getItem("Config.CURRENT_PROVINCE"));
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "CHANGESERVICE_SUCCESS".equals(i.getAction())));
        assertEquals("广东服务", menuProvince.getText().toString());
    }
}
