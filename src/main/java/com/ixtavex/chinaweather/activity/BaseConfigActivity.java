/*
 * Builds a grouped settings list of LaunchParams entries and handles taps on its rows. loadItems
 * fills the static sections list from Config and the application's upgrade page, then notifies the
 * adapter. onItemClick reads the tapped row's LaunchParams tag and acts on its flags: 0 opens a
 * single-choice dialog over its items, 1 starts its intent, 2 asks APKDownloader for a version
 * check when the network is up. saveSetting maps a chosen title and item to the matching Config
 * setter. Each pause hands a snapshot of the settings to UserData.
 */
package com.ixtavex.chinaweather.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.MetaDataBean.UpgradePageBean;
import com.ixtavex.chinaweather.util.APKDownloader;
import com.ixtavex.chinaweather.util.APKDownloader.CheckType;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.MyToast;
import com.ixtavex.chinaweather.util.NetWorkUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * It is the base activity of configuration.
 */
public class BaseConfigActivity extends BaseActivity implements AdapterView.OnItemClickListener
{

    private Application app;

    private CityListAdapter settingAdapter;

    private ListView listView;

    private APKDownloader apkDownloader;

    /**
     * Static, so it is shared by every instance of this activity; it holds one List of
     * LaunchParams per section, in display order.
     */
    static final List sections = new ArrayList();

    private Config config;


    /**
     * Returns the entry at index which as a String; an index outside items throws
     * IndexOutOfBoundsException, and the assert is checked only when Java assertions are enabled.
     */
    public static String getOption(LaunchParams param, int which)
    {
        assert param != null;
        String option = (String) param.items.get(which);
        return option;
    }

    /**
     * The expansion menu item.
     * 
     * @param context Context
     */
    public final void loadItems(Context context)
    {
        // Clearing first keeps repeated calls from appending duplicate sections.
        sections.clear();

        List upgradeList = new ArrayList();
        LaunchParams upgrade = new LaunchParams();

        //是否显示“升级到专业版”
        if (app.getUpgradePage().isUpdate_flag())
        {
            upgrade.requestCode = 0;
            upgrade.title = "升级到专业版";
            UpgradePageBean mdata = app.getUpgradePage();
            if (!StringUtil.isEmpty(mdata.getTitle()))
            {
                upgrade.title = mdata.getTitle();
            }
            upgrade.flags = 1;
            upgrade.intent = new Intent(context, UpgradePageActivity.class);
            upgradeList.add(upgrade);
            sections.add(upgradeList);
        }

        //-----------------------------设置温度与更新方式--------------------------------------------------------------------
        List tempList = new ArrayList();

        // 温度单位
        LaunchParams tempUnit = new LaunchParams();
        tempUnit.requestCode = 1;
        tempUnit.title = "温度单位";
        String temp_unit = Config.getInstance().getTemperatureUnit();
        // Any unit other than "f", null included, is shown as Celsius (摄氏).
        if ("f".equals(temp_unit))
        {
            tempUnit.content = "华氏";
        }
        else
        {
            tempUnit.content = "摄氏";
        }

        tempUnit.flags = 0;
        // The items order is the order shown in the choice dialog, and the preselected row is
        // found by matching content against these strings, so content must equal one of them
        // exactly.
        tempUnit.items = new ArrayList();
        tempUnit.items.add("摄氏");
        tempUnit.items.add("华氏");
        tempList.add(tempUnit);

        // 接收预警
        LaunchParams warning = new LaunchParams();
        warning.requestCode = 3;
        warning.title = "接收预警";
        String isReceiveWarning = Config.getInstance().getWarningReceive();
        // Only the exact string "false" shows 否 (no); null or any other value shows 是 (yes).
        if ("false".equals(isReceiveWarning))
        {
            warning.content = "否";
        }
        else
        {
            warning.content = "是";
        }
        warning.flags = 0;
        warning.items = new ArrayList();
        warning.items.add("是");
        warning.items.add("否");
        tempList.add(warning);


        //指数管理
        LaunchParams index = new LaunchParams();
        index.requestCode = 4;
        index.title = "指数管理";
        index.flags = 1;
        index.intent = new Intent(context, GuideSetActivity.class);
        tempList.add(index);

        // 插件管理
        LaunchParams widgetManager = new LaunchParams();
        widgetManager.requestCode = 10;
        widgetManager.title = "插件管理";
        widgetManager.flags = 1;
        widgetManager.intent = new Intent(context, WidgetConfigActivity.class);
        tempList.add(widgetManager);

        // 更新方式
        LaunchParams update = new LaunchParams();
        update.requestCode = 5;
        update.title = "更新方式";
        String updateWay = Config.getInstance().getUpdateManner();
        // Only "manual" shows manual update; every other value, null included, reads as automatic.
        if ("manual".equals(updateWay))
        {
            update.content = "手动更新";
        }
        else
        {
            update.content = "自动更新";
        }

        update.flags = 0;
        update.items = new ArrayList();
        update.items.add("手动更新");
        update.items.add("自动更新");
        tempList.add(update);

        sections.add(tempList);


        //--------------------------------------- 相关支持--------------------------------------------------
        List supportList = new ArrayList();

        // 反馈
        LaunchParams feedback = new LaunchParams();
        feedback.requestCode = 7;
        feedback.title = "意见反馈";
        feedback.flags = 1;
        feedback.intent = new Intent(context, UserFeedBackActivity.class);
        supportList.add(feedback);

        LaunchParams update_app = new LaunchParams();
        update_app.requestCode = 2;
        update_app.title = "检测更新";
        // Flag 2 carries neither items nor an intent; onItemClick turns a tap on it into a version
        // check.
        update_app.flags = 2;
        supportList.add(update_app);

        LaunchParams serviceMap = new LaunchParams();
        serviceMap.requestCode = 9;
        serviceMap.title = "关于";
        serviceMap.flags = 1;
        serviceMap.intent = new Intent(context, AboutActivity.class);
        supportList.add(serviceMap);

        sections.add(supportList);
        // The adapter is told about the change only once all sections are in place.
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * Save setting.
     * 
     * @param title title
     * @param item item
     */
    protected final void saveSetting(String title, String item)
    {
        // Titles are matched against the Chinese labels that loadItems sets, so renaming a label
        // there needs the same string changed here.
        config = Config.getInstance();
        if ("温度单位".equals(title))
        {
            // An item matching neither label leaves the stored unit unchanged.
            if (item.equals("摄氏"))
            {
                config.setTemperatureUnit("c");
            }
            else if (item.equals("华氏"))
            {
                config.setTemperatureUnit("f");
            }
        }
        else if ("显示黄历".equals(title))
        {
            if (item.equals("是"))
            {
                config.setDateShow("true");
            }
            else if (item.equals("否"))
            {
                config.setDateShow("false");
            }
        }
        else if ("接收预警".equals(title))
        {
            if (item.equals("是"))
            {
                config.setWarningReceive("true");
            }
            else if (item.equals("否"))
            {
                config.setWarningReceive("false");
            }
        }
        else if ("更新方式".equals(title))
        {
            if (item.equals("手动更新"))
            {
                config.setUpdateManner("manual");
            }
            else
            {
                // Any item other than 手动更新 stores "1", which loadItems later shows as automatic
                // because it is not "manual".
                config.setUpdateManner("1");
            }
        }
    }

    public void close(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_config_select);
        app = (Application) getApplication();

        listView = (ListView) findViewById(android.R.id.list);
        // The adapter must exist before loadItems runs, because loadItems calls
        // notifyDataSetChanged on it.
        settingAdapter = new CityListAdapter(this);
        listView.setAdapter(settingAdapter);
        listView.setOnItemClickListener(this);
        loadItems(this);
        // Created after the list is loaded; it is only used from onItemClick, so it exists before
        // any tap can reach it.
        apkDownloader = new APKDownloader(this);
    }

