/*
 * Draws one typhoon track point on a Baidu map: translucent circles for the seven- and ten-level
 * wind radii, a centre dot and, optionally, a fixed detail panel near the bottom of the map. A
 * TyphoonNode, or a GeoPoint with a radius, is parsed into a micro-degree GeoPoint and kilometre
 * radii when the overlay is built or the node is replaced. At draw time each kilometre radius is
 * turned into pixels by measuring how many screen pixels one degree of latitude spans at the
 * point. The circle and dot drawing all reuse one Paint field that the paint getters reconfigure
 * before each use.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.model.TyphoonNode;

/**
 * 显示单个台风点的 Overlayer
 */
public class MTypoonNodeOverlay extends MOverlay {

    /**
     * 七级风圈颜色
     */
    public static final String B7Color="#FF0000";


    /**
     * 十级风圈颜色
     */
    public static final String B10Color="#ffff00";


    /**
     * Static, so every instance shares it: the gap in pixels between the bottom of the map view
     * and the bottom of the 120-pixel detail panel.
     */
    public static int mDetailBottom = 60;

    protected TyphoonNode pTyphoonNode = null;


	protected boolean bIsShowDetail = true;

    /**
     * Alpha of the detail panel background, on the 0–255 scale, set before any colour is given to
     * that paint.
     */
    protected int iDetailBgAlpha = 240;

	GeoPoint point;

	/**
	 * Radius in kilometres, since getRadiusPixel multiplies it by 1000 to compare it with a
	 * distance in metres.
	 */
	protected double dRadiusB7;

    protected double dRadiusB10;

	Paint paint;

	//角度转弧度
	static final double _C_P       = 0.017453292519943295769236907684886;


	public MTypoonNodeOverlay(GeoPoint point,double radiusB7){
		super();
		this.point = point;
		this.dRadiusB7 = radiusB7;
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(150);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(4);
        paint.setShadowLayer(1, 1, 1, Color.GRAY);

	}
	/**
	 * The caller's Paint is stored as is, so the fill, line and centre getters later overwrite its
	 * colour, alpha, style and stroke width.
	 */
	public MTypoonNodeOverlay(GeoPoint point,double radiusB7,Paint paint){
		super();
		this.point = point;
		this.dRadiusB7 = radiusB7;
		this.paint = paint;
		
	}

