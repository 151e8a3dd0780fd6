/*
 * Shows the air quality screen for one place passed in the launch intent under the key "geoInfo".
 * The title is the place's Chinese name followed by 空气质量 (air quality), and the content is an
 * AirQualityFragment built with the application and that place, put into the dynamic_content
 * container. Tapping the back image finishes the activity.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.fragment.AirQualityFragment;

public class AirInfoActivity extends FragmentActivity implements View.OnClickListener {


    private GeoInfo geoInfo;
    private Application app;
    private TextView titleView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_back_img: // close
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in WeatherActivity, no saved state reaches super.onCreate: the fragment is made below
        // from this screen's extras, which the framework could not hand it when restoring it.
        super.onCreate(null);
        // Must come before setContentView; Android throws if a window feature is requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.air_info);

        app = (Application) getApplication();

        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // The key must match the one used by the screen that starts this activity; the extras
            // are read only when the intent carries any.
            this.geoInfo = (GeoInfo) extras.getSerializable("geoInfo");
        }

        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(this.geoInfo.getName_cn() + "空气质量");


        // The fragment gets the application and place through its constructor; replace removes
        // anything already in dynamic_content, and commit applies the change asynchronously, not
        // within this call.
        Fragment f = new AirQualityFragment(app, this.geoInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.dynamic_content, f).commit();

        findViewById(R.id.left_back_img).setOnClickListener(this);
    }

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
