/*
 * Fills an about screen from data held by the Application object: profile text fields, the
 * installed app version, a province data version and an optional logo loaded from a URL. The back
 * image and the upgrade button each get a listener object built with this activity. The upgrade
 * button's text and visibility come from the application's upgrade page data. The lifecycle
 * overrides report pause, resume and stop to StatAgent.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.MetaDataBean.Profile;
import com.ixtavex.chinaweather.bean.MetaDataBean.UpgradePageBean;
import com.ixtavex.chinaweather.util.ImageDownload;
import com.ixtavex.chinaweather.util.ImageDownload.FileType;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.StringUtil;

import java.util.Map;

/**
 * This class is an activity show the app about info.
 */
public class AboutActivity extends BaseActivity {

    private Application app;
    private ImageView backButton;
    /**
     * Package-private, unlike the fields above, so any class in this package can reach it.
     */
    ImageView logoView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        backButton = (ImageView) findViewById(R.id.left_back_img);
        backButton.setOnClickListener(new AboutCloseListener(this));

        // click upgrade.
        Button upgradeButton = (Button) findViewById(R.id.about_upgrade_text);
        upgradeButton.setOnClickListener(new AboutUpgradeClickListener(this));
        app = (Application) getApplicationContext();
        Profile profile = app.getProfile();
        logoView = (ImageView) findViewById(R.id.about_logo);
        String logoUrl = app.metaData.getLogo();
        // The async download starts only for a non-empty logo URL; with none, the image view keeps
        // whatever the layout gives it.
        if (!StringUtil.isEmpty(logoUrl))
        {
            ImageDownload imageLoader = new ImageDownload();
            imageLoader.getImageAsync(this, FileType.ABOUT, logoUrl,
                    new AboutActivityImageCallback(this));
        }

        // set website
        TextView website = (TextView) findViewById(R.id.about_website_tx);
        website.setText(profile.getWebsite());

        // set hotline
        TextView hotline = (TextView) findViewById(R.id.about_hotline_tx);
        // The hotline text gets two leading spaces, unlike the other profile fields set here.
        hotline.setText("  " + profile.getHotline());

        // set copy right
        TextView copyRight = (TextView) findViewById(R.id.about_copyright_tx);
        // Each of these resource strings is a format pattern whose placeholder receives one value;
        // String.format ignores an argument that the pattern has no placeholder for.
        copyRight.setText(String.format(getResources().getString(R.string.about_copyright),
                profile.getCopyRight()));

        // set law
        TextView law = (TextView) findViewById(R.id.about_law_tx);
        law.setText(String.format(getResources().getString(R.string.about_law), profile.getLawInfo()));

        // set version
        TextView version = (TextView) findViewById(R.id.about_version_text);
        String localVersion = MyAndroid.getLocalVersion(this);
        version.setText(String.format(getResources().getString(R.string.about_version), localVersion));


        // set province version
        TextView provinceVersion = (TextView) findViewById(R.id.about_data_version_text);
        Map provinceMap = app.getProvinceMap();
        // The profile's province version is used as a key into the application's province map, and
        // the text shown is the value stored under that key, not the key itself.
        CharSequence dataVersion = (CharSequence) provinceMap.get(profile.getProvinceVersion());
        provinceVersion.setText(dataVersion);


        UpgradePageBean mdata = app.getUpgradePage();

        // A title from the upgrade page replaces the button's layout text only when it is
        // non-empty.
        if (!StringUtil.isEmpty(mdata.getTitle()))
        {
            upgradeButton.setText(mdata.getTitle());
        }
        // Visibility is set in both branches, so the layout's own visibility for this button never
        // survives onCreate.
        if (mdata.isUpdate_flag())
        {
            upgradeButton.setVisibility(View.VISIBLE);
        }
        else
        {
            upgradeButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause()
    {
        StatAgent.onPause(this, null);
        super.onPause();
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
        // The try keeps an exception from StatAgent.onStop from skipping super.onStop, which
        // Android requires every onStop override to call.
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
