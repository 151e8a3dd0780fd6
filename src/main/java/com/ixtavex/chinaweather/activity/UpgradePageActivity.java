/*
 * Shows the upgrade notice held by the Application: a title, a text and a link that Linkify turns
 * into tappable web URLs. A picture is fetched asynchronously through ImageDownload and delivered
 * to the ImageView by an ImageLoadCallback. UpgradeBackClickListener handles the back button.
 */
package com.ixtavex.chinaweather.activity;

import android.os.Bundle;
import android.text.util.Linkify;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.MetaDataBean;
import com.ixtavex.chinaweather.util.ImageDownload;

public class UpgradePageActivity extends BaseActivity{

	private MetaDataBean.UpgradePageBean upgradePage;
	private Application app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_page);
		app = (Application) getApplication();
		// Must be non-null, because every value below is read from it without a check.
		upgradePage = app.getUpgradePage();
		
		ImageView picture = (ImageView) findViewById(R.id.upgrade_page_picture);
		TextView title = (TextView) findViewById(R.id.upgrade_page_title);
		TextView text = (TextView) findViewById(R.id.upgrade_page_text);
		TextView link = (TextView) findViewById(R.id.upgrade_page_link);
		Button backButton = (Button) findViewById(R.id.upgrade_page_back);
		
		title.setText(upgradePage.getTitle());
		text.setText(upgradePage.getText());
		link.setText(upgradePage.getLink_url());
		// Linkify scans the text already set, so it has to run after setText.
		Linkify.addLinks(link, Linkify.WEB_URLS);
		
		String picurl = upgradePage.getPic_url();
		ImageDownload imageLoader = new ImageDownload();
		ImageLoadCallback imgCallback = new ImageLoadCallback(UpgradePageActivity.this, picture);
		// Returns before the image is available; the callback receives the result for the picture
		// view.
		imageLoader.getImageAsync(UpgradePageActivity.this, ImageDownload.FileType.UPGRADEPAGE, picurl, imgCallback);
		
		backButton.setOnClickListener(new UpgradeBackClickListener(this));
		
	}
	  @Override
	  protected void onPause() {
	    StatAgent.onPause(this,null);
	    super.onPause();
	  }

	  @Override
	  protected void onResume() {
	    StatAgent.onResume(this);
	    super.onResume();
	  }
	  @Override
	  protected void onStop() {
		// A StatAgent.onStop failure is printed and ignored, so super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    super.onStop();
	  }
}
