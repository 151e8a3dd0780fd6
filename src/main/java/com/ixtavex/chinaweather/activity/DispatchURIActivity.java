/*
 * Receives a URI in its intent data, starts the matching screen and then finishes at once, so it
 * never shows a UI of its own. http links go to WebActivity, and the video and phone hosts start a
 * video viewer or the dialer. Template URIs and the weather news page open in
 * CustomComponentActivity. Any other wisp URI is mapped to an activity class by buildIntent, which
 * copies the "#" tag and the "?" key-value pairs into extras. isDispatchUri lets callers check
 * beforehand whether a path is one this class handles.
 */
package com.ixtavex.chinaweather.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.com.dallanor.api.StatAgent;
import cn.com.dallanor.api.UserData;

import com.ixtavex.chinaweather.Application;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.StringUtil;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class DispatchURIActivity extends Activity {

	//申明页面数组
	public static boolean isDispatchUri(String gisPath) {
		boolean result = false;
		
		List<String> pageNameList = new ArrayList<String>();
		pageNameList.add("wisp://pCityMain.wi");
		pageNameList.add("wisp://pCityAdd.wi");
		pageNameList.add("wisp://pAlarmList.wi");
		pageNameList.add("wisp://pAlarmContent.wi");
		pageNameList.add("wisp://pWeatherNews.wi");
		pageNameList.add("wisp://pProvMain.wi");
		pageNameList.add("wisp://pFeedback.wi");
		pageNameList.add("wisp://pMore.wi");
		pageNameList.add("wisp://pVersionSwitch.wi");
		pageNameList.add("wisp://pProfessionExplain.wi");
		pageNameList.add("wisp://pIndexDsc.wi");
		pageNameList.add("wisp://pMapServices.wi");
		pageNameList.add("wisp://pVideoPlayer.wi");
		pageNameList.add("wisp://sTel.wi");
		
		for (int i = 0; i < pageNameList.size(); i++) {
			if (gisPath.contains(pageNameList.get(i))) {
				result = true;
				return result;
			}
		}
		
		if (isWebTemplateUri(gisPath)) {
			result = true;
		}
		
		return result;
	}

	private Intent buildIntent(String gisPath) {
		Intent intent = null;
		
		if (StringUtil.isEmpty(gisPath)) {
			return intent;
		}
		
		int startIndex = 7;		//“wisp://”的length以后就是页面名称
		//截取length以后的字符 例如wisp://pTest.wi#tag?id=25
		int idx = gisPath.contains("?") ? (gisPath.contains("#") ? gisPath.indexOf("#") : gisPath.indexOf("?"))
			: (gisPath.contains("#") ? gisPath.indexOf("#") : gisPath.length());
		
		String path = gisPath.substring(startIndex, idx);   //path 就是pTest.wi
		Log.e("gis_path", path);		//测试信息
		ActivityPageType activityPageType = ActivityPageType.findByPageName(path);
		// A page name with no ActivityPageType match gives a null intent, and the caller reports
		// it with a toast.
		if (activityPageType == null) {
			return intent;
		}
		
		//如果存在pageName
		intent = new Intent(this, activityPageType.pageClass);

		//截取 '#' 后面的tag  
		idx = gisPath.indexOf("#");	//  获取#号在字符串所处的位置
		// In the example the tag is tag?id=25. It is cut at the first ?, or failing that at the
		// first &, and then decoded, giving tag.
		if (idx > 0) {
			String tag = gisPath.substring(idx+1);	//截取#号后面的字符串
			if (!StringUtil.isEmpty(tag)) {
				int fs = tag.length();
				if (tag.contains("?")) {	//判断tag中是否含有
					fs = tag.indexOf("?");	//判断tag中是否含有？出现的位置
				} else if (tag.contains("&")) {		//判断tag中是否含有 &
					fs = tag.indexOf("&");      //判断tag中是否含有&出现的位置
				}
				intent.putExtra("DispatchURI.PARM_TAG", URLDecoder.decode(tag.substring(0, fs)));
			}
		}
		
		//截取“？”后面的key-value
		idx = gisPath.indexOf("?");		//判断url中是否包含？
		if (idx > 0) {
			String keyValueParmStr = null;	
			// When there is no #, indexOf returns -1, so any ? position wins and the text after ?
			// is used. In the example ? is at 19, after # at 15, so the pairs string is id=25.
			if (idx > gisPath.indexOf("#")) {
				keyValueParmStr = gisPath.substring(idx+1);		//返回 "?"以后的字符串
			} else {
				keyValueParmStr = gisPath.substring(gisPath.indexOf("#")+1);	//返回 "#"后面的字符串
			}
			StringTokenizer tokenizer = new StringTokenizer(keyValueParmStr, "&");	//分割字符tokens
			while (tokenizer.hasMoreTokens()) {
				//取出tokens至tep中 tep中是tag?food=aa&food2=bb
				String tep = tokenizer.nextToken();
				if (StringUtil.isEmpty(tep)) {
					continue;
				}
				
				//名称数组
				String[] NVArray = tep.split("=");  //  nv数组是 tag?food    aa   food2    bb
				// Only tokens that split into exactly two parts with a non-empty name become
				// extras, and both parts are decoded. Tokens such as a=b=c or a= are dropped, and
				// a later duplicate name overwrites the earlier one.
				if (NVArray.length == 2 && !StringUtil.isEmpty(NVArray[0])) {	//条件判断
					intent.putExtra(URLDecoder.decode(NVArray[0]), URLDecoder.decode(NVArray[1]));		//Name从0开始
				}
			}
		}
		
		return intent;
	}
	
	/**
	 * A template URI has scheme wisp and a host that starts with templates_ and ends with .html; a
	 * null input gives false.
	 */
	private static boolean isWebTemplateUri(String uri) {
		Uri parseUri = null;
		if (uri != null) {
			parseUri = Uri.parse(uri);
			
			// 进行url的解析判断
			//parseUri是否为模板
			return parseUri!=null&&parseUri.getScheme().equalsIgnoreCase("wisp")&&parseUri.getHost().startsWith("templates_")
			&&parseUri.getHost().endsWith(".html");
		}

		return false;
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent != null) {
			String dataURIString = intent.getDataString();
			Uri dataUri = Uri.parse(dataURIString);
			
			// 判断sheme是否为http
			if (dataUri.getScheme().equalsIgnoreCase("http")) {
				String title = intent.getStringExtra("title");
				//usage of other web
				Intent browserIntent = new Intent(this, WebActivity.class);
				browserIntent.setData(intent.getData());
				//传入title,到webactivity
				browserIntent.putExtra("title", title);
				startActivity(browserIntent);
				
				
			} else if (dataUri!=null&&"pVideoPlayer.wi".equalsIgnoreCase(dataUri.getHost())) {		//打开视频播放器使用播放地址
				String androidSrcUrl = dataUri.getQueryParameter("androidSrc");
				
				// An empty or missing androidSrc parameter does nothing.
				if (!StringUtil.isEmpty(androidSrcUrl)) {		//播放url不为空
					Intent i=new Intent(Intent.ACTION_VIEW);  
			        i.setDataAndType(Uri.parse(androidSrcUrl), "video/*");  //打开视频播放器，和视频播放页面中的内容相同 检索视频
			        
			        // Starting an ACTION_VIEW intent that no activity can handle would throw, so
			        // the list of resolvers is checked first and a toast is shown when it is
			        // empty.
			        boolean isIntentSafe = getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
			        
			        if (isIntentSafe) {
			        	startActivity(i);  
					} else {
						Toast.makeText(this, "找不到播放器", Toast.LENGTH_SHORT).show();
					}
			        
				}
				
			} else if (dataUri!=null&&"sTel.wi".equalsIgnoreCase(dataUri.getHost())) {		//打开拨打电话
				String tel = dataUri.getQueryParameter("tel");		//返回tel参数
				
				if (!StringUtil.isEmpty(tel)) {
					// Unless Config.SHOW_ZIFEI_WEB is exactly "yes", the number goes through
					// TariffRemindActivity first. Only with "yes" is the number recorded and
					// handed to the dialer, and ACTION_DIAL opens the dialer without placing the
					// call.
					if (!"yes".equals(Config.getInstance().getItem("Config.SHOW_ZIFEI_WEB"))) {
						Intent callIntent = new Intent(this, TariffRemindActivity.class);
						callIntent.putExtra("telNum", tel);
						callIntent.putExtra("from", "Config.SHOW_ZIFEI_WEB");
						startActivity(callIntent);
					} else {
						UserData.getInstance(this).addCalledPhone(tel);		//记录拨打过的电话，tel是要拨打的电话
						Intent callIntent=new Intent();  
						callIntent.setAction(Intent.ACTION_DIAL);
				        callIntent.setData(Uri.parse("tel:"+tel));		//"tel:" + phoneNum
				        startActivity(callIntent);  
					}
				} else {
					Toast.makeText(this, "没有找到对应功能", Toast.LENGTH_SHORT).show();
				}
				
			} else if (isWebTemplateUri(dataURIString)) {
				//webTemplate
				Intent webTemplateIntent = new Intent();
				webTemplateIntent.setClass(this, CustomComponentActivity.class);
				webTemplateIntent.putExtra("url", dataURIString);
				webTemplateIntent.putExtra("title", intent.getStringExtra("title"));
				startActivity(webTemplateIntent);
			} else {
				
				//需要判断出wisp://pWeatherNews.wi规范的uri来
				Uri parseUri = null;
				if (dataURIString != null) {
					// 进行url的解析判断
					parseUri = Uri.parse(dataURIString);
				}
				String newUrl = Application.appendLocationParams(((Application)getApplication()).getNewsUrl());
				
				// The news page opens in CustomComponentActivity only when the configured news
				// URL, with location parameters appended, is itself a template URI. Otherwise the
				// wisp URI falls through to buildIntent.
				if (parseUri!=null&&parseUri.getScheme().equalsIgnoreCase("wisp")
						&&parseUri.getHost().startsWith("pWeatherNews.wi") 
						&&isWebTemplateUri(newUrl)) {
					newUrl = Application.appendLocationParams(((Application)getApplication()).getNewsUrl());
					//weatherNewsResultIntent
					Intent pWeatherNewsIntent = new Intent();
					pWeatherNewsIntent.setClass(this, CustomComponentActivity.class);
					pWeatherNewsIntent.putExtra("url", newUrl);
					pWeatherNewsIntent.putExtra("title", intent.getStringExtra("title"));
					startActivity(pWeatherNewsIntent);
				} else {
					//其它的页面跳转，使用url规范化
					String title = intent.getStringExtra("title");
					Intent transitIntent = buildIntent(dataURIString);
					if (transitIntent == null) {
						Toast.makeText(this, "没有找到相应的功能", Toast.LENGTH_LONG).show();
					} else {
						transitIntent.putExtra("title", title);
						startActivity(transitIntent);
					}
				}
				
			}
			
			
		}
		// finish runs on every path, including after a toast, so this activity only forwards the
		// request.
		finish();
	}
	
	/**
	 * 统计时长
	 */
	protected void onResume() {
		StatAgent.onResume(this);//统计时长
		super.onResume();

	}

	protected void onPause() {
		StatAgent.onPause(this, null);
		super.onPause();

	}

	/**
	 * An exception from StatAgent.onStop is only printed, so super.onStop is always reached.
	 */
	protected void onStop() {
		try {
			StatAgent.onStop(this);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}
	
	
}
