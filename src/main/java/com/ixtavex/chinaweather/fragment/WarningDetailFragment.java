/*
 * Shows one weather warning: title, issuing station, release time, body, icon and a detail panel.
 * When the view is created, the raw detail string is split into a standard text and a guide text,
 * and the panel first shows the guide text. WarningToggleListener then switches the panel between
 * the two texts through this fragment's package-visible fields.
 */
package com.ixtavex.chinaweather.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.bean.WarningInfo;
import com.ixtavex.chinaweather.util.DateUtil;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;
import com.ixtavex.chinaweather.widget.CantScrollView;

/**
 * 预警信息详情
 */
public final class WarningDetailFragment extends BaseFragment {

	private WarningInfo warningInfo;
	private String warningDetail;
	private TextView titleView;
	private TextView sourceView;
	private TextView timeView;
	private TextView contentView;
	private ImageView iconView;
	private CantScrollView scrollView;
	/**
	 * These fields, the two texts and showingStandard are package-visible so the toggle listener
	 * can update them.
	 */
	TextView detailView;
	TextView toggleView;
	RelativeLayout detailContainer;
	String standardText;
	String guideText;

	
	/**
	 * True while the guide text is on screen; the listener flips it on every tap.
	 */
	boolean showingStandard = true;

	public WarningDetailFragment(WarningInfo warningInfo, String warningDetail) {
		this.warningInfo = warningInfo;
		this.warningDetail = warningDetail;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_warning_detail,
				container, false);
		scrollView = (CantScrollView) view
				.findViewById(R.id.warning_detail_scrollview);
		titleView = (TextView) view.findViewById(R.id.warning_detail_title);
		sourceView = (TextView) view
				.findViewById(R.id.warning_detail_source);
		timeView = (TextView) view.findViewById(R.id.warning_detail_time);
		contentView = (TextView) view
				.findViewById(R.id.warning_detail_content);
		
		detailView=(TextView) view
				.findViewById(R.id.weather_status);
		iconView = (ImageView) view
				.findViewById(R.id.warning_detail_icon);
		detailContainer = (RelativeLayout) view.findViewById(R.id.warning_detail_container);
		
        toggleView=(TextView) view.findViewById(R.id.warning_detail_toggle);
		
		// 拆分出标准说明与防御指南
		if(!StringUtil.isEmpty(warningDetail)){
			// split takes a regular expression, so the pipe is escaped; for example "a<br>b | c"
			// gives standardText "a\nb" and guideText "c" after trimming and replacing <br> with a
			// newline.
			String[] details = warningDetail.split("\\|");
			standardText = details[0].trim().replaceAll("<br>", "\n");
			guideText = details[1].trim().replaceAll("<br>", "\n");
		}
	
		// The station name joins the province, district and geo fields, each passed through
		// enableNotNull, before the fixed suffix.
		String source = StringUtil.enableNotNull(warningInfo.getReleaseProv()) + StringUtil.enableNotNull(warningInfo.getReleaseDistrict()) + StringUtil.enableNotNull(warningInfo.getReleaseGeo())+ "气象台";
		String time =DateUtil.formatDateTime_(warningInfo.getReleaseTime());
		String title = warningInfo.getWarningTypeTitle() + warningInfo.getWarningLevelTitle() + "预警";
		// Carriage returns and line feeds are stripped so the body reads as one paragraph.
		String content = StringUtil.enableNotNull(warningInfo.getValue()).replaceAll("\r", "").replaceAll("\n", "").replaceAll("\r\n", "");
		
		// Without a guide text the panel stays hidden from the start.
		if("".equals(StringUtil.enableNotNull(guideText))) {
			detailContainer.setVisibility(View.GONE);
		}else{
			detailContainer.setVisibility(View.VISIBLE);
			detailView.setText(StringUtil.enableNotNull(guideText));
		}
		
		if("".equals(StringUtil.enableNotNull(standardText))){
			iconView.setVisibility(View.GONE);
		}else{
			// The icon key is the type image code followed by the level image code; the icon is
			// hidden when there is no standard text.
			iconView.setImageResource(ResParseUtil.getWarningIcon(warningInfo.getWarningTypeImg()+warningInfo.getWarningLevelImg()));
			contentView.setText("       "+StringUtil.enableNotNull(standardText));
		}
		// 初始化或赋值warning详情
		titleView.setText(title);
		sourceView.setText(source);
		timeView.setText(time + "发布");
		// This runs after the standard-text assignment above, so the body view ends up showing the
		// warning's own value.
		contentView.setText(content);
		
		toggleView.setOnClickListener(new WarningToggleListener(this));
		scrollView.setType(1);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	
}
