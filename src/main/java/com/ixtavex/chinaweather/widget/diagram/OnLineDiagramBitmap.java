/*
 * Adds hour-of-day labels under the first series of a temperature diagram and appends a unit
 * string to each value text, with fixed path and point paints. drawData lets the base class draw
 * the point first, then for every fourth position works out that point's hour by counting back
 * from the start date.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.ixtavex.chinaweather.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OnLineDiagramBitmap extends TemperAbsDiagramBitmap {

	protected Calendar mCalendar = null;
	protected String mUnitStr = null;
	protected Date startDate = null;
	protected int flag = 0;
	protected int which = 0;
	protected static final SimpleDateFormat mSdf = new SimpleDateFormat("HH");

	public OnLineDiagramBitmap(Context context, Date start, String unitStr,int flag) {
		super(context, flag);
		startDate = start;
		mUnitStr = unitStr;
		mCalendar = Calendar.getInstance();
		this.flag = flag;
	}

	@Override
	public void drawData(Canvas canvas, int index, int position, int px, int py, int iconType) {
		super.drawData(canvas, index, position, px, py, iconType);
		if(index==0) {
			if(position % 4 == 0){
				mCalendar.setTime(startDate);
				// Position mDataCount-1 maps to startDate itself: with 24 points and a 14:00
				// start, position 0 is 15:00 the day before and is labelled "15".
				mCalendar.add(Calendar.HOUR, (mDataCount - 1) * -1);
				mCalendar.add(Calendar.HOUR, position);
				String day = mSdf.format(mCalendar.getTime());
				if(day.length()==2) {
					// Midnight is shown as "24 " and a leading zero is dropped, so "07" becomes
					// "7".
					if(day.equals("00")) {
						day = "24 ";
					} else if (day.substring(0, 1).equals("0")) {
						day = day.substring(1, 2);
					}
				}
				Paint hourPaint = mPaint.textAxis;
				float len = hourPaint.measureText(day);
				// Centres the label on px, shifts it 20 px right, and places it one text height
				// above the bottom edge.
				canvas.drawText(day, px - len / 2 + 20, mHeight - hourPaint.getTextSize(), hourPaint);
			}
		}
	}

	@Override
	public Paint getPathPaint(int dataIndex) {
		return mPaint.path2;
	}

	@Override
	public Paint getPointPaint(int dataIndex) {
		return mPaint.point2;
	}
	
	@Override
	public String getText(int dataIndex, int position) {
		String str =  super.getText(dataIndex, position);
		if(!StringUtil.isEmpty(mUnitStr)){
			str += mUnitStr;
		}
		return str;
	}
	

}
