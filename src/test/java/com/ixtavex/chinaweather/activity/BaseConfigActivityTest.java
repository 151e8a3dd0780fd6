package com.ixtavex.chinaweather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import weatherserver.ServerTestRunner;
import weatherserver.TestServer;

/** The settings screen (menu "more", wisp://pMore.wi): its rows, the choices saved and read back, the pages it opens. */
@RunWith(ServerTestRunner.class)
public class BaseConfigActivityTest {

	@Test
	public void theSettingsAreSavedAndTheRowsOpenTheirPages() {
		BaseConfigActivity settings = open();
		assertEquals("[温度单位 摄氏, 接收预警 是, 指数管理 , 插件管理 , 更新方式 自动更新, 意见反馈 , 检测更新 , 关于 ]",
				rows(settings).toString());

		choose(settings, 0, "华氏");
		choose(settings, 1, "否");
		choose(settings, 4, "手动更新");
		assertEquals("f", Config.getInstance().getTemperatureUnit());
		assertEquals("false", Config.getInstance().getWarningReceive());
		assertEquals("manual", Config.getInstance().getUpdateManner());
		assertEquals("[温度单位 华氏, 接收预警 否, 指数管理 , 插件管理 , 更新方式 手动更新, 意见反馈 , 检测更新 , 关于 ]",
				rows(settings).toString());
		// the unit and update screens open on the stored choices and leave them as they are
		assertEquals(1, spinner(TemperatureSetActivity.class, R.id.set_temperature_spinner).getSelectedItemPosition());
		assertEquals(2, spinner(UpdateSetActivity.class, R.id.set_update_spinner).getSelectedItemPosition());
		assertEquals("f", Config.getInstance().getTemperatureUnit());
		assertEquals("manual", Config.getInstance().getUpdateManner());

		Class<?>[] pages = { GuideSetActivity.class, WidgetConfigActivity.class, UserFeedBackActivity.class,
				AboutActivity.class };
		int[] positions = { 2, 3, 5, 7 };
		for (int k = 0; k < pages.length; k++) {
			click(settings, positions[k]);
			assertEquals(pages[k].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void theUnitAndUpdateScreensSaveWhatTheSettingsRowsShow() {
		Config.getInstance().setWarningReceive("true");
		Spinner unit = spinner(TemperatureSetActivity.class, R.id.set_temperature_spinner);
		unit.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("f", Config.getInstance().getTemperatureUnit());
		Spinner update = spinner(UpdateSetActivity.class, R.id.set_update_spinner);
		update.setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("[温度单位 华氏, 接收预警 是, 指数管理 , 插件管理 , 更新方式 手动更新, 意见反馈 , 检测更新 , 关于 ]",
				rows(open()).toString());

		unit = spinner(TemperatureSetActivity.class, R.id.set_temperature_spinner);
		unit.setSelection(0);
		update = spinner(UpdateSetActivity.class, R.id.set_update_spinner);
		update.setSelection(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("c", Config.getInstance().getTemperatureUnit());
		assertEquals("24", Config.getInstance().getUpdateManner());
		assertEquals("[温度单位 摄氏, 接收预警 是, 指数管理 , 插件管理 , 更新方式 自动更新, 意见反馈 , 检测更新 , 关于 ]",
				rows(open()).toString());
	}

	@Test
	public void theVersionCheckDownloadsTheNewerVersionAndOffersToInstallIt() {
		TestServer.start();
		BaseConfigActivity settings = open();
		click(settings, 6);
		AlertDialog offer = nextDialog(null);
		assertEquals("新版本3.1.0：新增雷达图动画，修复已知问题。", shadowOf(offer).getMessage().toString());
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		TestServer.idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("Weather.apk", apk.getName());
		android.content.SharedPreferences record = settings.getSharedPreferences("version_update", 0);
		assertTrue(record.getBoolean("file_downloaded", false));
		assertEquals(apk.length(), record.getLong("file_size", 0));

		// checked again, the downloaded file is offered at once
		click(settings, 6);
		AlertDialog install2 = nextDialog(offer);
		assertEquals("新版本已下载完成，是否安装？", shadowOf(install2).getMessage().toString());
	}

	@Test
	public void theVersionCheckSaysWhenNothingIsNewerAndNeedsTheNetwork() {
		TestServer.start();
		BaseConfigActivity settings = open();
		shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "3.1.0";
		settings.getSharedPreferences("version_update", 0).edit().putBoolean("file_downloaded", true).commit();
		click(settings, 6);
		assertEquals("当前已是最新版本！", shadowOf(nextDialog(null)).getMessage().toString());
		assertFalse(settings.getSharedPreferences("version_update", 0).getBoolean("file_downloaded", true));

		ShadowAlertDialog.reset();
		android.net.ConnectivityManager network = (android.net.ConnectivityManager) settings
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		click(settings, 6);
		assertEquals("网络连接失败，请检查网络", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theWidgetStyleChosenIsSavedForItsSize() {
		Config.getInstance().setItem("appwidget_4x1", "appwidget1_4x1");
		WidgetConfigActivity widgets = Robolectric.buildActivity(WidgetConfigActivity.class).setup().get();
		ListView list = (ListView) widgets.findViewById(R.id.widgetList);
		Button select = (Button) list.getChildAt(0).findViewById(R.id.widget_select);
		assertEquals("选择", select.getText().toString());
		select.performClick();
		assertEquals("appwidget2_4x1", Config.getInstance().getItem("appwidget_4x1"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("使用中", ((Button) list.getChildAt(0).findViewById(R.id.widget_select)).getText().toString());
	}

	/** The settings screen as the router opens it for wisp://pMore.wi. */
	static BaseConfigActivity open() {
		DispatchURIActivity router = Robolectric.buildActivity(DispatchURIActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("wisp://pMore.wi"))).setup().get();
		Intent next = shadowOf(router).getNextStartedActivity();
		return Robolectric.buildActivity(BaseConfigActivity.class, next).setup().get();
	}

	/** The next alert the screen shows after the given one, once the wait for the server is over. */
	private static AlertDialog nextDialog(AlertDialog before) {
		final AlertDialog[] next = new AlertDialog[1];
		TestServer.idleUntil(() -> {
			next[0] = ShadowAlertDialog.getLatestAlertDialog();
			return next[0] != null && next[0] != before && next[0].isShowing()
					&& !(next[0] instanceof android.app.ProgressDialog);
		});
		return next[0];
	}

	/** Clicks the settings row at a position. */
	static void click(BaseConfigActivity settings, int position) {
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	private static void choose(BaseConfigActivity settings, int position, String option) {
		click(settings, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<String> items = new ArrayList<String>();
		for (CharSequence item : shadowOf(dialog).getItems()) {
			items.add(item.toString());
		}
		shadowOf(dialog).clickOnItem(items.indexOf(option));
		assertFalse(dialog.isShowing());
	}

	/** Title and content of every row, as the list shows them. */
	private static List<String> rows(BaseConfigActivity settings) {
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		shadowOf(list).populateItems();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.config_item_title)).getText() + " "
					+ ((TextView) row.findViewById(R.id.option_content_type2)).getText());
		}
		return rows;
	}

	private static Spinner spinner(Class<? extends Activity> screen, int id) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (Spinner) activity.findViewById(id);
	}
}
