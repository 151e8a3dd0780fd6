/*
 * Shows the weather news list for one place. The GeoInfo passed under "geoInfo" supplies the
 * title, and a WeatherNewsFragment built from that GeoInfo and the application fills the list
 * container.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GeoInfo;
import com.ixtavex.chinaweather.fragment.WeatherNewsFragment;

public class ReadActivity extends FragmentActivity implements View.OnClickListener {

    private Application app;
    private GeoInfo geoInfo;
    private TextView nameView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        default :
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // As in WeatherActivity, no saved state reaches super.onCreate: the fragment is made below
        // from this screen's extras, which the framework could not hand it when restoring it.
        super.onCreate(null);
        setContentView(R.layout.read_layout);

        app = (Application) getApplication();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The "geoInfo" extra is required: without extras geoInfo stays null, and setting the
            // title below throws a NullPointerException.
            geoInfo = (GeoInfo) bundle.getSerializable("geoInfo");
        }

        nameView = (TextView) findViewById(R.id.title);
        nameView.setText(geoInfo.getName_cn());

        // The fragment is built with constructor arguments and replaces anything already in
        // listContainer, so each creation of this screen gets a fresh fragment.
        WeatherNewsFragment newsF = new WeatherNewsFragment(app, geoInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.listContainer, newsF).commit();

        findViewById(R.id.back).setOnClickListener(this);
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
        // A failing StatAgent stop report is only logged, so super.onStop always runs.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

}
