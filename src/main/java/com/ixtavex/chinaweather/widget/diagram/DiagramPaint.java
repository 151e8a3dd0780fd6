/*
 * Builds one shared set of Paint objects that the diagram classes read directly as public fields.
 * Sizes are converted from dp to pixels, so line width, marker offsets and text scale with screen
 * density. Colours come either from fixed hex values or from app colour resources.
 */
package com.ixtavex.chinaweather.widget.diagram;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.ixtavex.chinaweather.R;
import com.ixtavex.chinaweather.util.MyAndroid;

public class DiagramPaint {
	public Paint spath1 = null;// first path
	public Paint spath2 = null;// second path
	public Paint qwpath=null;// 气温折线
	public Paint flpath=null;// 风力折线
	public Paint sdpath=null;// 湿度折线
	public Paint airpath = null;// AQI
	public Paint pmpath = null;// PM2.5
	/**
	 * Stroke width in pixels (3 dp) for each line paint built here.
	 */
	public int pathSize;
	public Paint path1 = null;

	public Paint path2 = null;
	public Paint cpath1 = null;
	public Paint cpath2 = null;
	public Paint cpath3 = null;
	public Paint cpath4 = null;
	public Paint cpath5 = null;
	
	/**
	 * drawData shifts the dot and its label left by half of this size and raises the label by the
	 * full size.
	 */
	public int pointSize;
	/**
	 * Extra gap in pixels (5 dp) between a dot and its value label.
	 */
	public int axisToPoin_Size;

	public Paint point1 = null;// 气温轴的点1
	public Paint point2 = null;// 气温轴的点2
	public Paint point3=null;
	public Paint point4=null;
	public Paint zhuzhuang = null;
	public Paint background = null;
	public Paint textPoint = null;
	public Paint hourPoint=null;
	public Paint textAxis = null;
	public Paint windDirection=null;
	public Paint line=null;