	public MTypoonNodeOverlay(TyphoonNode typhoonNode){
		this.pTyphoonNode = typhoonNode;

        // Latitude (Wd) goes first and longitude (Jd) second, each scaled to micro-degrees and
        // truncated: "21.5" becomes 21500000. A non-numeric string throws NumberFormatException
        // out of this constructor, as no catch surrounds it.
        this.point = new GeoPoint((int)(Double.parseDouble(typhoonNode.getWd())*1E6),(int)(Double.parseDouble(typhoonNode.getJd())*1E6));

        // A blank or null B7 leaves dRadiusB7 at 0.0; draw then skips that circle because it
        // checks the same text condition.
        if(typhoonNode.getB7()!=null && !typhoonNode.getB7().trim().equalsIgnoreCase(""))
           this.dRadiusB7 = Double.parseDouble(typhoonNode.getB7());

        if(typhoonNode.getB10()!=null && !typhoonNode.getB10().trim().equalsIgnoreCase(""))
            this.dRadiusB10 = Double.parseDouble(typhoonNode.getB10());

        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);

    }




    /**
     * 计算两点之间的距离
     *
     * The Haversine formula
     * a = sin²(Δlat/2) + cos(lat1)*cos(lat2)*sin²(Δlong/2)
     * c = 2*atan2(√a, √(1−a))
     * d = R*c
     *
     * @param a
     * @param b
     * @return double   距离(m:米)
     */
    public static double GetDistanceInLL(GeoPoint a, GeoPoint b){
        // Micro-degree differences are converted to radians by scaling with _C_P and dividing by
        // one million.
        double dLatA2B = _C_P*(b.getLatitudeE6()-a.getLatitudeE6())/1000000;    // lat b-a
        double dLonA2B = _C_P*(b.getLongitudeE6()-a.getLongitudeE6())/1000000;  // lon b-a
        double halfDLatRadA2B   = dLatA2B*0.5;
        double halfDLonRadA2B   = dLonA2B*0.5;
        double latRadA = _C_P*a.getLatitudeE6()/1000000;
        double latRadB = _C_P*b.getLatitudeE6()/1000000;
        double sinDeltaLatByTwo = Math.sin(halfDLatRadA2B);
        double sinDeltaLonByTwo = Math.sin(halfDLonRadA2B);
        double a1 = sinDeltaLatByTwo*sinDeltaLatByTwo +
                sinDeltaLonByTwo*sinDeltaLonByTwo*Math.cos(latRadA)*Math.cos(latRadB);
        // For points one degree of latitude apart, a1 is about 7.615e-5 and c1 is about 0.017453
        // radians, so the result is ceil(6371008.77 × 0.017453), about 111195 metres.
        double c1 = 2*Math.atan2(Math.sqrt(Math.abs(a1)), Math.sqrt(1 - Math.abs(a1)));
        return Math.ceil(6.37100877141506E06*c1);//半径 x 弧度 = 线
    }


    /**
     * 获取两个点在屏幕上的距离 像素
     * @param a
     * @param b
     * @param projection
     * @return
     */
    public static int getPxielLen(GeoPoint a, GeoPoint b,Projection projection){

        // Passing null makes toPixels return a new Point for each call.
        final Point ac= projection.toPixels(a, null);
        final Point bc= projection.toPixels(b, null);

        // Straight-line screen distance, with the fraction dropped by the int cast.
        int iLenPxiel = (int) Math.hypot(ac.x - bc.x, ac.y - bc.y);

        return iLenPxiel ;
    }


    /**
     * 获取台风圈以像素为单位的半径
     * @param point
     * @param projection
     * @param dRadiusB7
     * @return
     */
    public static int getRadiusPixel(GeoPoint point, Projection projection,double dRadiusB7)
    {
        // The reference point lies one degree (1,000,000 micro-degrees) north, so the radius is
        // scaled from the pixel length of one degree of latitude.
        GeoPoint pB = new GeoPoint(point.getLatitudeE6()+1000*1000,point.getLongitudeE6());
        final Point ptA = projection.toPixels(point, null);
        final Point ptB = projection.toPixels(pB, null);
        // Example: if the degree spans 100 px vertically and the radius is 300 km, the return is
        // 100 × (300000 / 111195), about 269.8, truncated to 269 px.
        double dLen = GetDistanceInLL(point,pB);

        Log.d("typoon", "run....dLen:" + dLen);
        Log.d("typoon", "run....dRadius:"+dRadiusB7);

        //按纬度方向1度对应的像素长度换算半径
        return (int)(Math.abs(ptB.y - ptA.y)*(dRadiusB7*1000/dLen));
    }





	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {

		// Nothing is drawn in the shadow pass. The super call below still runs in both passes.
		if (!shadow) {
			Projection projection = mapView.getProjection();
			if (point != null) {
                //获取台风点的屏幕坐标
                Point ptTyphoonNode = projection.toPixels(point, null);

                // With the GeoPoint constructors, pTyphoonNode stays null, so only the
                // seven-level circle and the centre dot are drawn.
                try {
                    // Without a node, the seven-level circle is always drawn from dRadiusB7. With
                    // a node, it is drawn only when B7 text is present.
                    if(pTyphoonNode==null || (pTyphoonNode.getB7()!=null && !pTyphoonNode.getB7().trim().equalsIgnoreCase(""))) {
                        int len = getRadiusPixel(point, projection,dRadiusB7);

                        // Fill is drawn first and the outline over it. Because both getters
                        // reconfigure the same Paint, each must be called right before its own
                        // drawCircle.
                        canvas.drawCircle(ptTyphoonNode.x, ptTyphoonNode.y, len, getFillPaint(B7Color));
                        canvas.drawCircle(ptTyphoonNode.x, ptTyphoonNode.y, len, getLinePaint());
                    }

                    // The ten-level circle is drawn after the seven-level one, so it lies on top
                    // of it.
                    if(pTyphoonNode!=null && pTyphoonNode.getB10()!=null && !pTyphoonNode.getB10().trim().equalsIgnoreCase("")) {
                        int len = getRadiusPixel(point, projection,dRadiusB10);

                        canvas.drawCircle(ptTyphoonNode.x, ptTyphoonNode.y, len, getFillPaint(B10Color));
                        canvas.drawCircle(ptTyphoonNode.x, ptTyphoonNode.y, len, getLinePaint());
                    }



                    // The 5-pixel centre dot comes after both circles so it stays visible above
                    // their fills.
                    canvas.drawCircle(ptTyphoonNode.x, ptTyphoonNode.y, 5, getCenterPaint());

                    //在图层中绘制当前台风的详细信息



                    if (bIsShowDetail && pTyphoonNode != null)
                        this.drawTypoonNodeDetail(canvas, mapView, pTyphoonNode);



                }
                catch(Exception err)
                {
                    // Any exception, including one thrown in the detail panel, is logged and ends
                    // drawing for this point. The map view is still stored and super.draw still
                    // runs.
                    Log.v("draw:","error:"+err.getMessage());
                }


			}
		}
        // Stored so setbIsShowDetail can request a redraw. Until the first draw it stays unset.
        this.mMapView = mapView;
		super.draw(canvas, mapView, shadow);



	}

    /**
     * 绘制当前时间
     * @param canvas
     * @param mapView
     * @param shadow
     */
    public void drawTime(Canvas canvas, MapView mapView, boolean shadow)
    {
        // Needs a TyphoonNode set by the node constructor or setTyphoonNode, since it reads the
        // time from pTyphoonNode.
        this.drawTime(canvas, mapView, shadow, pTyphoonNode.getTime());
    }

	@Override
	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		// Both draw entry points produce the same drawing by routing through the three-argument
		// draw.
		draw(canvas, mapView, shadow);
		super.draw(canvas, mapView, shadow, when);
		return true;
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {

		Log.d("typoon","run....onTap");

		return super.onTap(p, mapView);
	}

     /**
    * @param canvas
    * @param mapView
    * @param pTyphoonNode
    * 绘制特定台风点的详细信息
    */
    public void drawTypoonNodeDetail(Canvas canvas, MapView mapView,TyphoonNode pTyphoonNode)
    {
        // The panel is drawn from the node passed in, which draw supplies as the field
        // pTyphoonNode.
        drawTypoonNodeDetailUsingCanvs(canvas,mapView,pTyphoonNode);
    }


    public void drawTypoonNodeDetailUsingCanvs(Canvas canvas, MapView mapView,TyphoonNode pTyphoonNode)
    {
        //定义左上角

        int x = mapView.getWidth()/2-150;
        // Example: on a 720×1280 view the panel's top-left is (210, 1100), giving a 300×120 box
        // centred horizontally.
        int y = mapView.getHeight()-mDetailBottom - 120; //120 为区域高度
        Paint paint1 = new Paint();

        paint1.setAlpha(iDetailBgAlpha);
        paint1.setStrokeWidth(1);
        paint1.setAntiAlias(true);
        paint1.setSubpixelText(true);
        paint1.setTextSize(14);
        paint1.setShadowLayer(3, 2, 2, Color.GRAY);


        Path path =new Path();

        // The 25-pixel header row holds the date and the data type. The rows below are split at
        // x+150 into two columns, with text baselines every 20 px from y+40 to y+100.
        RectF rf = new RectF(x,y,x+300,y+120);
        //圆角矩形
        path.addRoundRect(rf, 10, 10, Path.Direction.CW);      //10，10为圆角的弧度, Path.Direction.CW（顺时针绘制）
        // The background is drawn before any colour is set on paint1, using the new Paint's colour
        // at alpha iDetailBgAlpha.
        canvas.drawPath(path, paint1);


        //画笔
        paint1.setColor(MVector.parseToColor("white"));

           //绘制 横线
        canvas.drawLine(x,y+25,x+300,y+25,paint1);
        //竖线
        canvas.drawLine(x+150,y+25,x+150,y+120,paint1);


        //绘制日期
        canvas.drawText(pTyphoonNode.getY()+"年"+pTyphoonNode.getM()+"月"+
                pTyphoonNode.getD()+"日"+pTyphoonNode.getH()+"时",x+5,y+20,paint1);

        //绘制实况预报提示信息
        canvas.drawText(pTyphoonNode.getT().equalsIgnoreCase("00")?"台风实况数据":"台风预报数据",x+155,y+20,paint1);


        //下面部分 2列
        //经度
        canvas.drawText("经度",x+5,y+40,paint1);
        //纬度
        canvas.drawText("纬度",x+70,y+40,paint1);

        //七级风圈半径
        canvas.drawText("七级风圈半径",x+152,y+40,paint1);
        //十级风圈半径
        canvas.drawText("十级风圈半径",x+152,y+60,paint1);
        //公里
        canvas.drawText("公里",x+270,y+40,paint1);




        //风速
        canvas.drawText("最大风速",x+5,y+60,paint1);
        //米/秒
        canvas.drawText("米/秒",x+115,y+60,paint1);
        //公里
        canvas.drawText("公里",x+270,y+60,paint1);

        //第3行
        //移动速度
        canvas.drawText("移动速度",x+5,y+80,paint1);
        //公里/小时
        canvas.drawText("公里/小时",x+85,y+80,paint1);
        //中心气压
        canvas.drawText("中心气压",x+152,y+80,paint1);
        //百帕
        canvas.drawText("百帕",x+270,y+80,paint1);


        //第4行
        //移动方向
        canvas.drawText("移动方向",x+5,y+100,paint1);
        //中心风力
        canvas.drawText("中心风力",x+152,y+100,paint1);
        //级
        canvas.drawText("级",x+270,y+100,paint1);


        //设置颜色

        paint1.setColor(MVector.parseToColor("red"));

        //经纬度及七级风圈半径
        canvas.drawText(pTyphoonNode.getJd(),x+35,y+40,paint1);
        // Each value other than the wind radii is drawn as raw text, so a null field throws here
        // and the remaining fields are not drawn.
        canvas.drawText(pTyphoonNode.getWd(),x+100,y+40,paint1);
        // The wind radii are the only values given an empty-string fallback for null.
        canvas.drawText(pTyphoonNode.getB7()==null?"":pTyphoonNode.getB7(),x+240,y+40,paint1);

        //最大风速及十级风圈半径
        canvas.drawText(pTyphoonNode.getFs(),x+65,y+60,paint1);
        canvas.drawText(pTyphoonNode.getB10()==null?"":pTyphoonNode.getB10(),x+240,y+60,paint1);


        //移动速度及中心气压
        canvas.drawText(pTyphoonNode.getSd(),x+65,y+80,paint1);
        canvas.drawText(pTyphoonNode.getQy(),x+220,y+80,paint1);


        //移动方向及中心风力
        canvas.drawText(pTyphoonNode.getFx(),x+65,y+100,paint1);
        canvas.drawText(pTyphoonNode.getFl(),x+220,y+100,paint1);


    }


    /**
     * 获取特定颜色的台风填充画笔
     * @param strColor
     * @return
     */
    protected Paint getFillPaint(String strColor) {
        // Every getter returns the same paint field after mutating it, so a Paint obtained earlier
        // changes when another getter is called.
        paint.setColor(MVector.parseToColor(strColor));
        paint.setAlpha(50);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        return paint;
    }

	protected Paint getLinePaint() {
	    paint.setColor(Color.RED);
	    paint.setAlpha(100);
        paint.setAntiAlias(true);
	    paint.setStyle(Style.STROKE);
	    paint.setStrokeWidth(1);
	    return paint;
	}
	
	protected Paint getCenterPaint() {
	    paint.setColor(Color.RED);
        paint.setAlpha(100);
        paint.setAntiAlias(true);
        paint.setStyle(Style.FILL_AND_STROKE);
        paint.setStrokeWidth(2);
        return paint;
	}

	public GeoPoint getPoint() {
		return point;
	}

	public void setPoint(GeoPoint point) {
		this.point = point;
	}

	public double getRadiusB7() {
		return dRadiusB7;
	}

	public void setRadiusB7(double radius) {
		this.dRadiusB7 = radius;
	}


	public boolean isbIsShowDetail() {
		return bIsShowDetail;
	}

	public void setbIsShowDetail(boolean bIsShowDetail) {
		this.bIsShowDetail = bIsShowDetail;
		// The redraw happens only after draw has stored a map view. Before that the flag changes
		// silently and takes effect on the next draw.
		if(this.mMapView!=null)
			this.mMapView.invalidate();
	}


	/**
	 * 重新设置当前值
	 */
	public void setTyphoonNode(TyphoonNode pTyphoonNode)
	{
		// The node is stored before parsing, so on a parse failure it is kept while point and the
		// radii keep any earlier values. A blank B7 or B10 also leaves the previous radius
		// unchanged, but draw then skips that circle.
		this.pTyphoonNode = pTyphoonNode;
        try {
            // Same latitude-then-longitude micro-degree conversion as the node constructor. Here
            // failures are caught and logged instead of propagating.
            this.point = new GeoPoint((int) (Double.parseDouble(pTyphoonNode.getWd()) * 1E6), (int) (Double.parseDouble(pTyphoonNode.getJd()) * 1E6));

            if (pTyphoonNode.getB7() != null && !pTyphoonNode.getB7().trim().equalsIgnoreCase(""))
                this.dRadiusB7 = Double.parseDouble(pTyphoonNode.getB7());

            if (pTyphoonNode.getB10() != null && !pTyphoonNode.getB10().trim().equalsIgnoreCase(""))
                this.dRadiusB10 = Double.parseDouble(pTyphoonNode.getB10());
        }
        catch(Exception err)
        {
            Log.v("setTyphoonNode",String.valueOf(err.getMessage()));
        }

	}

}
