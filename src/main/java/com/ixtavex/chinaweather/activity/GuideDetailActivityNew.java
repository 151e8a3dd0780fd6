/*
 * Shows the detail of one life-weather index for one area. The "guideInfo" extra supplies the
 * index code, area, name, icon and release time, and "titlename" prefixes the title. onCreate then
 * asks the GuideDAO for that index one day at a time, starting today, and fills one of seven fixed
 * day rows for each day that has data. Codes found in weatherTypeCodes get seven days and all
 * others get three. All the work happens once in onCreate; after that only the back button reacts.
 */
package com.ixtavex.chinaweather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dallanor.api.StatAgent;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.GuideInfo;
import com.ixtavex.chinaweather.bean.dao.GuideDAO;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * <b>类描述：</b> 气象指数详情页面
 * </p>
 */
public class GuideDetailActivityNew extends BaseActivity implements View.OnClickListener {
	// 指数代码在此列表中时查询7天，否则查询3天
	private String weatherTypeCodes = "co|ct|fs|gm|pl|tr|uv|xc|ys";
	/**
	 * Used for days from the fourth on, printing month and day without leading zeros; for example,
	 * 5 March gives "3月5日".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日");

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_detail_layout);
		findViewById(R.id.btn_back).setOnClickListener(this);

		final ImageView img_tag = (ImageView) findViewById(R.id.guid_dailydetail_tag);
		final TextView guid_dailydetail_name = (TextView) findViewById(R.id.guid_dailydetail_name);
		final TextView guid_dailydetail_time = (TextView) findViewById(R.id.guid_dailydetail_time);
		final TextView title = (TextView) findViewById(R.id.top_title);

		final TextView day0Date = (TextView) findViewById(R.id.day0_date);
		final TextView day0Hint = (TextView) findViewById(R.id.day0_hint);
		final TextView day0Des = (TextView) findViewById(R.id.day0_content);
		final RelativeLayout no_result_found = (RelativeLayout) findViewById(R.id.no_result_found);
		final LinearLayout main_ctrl = (LinearLayout) findViewById(R.id.scrollView_calent);

		final TextView day1Date = (TextView) findViewById(R.id.day1_date);
		final TextView day1Hint = (TextView) findViewById(R.id.day1_hint);
		final TextView day1Des = (TextView) findViewById(R.id.day1_content);

		final TextView day2Date = (TextView) findViewById(R.id.day2_date);
		final TextView day2Hint = (TextView) findViewById(R.id.day2_hint);
		final TextView day2Des = (TextView) findViewById(R.id.day2_content);

		final TextView day3Date = (TextView) findViewById(R.id.day3_date);
		final TextView day3Hint = (TextView) findViewById(R.id.day3_hint);
		final TextView day3Des = (TextView) findViewById(R.id.day3_content);

		final TextView day4Date = (TextView) findViewById(R.id.day4_date);
		final TextView day4Hint = (TextView) findViewById(R.id.day4_hint);
		final TextView day4Des = (TextView) findViewById(R.id.day4_content);

		final TextView day5Date = (TextView) findViewById(R.id.day5_date);
		final TextView day5Hint = (TextView) findViewById(R.id.day5_hint);
		final TextView day5Des = (TextView) findViewById(R.id.day5_content);

		final TextView day6Date = (TextView) findViewById(R.id.day6_date);
		final TextView day6Hint = (TextView) findViewById(R.id.day6_hint);
		final TextView day6Des = (TextView) findViewById(R.id.day6_content);

		Application application = (Application) getApplication();
		Intent intent = getIntent();
		GuideInfo guideInfo = (GuideInfo) intent.getSerializableExtra("guideInfo");
		String titlename = intent.getStringExtra("titlename");
		title.setText(titlename + "生活气象指数");
		Date formatedDate = guideInfo.getReleaseTime();
		if (guideInfo != null) {
			guid_dailydetail_time.setText("发布时间：" + DateUtil.formatDateTime_(formatedDate));
			img_tag.setImageResource(ResParseUtil.getGuideIcon(guideInfo.getGuide()));
			guid_dailydetail_name.setText(guideInfo.getName());
		}

		final GuideDAO guideDao = application.getGuideDAO();

		// queryInfo takes a list of index codes, and here the list holds only this index's code,
		// so each day's result concerns just this index.
		List<String> guideCatLst = new ArrayList<String>();
		String guid = guideInfo.getGuide();
		guideCatLst.add(guid);

		int counter;
		// 存储查询指数信息结果
		List<GuideInfo> guideInfoLst;
		GuideInfo guide;

		// This is a substring search on the pipe-joined code string, so "uv" gives counter 7 and a
		// code that does not appear in it, such as "zz", gives 3.
		if (weatherTypeCodes.indexOf(guid) >= 0) {
			counter = 7;
		} else {
			counter = 3;
		}
		// 设置结果显示文本
		String date_text, hint, des;
		// Starts at the current instant; each loop pass queries with date.getTime() and then moves
		// one day ahead.
		Calendar date = Calendar.getInstance();
		// Queries one day at a time, starting today. A first day without data switches the whole
		// screen to the no-result view, and a later day with data switches it back.
		for (int i = 0; i < counter; i++) {
			guideInfoLst = guideDao.queryInfo(guideInfo.getArea_id(), date.getTime(), guideCatLst);
			if (guideInfoLst != null && guideInfoLst.size() > 0) {
				if (main_ctrl != null) {
					main_ctrl.setVisibility(View.VISIBLE);
				}
				if (no_result_found != null) {
					no_result_found.setVisibility(View.INVISIBLE);
				}

				// Only the first result of each day's query is shown.
				guide = guideInfoLst.get(0);
				// The first three days get fixed labels, "今天" (today), "明天" (tomorrow) and "后天"
				// (the day after tomorrow); later days use dateFormat on the date being queried.
				if (i == 0) {
					date_text = "今天";
				} else if (i == 1) {
					date_text = "明天";
				} else if (i == 2) {
					date_text = "后天";
				} else {
					date_text = dateFormat.format(date.getTime());
				}
				if (guide != null) {
					hint = guide.getHint();
					des = guide.getDes();
				} else {
					hint = "";
					des = "";
				}

				// Both an empty value and the literal text "null" are treated as missing; the
				// description then falls back to "暂无详情" (no details yet) and the hint to "无"
				// (none).
				if (StringUtil.isEmpty(des) || "null".equalsIgnoreCase(des)) {
					des = "暂无详情";
				}
				if (StringUtil.isEmpty(hint) || "null".equalsIgnoreCase(hint)) {
					hint = "无";
				}
				// 设置指数信息
				if (i == 0) {
					day0Date.setText(date_text);
					day0Hint.setText(hint);
					day0Des.setText(des);
					// Row 0 reveals textView1 rather than a day layout, unlike rows 1 to 6.
					findViewById(R.id.textView1).setVisibility(View.VISIBLE);
				}
				// Each of days 1 to 6 writes its own fixed row and makes that row's container
				// visible, so a day without data leaves its row as the layout defines it.
				if (i == 1) {
					day1Date.setText(date_text);
					day1Hint.setText(hint);
					day1Des.setText(des);
					findViewById(R.id.day1_layout).setVisibility(View.VISIBLE);
				}
				if (i == 2) {
					day2Date.setText(date_text);
					day2Hint.setText(hint);
					day2Des.setText(des);
					findViewById(R.id.day2_layout).setVisibility(View.VISIBLE);
				}
				if (i == 3) {
					day3Date.setText(date_text);
					day3Hint.setText(hint);
					day3Des.setText(des);
					findViewById(R.id.day3_layout).setVisibility(View.VISIBLE);
				}
				if (i == 4) {
					day4Date.setText(date_text);
					day4Hint.setText(hint);
					day4Des.setText(des);
					findViewById(R.id.day4_layout).setVisibility(View.VISIBLE);
				}
				if (i == 5) {
					day5Date.setText(date_text);
					day5Hint.setText(hint);
					day5Des.setText(des);
					findViewById(R.id.day5_layout).setVisibility(View.VISIBLE);
				}
				if (i == 6) {
					day6Date.setText(date_text);
					day6Hint.setText(hint);
					day6Des.setText(des);
					findViewById(R.id.day6_layout).setVisibility(View.VISIBLE);
				}
			} else if (i == 0) {
				main_ctrl.setVisibility(View.INVISIBLE);
				no_result_found.setVisibility(View.VISIBLE);
			}
			// The date moves forward after every pass, with or without data, which keeps row i
			// tied to today plus i days; for example, with counter 3 starting on 5 March, the
			// queries cover 5, 6 and 7 March.
			date.add(Calendar.DAY_OF_MONTH, 1);
		}
	}

	@Override
	protected void onPause() {
		// Each lifecycle hook reports to StatAgent before calling super.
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
		// Exceptions from StatAgent are printed and swallowed so that super.onStop still runs.
		try {
			StatAgent.onStop(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
}