	public DiagramPaint(Context context) {
		Resources resources=context.getResources();
		
		
		pathSize=MyAndroid.dipToPx(context, 3);
		pointSize=MyAndroid.dipToPx(context, 3);
		axisToPoin_Size=MyAndroid.dipToPx(context, 5);
		// spath1 and spath2 are the two line paints AbsDiagramBitmap alternates, spath1 for even
		// series and spath2 for odd ones; each draws a soft black shadow offset 3 px right and
		// down.
		spath1 = new Paint();
		spath1.setStyle(Style.STROKE);
		spath1.setStrokeWidth(pathSize);
		spath1.setAntiAlias(true);
		spath1.setColor(Color.parseColor("#CA2D58"));
		spath1.setShadowLayer(5, 3, 3, Color.BLACK);// 影子

		spath2 = new Paint();
		spath2.setStyle(Style.STROKE);
		spath2.setStrokeWidth(pathSize);
		spath2.setAntiAlias(true);
		spath2.setColor(Color.parseColor("#25A5DF"));
		spath2.setShadowLayer(5, 3, 3, Color.BLACK);
		
		qwpath=new Paint();
		qwpath.setStyle(Style.STROKE);
		qwpath.setStrokeWidth(pathSize);
		qwpath.setAntiAlias(true);
		qwpath.setShadowLayer(5, 3, 3, Color.BLACK);
		qwpath.setColor(Color.parseColor("#CD8109"));
		
		flpath=new Paint();
		flpath.setStyle(Style.STROKE);
		flpath.setStrokeWidth(pathSize);
		flpath.setAntiAlias(true);
		flpath.setShadowLayer(5, 3, 3, Color.BLACK);
		flpath.setColor(Color.parseColor("#AC46C1"));
		
		sdpath=new Paint();
		sdpath.setStyle(Style.STROKE);
		sdpath.setStrokeWidth(pathSize);
		sdpath.setAntiAlias(true);
		sdpath.setShadowLayer(5, 3, 3, Color.BLACK);
		sdpath.setColor(Color.parseColor("#247B39"));
		
		airpath=new Paint();
		airpath.setStyle(Style.STROKE);
		airpath.setStrokeWidth(pathSize);
		airpath.setAntiAlias(true);
		airpath.setShadowLayer(5, 3, 3, Color.BLACK);
		airpath.setColor(Color.parseColor("#18CD2D"));
		
		pmpath=new Paint();
		pmpath.setStyle(Style.STROKE);
		pmpath.setStrokeWidth(pathSize);
		pmpath.setAntiAlias(true);
		pmpath.setShadowLayer(5, 3, 3, Color.BLACK);
		pmpath.setColor(Color.parseColor("#D21C71"));
		
				
		// path1 and path2 are given no colour, so they keep Paint's default opaque black until a
		// caller sets one.
		path1 = new Paint();
		path1.setStyle(Style.STROKE);
		path1.setStrokeWidth(pathSize);
		path1.setAntiAlias(true);

		path2 = new Paint();
		path2.setStyle(Style.STROKE);
		path2.setStrokeWidth(pathSize);
		path2.setAntiAlias(true);

		// cpath1 to cpath4 use the same colours as point1 to point4, so a line and its markers can
		// match.
		cpath1 = new Paint();
		cpath1.setStyle(Style.STROKE);
		cpath1.setStrokeWidth(pathSize);
		cpath1.setAntiAlias(true);
		cpath1.setColor(Color.parseColor("#E83828"));

		cpath2 = new Paint();
		cpath2.setStyle(Style.STROKE);
		cpath2.setStrokeWidth(pathSize);
		cpath2.setAntiAlias(true);
		cpath2.setColor(Color.parseColor("#F8B62D"));

		cpath3 = new Paint();
		cpath3.setStyle(Style.STROKE);
		cpath3.setStrokeWidth(pathSize);
		cpath3.setAntiAlias(true);
		cpath3.setColor(Color.parseColor("#00A0E9"));

		cpath4 = new Paint();
		cpath4.setStyle(Style.STROKE);
		cpath4.setStrokeWidth(pathSize);
		cpath4.setAntiAlias(true);
		cpath4.setColor(Color.parseColor("#8FC31F"));
		
		point1 = new Paint();
		point1.setAntiAlias(true);
		point1.setColor(Color.parseColor("#E83828"));

		point2 = new Paint();
		point2.setAntiAlias(true);
		point2.setColor(Color.parseColor("#F8B62D"));// F8B62D，一般为黄色

		
		point3=new Paint();
		point3.setAntiAlias(true);
		point3.setColor(Color.parseColor("#00A0E9"));
		
		point4=new Paint();
		point4.setAntiAlias(true);
		point4.setColor(Color.parseColor("#8FC31F"));
		
		zhuzhuang = new Paint();
		zhuzhuang.setAntiAlias(true);
		zhuzhuang.setColor(Color.parseColor("#717F25"));

		// Fills the chart area behind the lines, using the diagram_view_bg colour resource.
		background = new Paint();
		background.setColor(resources.getColor(R.color.diagram_view_bg));
		background.setStyle(Style.FILL);

		// White 10 dp text for the value label above each dot.
		textPoint = new Paint();
		textPoint.setStyle(Style.FILL);
		textPoint.setStrokeWidth(10);
		textPoint.setAntiAlias(true);
		textPoint.setColor(Color.WHITE);
		textPoint.setTextSize(MyAndroid.dipToPx(context, 10));
		
		windDirection = new Paint();
		windDirection.setStyle(Style.FILL);
		windDirection.setStrokeWidth(10);
		windDirection.setAntiAlias(true);
		windDirection.setColor(Color.WHITE);
		windDirection.setTextSize(MyAndroid.dipToPx(context, 10));
		
		hourPoint = new Paint();
		hourPoint.setStyle(Style.FILL);
		hourPoint.setStrokeWidth(10);
		hourPoint.setAntiAlias(true);
		hourPoint.setColor(Color.WHITE);
		hourPoint.setTextSize(MyAndroid.dipToPx(context, 10));

		// 12 dp tick labels; getMargin also adds this text size to the left margin to make room
		// for them.
		textAxis = new Paint();
		textAxis.setStyle(Style.FILL);
		textAxis.setStrokeWidth(12);
		textAxis.setAntiAlias(true);
		textAxis.setColor(Color.WHITE);
		textAxis.setTextSize(MyAndroid.dipToPx(context, 12));
		
		// Fill paint in the fs_divider_color resource colour.
		line=new Paint();
		line.setColor(resources.getColor(R.color.fs_divider_color));
		line.setStyle(Style.FILL);
		
		
	}
}
