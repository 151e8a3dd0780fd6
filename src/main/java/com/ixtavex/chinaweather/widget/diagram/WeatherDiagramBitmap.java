/*
 * Draws a daily forecast chart on top of AbsDiagramBitmap. After the base drawData marks each
 * point, the first series also gets, in each column, the date, a 今天, 明天 or weekday label, and day
 * and night weather text and icons. setData must supply a WeatherInfo list with an entry for every
 * drawn column. Value labels gain a ℃ or ℉ suffix from the configured temperature unit.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import cn.com.dallanor.api.WeatherParseUtil;
import cn.com.dallanor.constants.Constants;

import com.ixtavex.chinaweather.bean.WeatherInfo;
import com.ixtavex.chinaweather.util.Config;
import com.ixtavex.chinaweather.util.MyAndroid;
import com.ixtavex.chinaweather.util.ImageUtil;
import com.ixtavex.chinaweather.util.ResParseUtil;
import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class WeatherDiagramBitmap extends AbsDiagramBitmap {
	private static final SimpleDateFormat mSdf = new SimpleDateFormat("M/d");
	private static final Calendar calendar = Calendar.getInstance();
	private static final String[] weekNames = new String[] { "周日", "周一", "周二",
			"周三", "周四", "周五", "周六" };
	protected List mWeatherList = null;
	private Context context;

	public WeatherDiagramBitmap(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void drawData(Canvas canvas, int row, int col, int x, int y) {
		
		super.drawData(canvas, row, col, x, y);
		// Only row 0 draws the day headers, so they appear once per column rather than once per
		// series.
		if (row == 0) {
			String date = mSdf.format(((WeatherInfo)mWeatherList.get(col)).getTime());
			calendar.setTime(((WeatherInfo)mWeatherList.get(col)).getTime());
			// DAY_OF_WEEK runs from 1 for Sunday to 7, hence the minus one into weekNames.
			String weekName = weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];
			String todayOrTomorrow = "";
			if (col == 0)
				todayOrTomorrow = "今天";
			else if (col == 1)
				todayOrTomorrow = "明天";
			else
				todayOrTomorrow = weekName;
			Constants.Language lang = Constants.Language.ZH_CN;
			// 获取天气信息
			String dw = ((WeatherInfo)mWeatherList.get(col)).getDayPhenomenon();
			String nw = ((WeatherInfo)mWeatherList.get(col)).getNightPhenomenon();
			String parsedDw = "";
			String parsedNw = "";
			// Equal phenomena are both parsed from the day value. Otherwise an empty night
			// phenomenon gives empty text, and an empty day phenomenon falls back to the parsed
			// night text.
			if (StringUtil.equals(dw, nw)) {
				parsedDw = WeatherParseUtil.parseWeather(dw, lang);
				parsedNw = WeatherParseUtil.parseWeather(dw, lang);
			} else {
				parsedNw = StringUtil.isEmpty(nw) ? "" : WeatherParseUtil
						.parseWeather(nw, lang);
				parsedDw = StringUtil.isEmpty(dw) ? parsedNw : WeatherParseUtil
						.parseWeather(dw, lang);
			}
			if(parsedNw.length() == 1)
				parsedNw = " " + parsedNw;
			if(parsedDw.length() == 1)
				parsedDw = " " + parsedDw;
			
			// A resource id of -1 means no icon; found icons are decoded and scaled to 35dp
			// squares.
			int dayResID = ResParseUtil.getDayWeatherIcon(dw);
			int nightResID = ResParseUtil.getNightWeatherIcon(nw);
			Bitmap dBitmap = null;
			Bitmap nBitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			
			int iconsize = MyAndroid.dipToPx(context, 35);//图标大小
			if(dayResID!=-1){
				Bitmap db = BitmapFactory.decodeResource(context.getResources(), dayResID);
				if(db!=null)
					dBitmap = ImageUtil.zoomImage(db, iconsize, iconsize);
			}
			if(nightResID!=-1){
				Bitmap nb = BitmapFactory.decodeResource(context.getResources(), nightResID);
				if(nb!=null)
					nBitmap = ImageUtil.zoomImage(nb, iconsize, iconsize);
			}

			Paint paint = mPaint.textAxis;
			float textWidth = paint.measureText(date);
			// The centre alignment stays set on mPaint.textAxis after this call.
			paint.setTextAlign(Paint.Align.CENTER);
			// With text size 20 and height 300: label at 25, day text at 50, day icon top at 72,
			// night icon top at 175, night text at 255 and date at 280.
			canvas.drawText(date, x, mHeight - paint.getTextSize(), paint);
			
			canvas.drawText(todayOrTomorrow, x, paint.getTextSize() + 5, paint);
			canvas.drawText(parsedDw, x, 2*(paint.getTextSize() + 5), paint);
			canvas.drawText(parsedNw, x, mHeight - (2*paint.getTextSize() + 5), paint);
			if(dBitmap != null){
				canvas.drawBitmap(dBitmap, x-dBitmap.getWidth()/2, 3*(paint.getTextSize() + 4), paint);
			}
			if(nBitmap != null){
				canvas.drawBitmap(nBitmap, x-nBitmap.getWidth()/2, mHeight - (6*paint.getTextSize() + 5), paint);
			}
			
		}
	}
	
	public void setData(List data) {
		this.mWeatherList = data;
	}

	@Override
	public String getText(int row, int col) {
		String str = super.getText(row, col);
		// ℉ when the configured unit is "f", otherwise ℃.
		if("f".equals(Config.getInstance().getTemperatureUnit()))
			return str + "℉";
		else
			return str + "℃";
	}
}
