/*
 * Represents one city's weather marker on a Baidu map overlay. It draws either a compact live
 * bubble (name, current temperature, icon) or a larger three-day forecast bubble, chosen by
 * bIsLiveHided, and draws nothing while the map zoom is at or below the item's level threshold.
 * When no forecast list is loaded yet, drawing calls downloadSync, which later runs downloadCity
 * on a shared handler. That fetches and parses JSON, stores the weathers, current temperature and
 * icon, and asks the map to redraw. The City, MapView and Context must be set beforehand, since
 * the download path reads all three.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.Projection;
import com.evverex.weather.android.bdmap.model.City;
import com.evverex.weather.android.bdmap.model.Weather;
import com.evverex.weather.android.bdmap.util.PublicUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 某个城市的天气预报，当被加到MapView的时候，就可以被显示了
 *
 */
public class WeatherForcastOverlayItem extends OverlayItem {


    /**
     * Static counter shared by every item; each scheduled download takes the next value as its
     * delay in seconds, so successive requests start 1 s, 2 s, 3 s… later instead of all at once.
     */
    public static int iNum=1;
    private MapView gMapView=null;
    /**
     * Set when a download is scheduled and cleared once it has run, so repeated draws do not queue
     * duplicate downloads for the same city.
     */
    boolean bIsDownloading=false;
    /**
     * 如果是否要显示完全的预报天气
     */
    boolean bIsLiveHided=false;
    int iLiveBGAlpha=240;//实况背景透明度
    int iForcastBGAlpha=240;
    /**
     * Base unit in pixels; with the value 20 the live box is 120 px wide and the forecast box 200
     * px wide.
     */
    int iScale=20;//基于此值计算周围元素的大小
    private List weathers = null;
    private String strTemp="";
    private Bitmap mBitmap;
    private Context mContext;
    City pCity=null;
    /**
     * Static, so the Celsius/Fahrenheit choice applies to every item at once.
     */
    public static boolean bIsFUnit=false;
    /**
     * 1、2、3级分别在地图缩放级别大于4、7、10时才显示。
     * @param iLevel the iLevel to set
     */
    public void setLevel(int iLevel) {
        this.iLevel = iLevel;
    }


    private int iLevel=1;
    public int getLevel(){
        return iLevel;
    }

    private Drawable drawable;
    public Drawable getDrawable() {
        return drawable;
    }

    protected RectF gRect;//获取本OverlayItem占据的范围

    public RectF getRect()
    {
        return gRect;
    }

    public WeatherForcastOverlayItem(GeoPoint point, String title, String snippet,Bitmap aBitmap) {
        super(point, title, snippet);
        mBitmap=aBitmap;
    }

    public boolean getIsVisable(MapView aMapView){
        // Example: a level-2 item is hidden at zoom 7 and shown from zoom 8; levels other than 1–3
        // are always visible.
        int iCuLevel=aMapView.getZoomLevel();
        int iItemLevel=getLevel();
        if(iItemLevel==1 && iCuLevel<=4)
            return false;
        if(iItemLevel==2 && iCuLevel<=7)
            return false;
        if(iItemLevel==3 && iCuLevel<=10)
            return false;
        return true;
    }

    public void setbIsLiveHide(boolean bIsHide){
        bIsLiveHided=bIsHide;
    }
    public boolean getbIsLiveHide(){
        return bIsLiveHided;
    }

    public Context getContext() {
        return mContext;
    }
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 根据是否隐藏实况，画出预报天气或实况天气
     */
    public void draw(Canvas canvas, MapView mapView, boolean shadow){

        // Out-of-range zoom skips both drawing and any download trigger.
        if(!getIsVisable(mapView))return;
        if(this.bIsLiveHided==true)
            this.drawForcast(canvas, mapView,shadow);
        else
            this.drawLive(canvas, mapView, shadow);
    }