    @Override
    public void onItemClick(AdapterView adapter, View view, int which, long id)
    {
        // Each row view's tag must be that row's LaunchParams; a tag of another type throws
        // ClassCastException.
        LaunchParams step = (LaunchParams) view.getTag();
        assert step != null;

        if (step.flags == 0)
        {
            AlertDialog.Builder builder;
            assert step.items != null;

            // A String[] is also a CharSequence[] by array covariance, so this cast succeeds.
            CharSequence cs[] = (CharSequence[]) step.items.toArray(new String[0]);

            builder = new AlertDialog.Builder(this);
            builder.setTitle("请选择:" + step.title);
            // Example: with content 华氏 and items [摄氏, 华氏], the loop sets selected to 1; content
            // matching no item leaves row 0 preselected.
            int selected = 0;
            for (int i = 0; i < cs.length; i++)
            {
                String s = cs[i].toString();
                if (step.content.equals(s))
                {
                    selected = i;
                }
            }
            builder.setSingleChoiceItems(cs, selected, new ConfigOptionClickListener(this, step, view));
            builder.show();
        }
        else if (step.flags == 1)
        {
            if (step.intent != null)
            {
                startActivity(step.intent);
            }
        }
        else if (step.flags == 2)
        {
            // Without a connection only a short toast appears and no version check starts.
            if (NetWorkUtil.checkNet(this))
            {
                apkDownloader.checkVersion(CheckType.SETTING);
            }
            else
            {
                MyToast.show(this, R.string.network_connect_error, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    protected void onPause()
    {
        StatAgent.onPause(this, null);
        super.onPause();
        // Runs after super.onPause, so every pause stores the settings string from
        // StringUtil.getSettings at that moment.
        UserData.getInstance(this).setSettings(StringUtil.getSettings(this));
    }

    @Override
    protected void onResume()
    {
        StatAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        // Wrapped so a StatAgent failure cannot skip the required super.onStop call.
        try
        {
            StatAgent.onStop(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        super.onStop();
    }
}
