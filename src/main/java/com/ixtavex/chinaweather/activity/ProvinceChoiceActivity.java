/*
 * Lists the provinces held by the application and marks the one saved as the current province.
 * When the screen was opened with from set to "2", a tap sends the chosen province's name,
 * together with this screen's handler, to the application's location upload. For any other from
 * value a tap does nothing, and the back button closes the screen.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.adapter.ProvinceAdapter;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.List;

public class ProvinceChoiceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Application app;
    private ListView provinceList;
    /**
     * Each element is a String[] holding the name at index 0 and the code at index 1; the list is
     * raw, hence the cast in onCreate.
     */
    private List provinces = null;
    private String[] provinceNames;
    private String[] provinceCodes;
    private String currentProvince;
    Handler handler = new ProvinceChoiceHandler(this);
    private String selectedProvince;
    /**
     * Read from the "from" extra, and left null when the intent has no extras.
     */
    private String from;

    // 发送指定 action 的广播
    void sendActionBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        getApplicationContext().sendBroadcast(intent);
    }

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
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_choice_layout);

        provinceList = (ListView) findViewById(R.id.provinceList);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            from = bundle.getString("from");
        }

        provinceList.setOnItemClickListener(this);

        app = (Application) getApplication();
        provinces = app.getProvinceList();
        provinceNames = new String[provinces.size()];
        provinceCodes = new String[provinceNames.length];
        // The saved current province is matched by name, not by code.
        currentProvince = Config.getInstance().getItem("Config.CURRENT_PROVINCE");
        // Stays 0 when no name matches, so the first province gets marked. The list must hold at
        // least one province, because provinceCodes[selectedPosition] is read below.
        int selectedPosition = 0;
        for (int i = 0; i < provinces.size(); i++) {
            String[] province = (String[]) provinces.get(i);
            provinceNames[i] = province[0];
            provinceCodes[i] = province[1];
            if (StringUtil.equals(currentProvince, provinceNames[i])) {
                selectedPosition = i;
            }
        }
        ProvinceAdapter adapter = new ProvinceAdapter(this);
        // The adapter receives the codes rather than the names, along with the code of the marked
        // province.
        adapter.setData(provinceCodes, provinceCodes[selectedPosition]);
        provinceList.setAdapter(adapter);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("2".equals(from)) {
            // Stored in the field before the upload call, which receives the name together with
            // this screen's handler.
            selectedProvince = provinceNames[position];
            app.uploadLocationInfo(provinceNames[position], handler);
        }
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
        // A failing StatAgent stop report is only logged, so super.onStop still runs.
        try {
            StatAgent.onStop(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }
}