    public void drawLive(Canvas canvas, MapView mapView, boolean shadow){
        Projection projection = mapView.getProjection();
        Log.v("drawInfo", "当前级别:"+mapView.getZoomLevel());
        Point myPoint = projection.toPixels(this.getPoint(), null);
        //如果不在屏幕上，就不用画了,这里下方多留出400是为了能留出足够的位置来显示弹出的框.
        if(myPoint.y<0||myPoint.x<-200||myPoint.x>mapView.getWidth()+200||myPoint.y>mapView.getHeight()+400)
        {
            return ;
        }

        // A missing forecast list means no data has arrived yet, so nothing is drawn and a
        // download is requested instead.
        if(getWeathers()!=null){
            canvas.drawPath(this.getLivePath(myPoint), this.getBackPaint(iLiveBGAlpha));
            String title1=this.getTitle();
            if(title1!=null && title1.length()>0){
                // Shifts shorter names right so they look centred. Example: a 5-character name
                // becomes its first 3 characters plus "…" and is drawn 10 px left of the anchor;
                // names of 1–2 characters are drawn 10 px right.
                int iWeight=10;
                int iLen=title1.length();
                if(iLen==3){
                    iWeight=0;
                }else if(iLen==4){
                    iWeight=-10;
                }else if(iLen>4){
                    iWeight=-10;
                    title1=title1.substring(0, 3)+"…";
                }
                canvas.drawText(title1, myPoint.x+iWeight, myPoint.y-3*iScale, this.getTextPaint());
                canvas.drawText(this.getTempString(), myPoint.x+10, myPoint.y-2*iScale, this.getTextPaint());
            }
            if(this.getBitmap()!=null)
                canvas.drawBitmap(this.getBitmap(), myPoint.x-3*iScale+10, myPoint.y-(int)(3.5*iScale), new Paint());
        }else{
            // Downloads are requested only from the draw path, so data loads lazily for items that
            // become visible.
            downloadSync();
        }
    }

    /**
     * @return the mBitmap
     */
    public Bitmap getBitmap() {
        return mBitmap;
    }
    public void setBitmap(Bitmap aBitmap) {
        mBitmap=aBitmap;
    }

    /**
     * 未来3天的天气情况（需要从网络获取）
     * @param weathers the weathers to set
     */
    public void setWeathers(List weathers) {
        this.weathers = weathers;
    }
    /**
     * @return the weathers
     */
    public List getWeathers() {
        return weathers;
    }

    /**
     * An empty day temperature (td) yields only the night value. Example: td "30", tn "20" gives
     * "30~20°C", or "86~68°F" in Fahrenheit mode.
     */
    private String getWeatherInfo(Weather weather) {
        String strReturn="";
        String strTd=weather.getTd();
        if(bIsFUnit){
            if (strTd.equalsIgnoreCase("")) {
                strReturn=this.convert2FWeather(weather.getTn())+ "\u00B0F";
            } else{
                strReturn=this.convert2FWeather((String)strTd)+"~"+this.convert2FWeather(weather.getTn()) + "\u00B0F";
            }

        }else{
            if (strTd.equalsIgnoreCase("")) {
                strReturn=weather.getTn()+ "\u00B0C";
            } else{
                strReturn=strTd+"~"+weather.getTn() + "\u00B0C";
            }
        }

        return strReturn;
    }
    /**
     * Parses the Celsius text, applies F = 1.8·C + 32 and truncates toward zero. Example: "25"
     * gives "77", "-1" gives "30". Non-numeric text, including an empty string, throws
     * NumberFormatException.
     */
    protected String convert2FWeather(String strTemp){
        double d1=Double.parseDouble(strTemp);
        d1=1.8*d1+32;
        int i1=(int)d1;
        return i1+"";
    }

    /**
     * Runs on the handler's thread. It builds the URL from the area id, reads the whole response
     * into one string and parses object "l" (live data) and array "f" (daily forecasts). Results
     * are stored only after parsing succeeds.
     */
    protected void downloadCity(City aCity){
        InputStream netIS=null;
        BufferedReader in=null;
        try{
            String strCityURL=PublicUtil.strWeatherURLHead+aCity.getAreaid()+PublicUtil.strWeatherFilePost;
            InputStream myIS=PublicUtil.openConn_Network(strCityURL);
            // The raw network stream is kept separately because myIS may be replaced by a decoding
            // wrapper, and both must be closed in finally.
            netIS=myIS;
            if(strCityURL.endsWith(".myd")){
                myIS=PublicUtil.decodeInputStream(myIS);
            }
            //1.Read from interStream:
            in = new BufferedReader(new InputStreamReader(myIS));
            StringBuffer out2=new StringBuffer();
            String line = "";
            while ((line = in.readLine()) != null) {
                out2.append(line);
            }
            String strLine=out2.toString();
            //2.Parse JSON:
            JSONObject json=new JSONObject(strLine);
            JSONArray span=null;
            JSONObject jsonob=null;
            //I.get live weathers
            jsonob=(JSONObject)json.get("l");
            // Each forecast entry becomes a Weather with the wd, wn, td, tn and wk strings; a
            // missing key throws and sends control to the catch block.
            span=json.getJSONArray("f");
            Weather weatherTemp=null;
            List weathers=new ArrayList();
            for(int i=0;i<span.length();i++){
                JSONObject jsonDay=span.getJSONObject(i);
                weatherTemp=new Weather();
                weatherTemp.setWd(jsonDay.getString("wd"));
                weatherTemp.setWn(jsonDay.getString("wn"));
                weatherTemp.setTd(jsonDay.getString("td"));
                weatherTemp.setTn(jsonDay.getString("tn"));
                weatherTemp.setWk(jsonDay.getString("wk"));
                weathers.add(weatherTemp);
            }
            // The live icon comes from "w". The boolean passed is true when the first forecast day
            // has an empty td or wd, which also makes an empty "f" array throw here.
            setBitmap(PublicUtil.getWeatherIcon(mContext,(String)jsonob.get("w"),("".equals(((Weather)weathers.get(0)).getTd()) || "".equals(((Weather)weathers.get(0)).getWd()))));
            setWeathers(weathers);
            setTemp((String)jsonob.get("t"));
            // postInvalidate is used because this runs off the UI thread; it triggers the redraw
            // that shows the new data.
            gMapView.postInvalidate();

        }catch (Exception e) {
            String strErrormsg="下载 "+aCity.getNamecn()+"的天气信息出错，请检查网络是否正常!";
            // Static flag on the overlay, so the network error toast appears once across all items
            // rather than once per city.
            if(WeatherForcastOverlay.bIsHaveShowInfo==false){
                Toast.makeText(this.mContext,
                        "网络断开，暂时无法加载数据!",
                        0).show();
                WeatherForcastOverlay.bIsHaveShowInfo=true;
            }
            Log.v("downloadCity", "网络断开，暂时无法加载数据!");
        }finally{
            try{ if(in!=null) in.close(); }catch(Exception e){}
            // Streams are closed independently so a failure closing the reader does not keep the
            // network stream open.
            try{ if(netIS!=null) netIS.close(); }catch(Exception e){}
        }
    }

    // the downloads run on the map's download thread, off the main thread
    Handler handler=MOverlay.downHandler;

    Runnable runnable=null;
    /**
     * Schedules downloadCity(pCity) on the shared handler unless one is already pending for this
     * item.
     */
    public void downloadSync(){
        if(this.bIsDownloading)
            return;
        this.bIsDownloading=true;
        runnable = new Runnable() {
            @Override
            public void run() {
                // handler自带方法实现定时器
                //1.下载pCity的信息.
                downloadCity(pCity);
                // Cleared even after a failed download, because downloadCity catches its own
                // exceptions; the next draw with no data will schedule a retry.
                bIsDownloading=false;
            }
        };
        // The increment happens on every scheduling, so the delay keeps growing over the app's
        // lifetime.
        handler.postDelayed(runnable,1000*iNum++); // 开始Timer
    }

    /**
     * 当前温度信息(实时,需要从网络获取)
     * @param strTemp the strTemp to set
     */
    public void setTemp(String strTemp) {
        this.strTemp = strTemp;
    }
    /**
     * @return the strTemp
     */
    public String getTemp() {
        return strTemp;
    }
    /**
     * Appends the unit to the stored current temperature, converting it first in Fahrenheit mode.
     */
    public String getTempString(){
        String strTemp2=strTemp+ "\u00B0C";
        if(this.bIsFUnit)
            strTemp2=this.convert2FWeather(strTemp)+ "\u00B0F";
        return strTemp2;
    }

    /**
     * Builds a rounded rectangle 10·iScale wide, spanning 8·iScale to 1·iScale above the anchor,
     * plus a small triangle pointing down to the anchor. The box is stored in gRect for layout and
     * hit testing.
     */
    protected Path getForcastPath(Point pt){
        Path path=new Path();
        //1.绘制矩形-天气预报部分
        gRect=new RectF();
        gRect.left=pt.x-5*iScale;
        gRect.right=pt.x+5*iScale;
        gRect.top=pt.y-8*iScale;
        gRect.bottom=pt.y-iScale;
        path.addRoundRect(gRect, 10, 10, Path.Direction.CW);
        //2.绘制三角形
        Path path2=new Path();
        // The triangle runs from the anchor up to the box bottom, offset to the right of the
        // anchor by 0.5–1.5·iScale.
        path2.moveTo(pt.x, pt.y);
        path2.lineTo(pt.x+(int)(0.5*iScale), pt.y-iScale);
        path2.lineTo(pt.x+(int)(1.5*iScale), pt.y-iScale);
        path2.lineTo(pt.x, pt.y);
        path2.close();
        path.addPath(path2);
        //3.合并rect
        gRect.union(pt.x, pt.y);
        // gRect has already been extended to the anchor point, so with iScale 20 the forecast rect
        // spans 160 px in height, ending at pt.y.
        return path;
    }
    /**
     * Same shape as the forecast path but smaller: 6·iScale wide, from 4·iScale to 1·iScale above
     * the anchor. After the union, gRect is 60 px high with iScale 20.
     */
    protected Path getLivePath(Point pt){
        Path path=new Path();
        //1.绘制矩形-实况部分
        gRect=new RectF();
        gRect.left=pt.x-3*iScale;
        gRect.right=pt.x+3*iScale;
        gRect.top=pt.y-4*iScale;
        gRect.bottom=pt.y-iScale;
        path.addRoundRect(gRect, 10, 10, Path.Direction.CW);
        //2.绘制三角形
        Path path2=new Path();
        path2.moveTo(pt.x, pt.y);
        path2.lineTo(pt.x+(int)(0.5*iScale), pt.y-iScale);
        path2.lineTo(pt.x+(int)(1.5*iScale), pt.y-iScale);
        path2.lineTo(pt.x, pt.y);
        path2.close();
        path.addPath(path2);
        //3.合并rect
        gRect.union(pt.x, pt.y);
        return path;
    }

    /**
     * Dark fill with the given alpha, 0–255, where 255 is opaque; anti-aliasing smooths the
     * rounded corners.
     */
    protected Paint getBackPaint(int iAlpha){
        Paint result=new Paint();
        result.setColor(MVector.parseToColor("#35312e"));
        result.setStyle(Paint.Style.FILL_AND_STROKE);
        result.setStrokeWidth(1);
        result.setAlpha(iAlpha);
        result.setAntiAlias(true);
        return result;
    }
    protected Paint getTextPaint(){
        Paint result=new Paint();
        result.setColor(Color.WHITE);
        result.setTextSize(16);
        result.setAntiAlias(true);
        return result;
    }

    /**
     * The forecast path must be built before the text layout below, because that layout reads the
     * gRect it sets.
     */
    public void drawForcast(Canvas canvas, MapView mapView, boolean shadow){
        if(this.getWeathers()==null){
            this.downloadSync();
            return ;
        }
        Projection projection = mapView.getProjection();
        Log.v("drawInfo", "当前级别:"+mapView.getZoomLevel());
        Point myPoint = projection.toPixels(this.getPoint(), null);
        //画背景框
        canvas.drawPath(getForcastPath(myPoint), this.getBackPaint(iForcastBGAlpha));
        //画标题及未来三天的预报
        if(getWeathers()!=null && mContext!=null){
            float fLeft=gRect.left;
            float fTop=gRect.top;
            float fCenterX=gRect.centerX();
            float fCenterY=gRect.centerY();
            float fWidth=gRect.width();
            float fHeight=gRect.height();
            // Three columns, one per day, and eight rows. With iScale 20 each column is about 66.7
            // px and each row 20 px.
            float fPerWidth=fWidth/3;//分成三份
            float fPerHeight=fHeight/8.0f;//分成8份
            fLeft=fLeft+5;
            // Content is inset 5 px from the left and lifted 3 px so baselines sit within each
            // row.
            fTop=fTop-3;
            Paint paint=this.getTextPaint();
            Rect textRect=new Rect();
            paint.getTextBounds(this.getTitle(), 0, this.getTitle().length(), textRect);
            canvas.drawText(this.getTitle(), fCenterX-textRect.width()/2,fTop+1*fPerHeight, paint);
            // Reads exactly the first three forecast entries. Day icons are drawn only when wd is
            // non-empty, while night icons, the wk text and the temperature line are always drawn.
            for(int i=0;i<3;i++){
                Weather aWeather=(Weather)getWeathers().get(i);
                if(!aWeather.getWd().equalsIgnoreCase("")){
                    Bitmap bmpIcon=PublicUtil.getWeatherIcon(mContext,aWeather.getWd(), false);
                    if(bmpIcon!=null)
                        canvas.drawBitmap(bmpIcon, fLeft+i*fPerWidth, fTop+1*fPerHeight, paint);
                }


                Bitmap bmpIcon=PublicUtil.getWeatherIcon(mContext,aWeather.getWn(), true);
                if(bmpIcon!=null)
                    canvas.drawBitmap(bmpIcon, fLeft+i*fPerWidth, fTop+3*fPerHeight, paint);
                // The wk text sits at row 5.5 and the temperature range at row 6.5, below the two
                // icon rows that start at 1 and 3.
                canvas.drawText(aWeather.getWk(), fLeft+i*fPerWidth, fTop+5.5f*fPerHeight, paint);
                canvas.drawText(this.getWeatherInfo(aWeather), fLeft+i*fPerWidth, fTop+6.5f*fPerHeight, paint);
            }
        }
    }

    public City getCity() {
        return pCity;
    }
    public void setCity(City aCity) {
        this.pCity = aCity;
    }

    public MapView getMapView() {
        return gMapView;
    }
    public void setMapView(MapView mapView) {
        this.gMapView = mapView;
    }

}
