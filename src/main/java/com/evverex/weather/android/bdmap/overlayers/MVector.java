/*
 * Loads vector data and turns it into polygon overlays on a map view. There are two input paths. A
 * text source fetched over HTTP is split into layers, polygons and coordinate pairs, and its
 * larger polygons are added directly with one colour per layer. An SWF movie is decoded into
 * per-frame lists of multi-polygon overlays kept in the static pFrameList. addSWFVector fills
 * pFrameList and shows frame 0, and showSWFFrame, getFrameSize and getCurrentTimeString then read
 * that shared list, so they see whatever SWF any instance loaded last.
 */
package com.evverex.weather.android.bdmap.overlayers;

import android.graphics.Color;
import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.flagstone.transform.Background;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.shape.Curve;
import com.flagstone.transform.shape.DefineShape2;
import com.flagstone.transform.shape.Line;
import com.flagstone.transform.shape.ShapeRecord;
import com.flagstone.transform.shape.ShapeStyle;
import com.flagstone.transform.text.DefineTextField;
import com.evverex.weather.android.bdmap.model.City;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MVector {
	/**
	 * Static, so it is shared by every instance. Each element is an swfFrame whose pList holds the
	 * overlays of one SWF frame, and addSWFVector replaces the whole list.
	 */
	public static ArrayList pFrameList=new ArrayList();
	public MapView mapView=null;
	public MVector(MapView mapView) {
		super();
		this.mapView = mapView;
	}
	/**
	 * Maps a fixed set of colour names, ignoring case, to Android constants and hands any other
	 * string to Color.parseColor. Null, empty or unparseable input yields 0, which as an ARGB int
	 * is fully transparent; the parse exception is only logged.
	 */
	public static int parseToColor(String s){
		int c=0;
		try{
		if(s==null || s.equalsIgnoreCase(""))return c;
		if(s.equalsIgnoreCase("BLACK"))c=Color.BLACK;
		else if(s.equalsIgnoreCase("BLUE"))c=Color.BLUE;
		else if(s.equalsIgnoreCase("CYAN"))c=Color.CYAN;
		else if(s.equalsIgnoreCase("DARK_GRAY"))c=Color.DKGRAY;
		else if(s.equalsIgnoreCase("GRAY"))c=Color.GRAY;
		else if(s.equalsIgnoreCase("GREEN"))c=Color.GREEN;
		else if(s.equalsIgnoreCase("LIGHT_GRAY"))c=Color.LTGRAY;
		else if(s.equalsIgnoreCase("MAGENTA"))c=Color.MAGENTA;
		else if(s.equalsIgnoreCase("RED"))c=Color.RED;
		else if(s.equalsIgnoreCase("WHITE"))c=Color.WHITE;
		else if(s.equalsIgnoreCase("YELLOW"))c=Color.YELLOW;
		else
			c=Color.parseColor(s);
		}
		 catch (Exception e)
	      {
		       Log.d("1", String.valueOf(e.getMessage()));
		   }
		return c;
	}
	 /**
	  * Picks a fill colour from the layer index p using cumulative thresholds, where each later if
	  * overrides the earlier one. So p of 0 or 1 gets the first colour, 2 the second, 3 the third,
	  * and 4 or more the fourth.
	  */
	 public static int getColor(int p)
	 {
	  int c1;
	  c1=parseToColor("#00ff00");
	  if(p>1)c1=parseToColor("#00c800");
	  if(p>2)c1=parseToColor("#ffff00");
	  if(p>3)c1=parseToColor("#ff9000");
	  return c1;
	 }
	 /**
	  * Parses UTF-8 lines of the form areaid,name,x,y,level into City objects. A line with fewer
	  * than five comma-separated fields, including a blank line, throws inside the loop, so the
	  * whole call returns null rather than a partial list and callers must check for null.
	  */
	 public static ArrayList<City> readData(InputStream in) {
			ArrayList<City> list = new ArrayList<City>();
			try {
				InputStreamReader isr = new InputStreamReader(in, "UTF-8");
				BufferedReader reader = new BufferedReader(isr);
				String line = null;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					line = line.trim();
					String[] strings = line.split(",");
					City city = new City();
					city.setAreaid(strings[0]);
					city.setNamecn(strings[1]);
					city.setX(strings[2]);
					city.setY(strings[3]);
					city.setStationlevel(strings[4]);

					list.add(city);
				}
			} catch (Exception e) {
				e.printStackTrace();

				System.out.println(e.getLocalizedMessage());
				return null;
			}
			return list;
		}
	 /**
	  * Reads a file in 30-char chunks with the platform default charset. A full chunk whose last
	  * char is not '\r' is appended as it is; shorter chunks, and full ones ending in '\r', are
	  * copied char by char without any '\r'. On an error the text read so far is returned.
	  */
	 public static String readFileByChars(String fileName) {
  	     File file = new File(fileName);
  	     Reader reader = null;
  	     String a="";
  	     try {
  	      System.out.println("以字符为单位读取文件内容，一次读多个字节：");
  	      // 一次读多个字符
  	      char[] tempchars = new char[30];
  	      int charread = 0;
  	      // 读入多个字符到字符数组中，charread为一次读取字符数
  	      reader = new InputStreamReader(new FileInputStream(file));
  	      while ((charread = reader.read(tempchars)) != -1) {
  	       // 屏蔽掉\r不显示
  	       if ((charread == tempchars.length)
  	         && (tempchars[tempchars.length - 1] != '\r')) {
  	        a+=String.valueOf(tempchars);
  	       } else {
   	        for (int i = 0; i < charread; i++) {
   	         if (tempchars[i] == '\r') {
   	          continue;
   	         } else {
   	          a+=String.valueOf(tempchars[i]);
   	         }
   	        }
   	       }
  	      }
  	     } catch (Exception e1) {
  	      e1.printStackTrace();
  	     } finally {
  	      if (reader != null) {
  	       try {
  	        reader.close();
  	       } catch (IOException e1) {
  	       }
  	      }
  	     }
  	    
  	    return a;
  	    }
  	    
	 /**
	  * Fetches the URL and joins its lines with no line breaks, since readLine strips them, so
	  * getVectorFile depends only on its own separators. On failure the error is logged and
	  * whatever was read so far, possibly an empty string, is returned instead of null.
	  */
	 public static String readNetFile(String sUrl){
		 String s;
		 BufferedReader br = null;
		 InputStream is = null;
		 URL url = null;
		 StringBuffer sb=new StringBuffer();
		 try {
			 url = new URL(sUrl);
			 HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			 is = connection.getInputStream();// 读出文件
			 br = new BufferedReader(new InputStreamReader(is));
			 while((s=br.readLine())!=null){
				 sb.append(s);
			 }
			 return sb.toString();
		 } catch (Exception e) {
			 Log.d("1", String.valueOf(e.getMessage()));	
		 } finally {
			 try {
				 if (br != null)
					 br.close();
			 } catch (IOException ecp) {
			 }
		 }
		return sb.toString();
		}
	 /**
	  * Builds a three-level list: layers split on @, each a list of polygons split on ;, each a
	  * list of GeoPoints. Values arrive as lon,lat pairs in degrees and are scaled to
	  * micro-degrees, with latitude passed first; e.g. "116.5,39.5" becomes GeoPoint(39500000,
	  * 116500000). An odd trailing value is dropped by the length/2 bound, and a non-numeric value
	  * throws NumberFormatException out of this method.
	  */
	 public static ArrayList getVectorFile(String sUrl){
		 ArrayList laVectList=new ArrayList();
		 String b=readNetFile(sUrl);
		 
		 // 图层以@分隔，多边形以;分隔，坐标以,分隔（经度,纬度）
		 String s1[]=b.split("@");
		 for(int i=0;i<s1.length;i++){
			 String laPolygons[] =s1[i].split(";");
			 ArrayList loPolygons=new ArrayList();
			 for(int i1=0;i1<laPolygons.length;i1++){
				 ArrayList loPoints=new ArrayList();
				 String laPoints[]=laPolygons[i1].split(",");
				 for(int j=0;j<laPoints.length/2;j++){
					 GeoPoint gp; 
					 int lon,lat;
					 lon=(int) (Double.parseDouble(laPoints[j*2])*1e6);
					 lat=(int) (Double.parseDouble(laPoints[j*2+1])*1e6);
					 gp=new GeoPoint(lat, lon);
					 loPoints.add(gp);
				 }
				 loPolygons.add(loPoints);
				
			 }
			 laVectList.add(loPolygons);
		 }
		 return laVectList;
	 }
	/**
	 * Replaces the shared frame list with the frames of the given file and adds only frame 0's
	 * overlays to the map. Unlike showSWFFrame, it keeps the overlays already on the map. If
	 * decoding completes no frame, nothing is added.
	 */
	public void addSWFVector(String sFileName){
		 Log.d("loadFrom","load swf from: "+sFileName);
		 pFrameList=	convertSWF2Polygons(sFileName );
		 int iFrame=0;
		 int f=this.getFrameSize();
		 if(f>0){
			 ArrayList a= ((swfFrame)pFrameList.get(iFrame)).pList;
			 for(int i=0;i<a.size();i++){
				 MPolygonOverlay ov=((MPolygonOverlay)a.get(i));
				 mapView.getOverlays().add(ov);	   				
				 }
			 mapView.invalidate();
		 }
	}
	/**
	 * sFileName is passed on to readNetFile as a URL. The layer index i selects the colour through
	 * getColor, so the order of layers in the data sets their colours.
	 */
	public void addTxtVector(String sFileName){
		 ArrayList laVectorList=getVectorFile(sFileName);
		 Log.d("1", "add....");
		 for(int i=0;i<laVectorList.size();i++){
			 ArrayList laPolygons=(ArrayList)laVectorList.get(i);
			 for(int j=0;j<laPolygons.size();j++){
				 ArrayList laPoints=(ArrayList)laPolygons.get(j);
				 Log.d("1", "add.polygon...");
				 // Polygons of 30 points or fewer are skipped and never reach the map.
				 if(laPoints.size()>30){
					 MPolygonOverlay ov=new MPolygonOverlay(laPoints);
					 ov.setColor(getColor(i));
					 ov.setLineWidth(0);
					 ov.setAlpha(150);
					 mapView.getOverlays().add(ov);
				 }
			 }
			     
		 }
	}
	/**
	 * Walks the decoded tags in order. Each DefineShape2 becomes one MMutilPolygon in the current
	 * frame, and each ShowFrame tag closes that frame. Shapes after the last ShowFrame stay in a
	 * frame that is never added. On any decode or parse error, the frames completed so far are
	 * returned.
	 */
	public ArrayList convertSWF2Polygons(String sFileName) {
		// 存放所有的帧数据
		ArrayList frameLsit=new ArrayList();
		swfFrame curframe=new swfFrame();
		ArrayList curPlist=curframe.pList;
		
		 
		try{
		// 所有点坐标
		int x=0, y=0;
		// 解析SWF文件格式
		Movie movie = new Movie();
		if( sFileName.toLowerCase().startsWith("http://")){
			movie.decodeFromUrl(new URL(sFileName));
		}
		else{
			movie.decodeFromFile(new File(sFileName));
		}
		// 获取文件所有元素
		List objs = movie.getObjects();
		// 遍历所有元素
		for (int i = 0; i < objs.size(); i++) {
			// 判断是否矢量数据
			MovieTag mTag = (MovieTag) objs.get(i);
			if (mTag instanceof DefineShape2) {// 多边形矢量数据
				DefineShape2 def = (DefineShape2) mTag;
				// 多边形矢量数据
				List l2 = def.getShape().getObjects();			
				// 存单个多边形数据
				ArrayList polygons = new ArrayList();
				// Default colour for this shape. Each solid fill selected by a later style record
				// overwrites it, so the last solid fill seen colours the whole shape.
				int mColor=Color.BLUE;
				// 遍历多边形数据
				for (int j = 0; j < l2.size(); j++) {
					// 判断是否点数据
					ShapeRecord rec = (ShapeRecord) l2.get(j);
					if (rec instanceof Line) {
						Line line = (Line) rec;
						 // Line records hold offsets, so they are summed into an absolute pen
						 // position. Each point uses x times 10000 as longitude and -y times 10000
						 // as latitude; e.g. pen (200, -300) becomes GeoPoint(3000000, 2000000).
						 x += line.getX() ;
						 y += line.getY() ;
						 polygons.add(new GeoPoint(  (int) (10000.0*(-y)), (int) (10000.0*x)));
						

						// 判断是否Curve点数据
					} else if (rec instanceof Curve) {
						Curve curve = (Curve) rec;
						// Control and anchor offsets are both added to reach the curve's end
						// point. Only that end point is stored, so the curve becomes a straight
						// edge.
						x+= curve.getControlX() + curve.getAnchorX() ;
						y+= curve.getControlY() + curve.getAnchorY() ;
						 polygons.add(new GeoPoint( (int) (10000.0*(-y)), (int) (10000.0*x)));

						// 判断是否ShapeStyle点数据
					} else if (rec instanceof ShapeStyle) {
						ShapeStyle style =(ShapeStyle) rec;
						List styles = def.getFillStyles();
						// SWF fill style indices are 1-based, hence the -1. An index of 0 means
						// no fill and is skipped.
						if(style.getFillStyle()!=null&&style.getFillStyle()>0&&style.getFillStyle()<=styles.size()){
							 Object fillStyle=styles.get(style.getFillStyle()-1);
							 if(fillStyle instanceof SolidFill){
								 SolidFill fs=(SolidFill)fillStyle;
								 mColor=Color.rgb(fs.getColor().getRed(),fs.getColor().getGreen(),fs.getColor().getBlue());
							 }else{
								 Log.d("1", "other FillStyle !");
							 }
							
						}
		
						// 移动到新起点，用null分隔多边形的各个部分
						if(style.getMoveX()!=null){
							// A move sets an absolute position. If points already exist, a null is
							// inserted first to mark the start of a new part, giving sequences
							// like p1, p2, p3, null, p4; the first part gets no leading null.
							x = style.getMoveX() ;
							y = style.getMoveY() ;
							int lon,lat;
							lon=(int) (x*10000.0);
							lat=(int) (-y*10000.0);
							if(polygons.size()>0)polygons.add(null);
							polygons.add(new GeoPoint(lat,lon ));
						}
					} else {
						Log.d("1", "unknow shape");
					}
				}
				// All parts of one shape become a single overlay with the chosen colour and alpha
				// 100.
				MMutilPolygon mOverly=new MMutilPolygon(polygons);;
				mOverly.setLineWidth( 0);
			    mOverly.setColor(mColor);
			    mOverly.setAlpha(100);
				curPlist.add(mOverly);
			} else if(mTag instanceof MovieHeader){
				 ((MovieHeader)mTag).getFrameSize();
			}
			else if(mTag instanceof Place2){
				Place2 p2=(Place2)mTag;
				 Log.d("1","name:"+p2.getName());
				 Log.d("1", "Place2!");
			}else if(mTag instanceof DefineTextField){
				DefineTextField p2=(DefineTextField)mTag;
				// The field's initial text becomes the frame title that getCurrentTimeString
				// returns, and a later field in the same frame replaces it.
				curframe.strTitle=p2.getInitialText();
				System.out.println("DefineTextField!"+curframe.strTitle);
			 }else if(mTag instanceof Background){
					Log.d("1", "Background!");
			 }else if(mTag instanceof ShowFrame){
						Log.d("1", "ShowFrame!");
						// Closes the current frame and starts a new one. curPlist must be
						// re-pointed as well, since shapes are added through it.
						frameLsit.add(curframe);
						curframe=new swfFrame();
						curPlist=curframe.pList;
	 
			 }else if(mTag instanceof MovieAttributes){
				// MovieAttributes are ignored
			 }else{
				 Log.d("1", "un known!");
			 }
		}
		return frameLsit;
		} catch (Exception e)
	      {
		       Log.d("1", "load error:"+e.getMessage());	       
		   }
		return frameLsit;
	}
	 public String getCurrentTimeString(int i){
		 // Returns the title of frame i, or an empty string when i is at or past the end of the
		 // shared list.
		 return  i>=pFrameList.size()?"":((swfFrame)pFrameList.get(i)).strTitle;
	 }
	 public int getFrameSize(){
		 return pFrameList.size();
	 }
	 /**
	  * Clears every overlay on the map, including ones this class did not add, then shows the
	  * chosen frame's overlays. An index past the end leaves the overlay list empty and is only
	  * logged.
	  */
	 public void showSWFFrame(int iFrameID){
		mapView.getOverlays().clear();
		if(iFrameID<pFrameList.size()){
			ArrayList a=((swfFrame)pFrameList.get(iFrameID)).pList;
			 for(int i=0;i<a.size();i++){
				 MPolygonOverlay ov=((MPolygonOverlay)a.get(i));
				 mapView.getOverlays().add(ov);	   				
				 }
			 mapView.invalidate();
		}else{
			Log.d("1","The frame is not exist !"+iFrameID);
		}
	 }
	/**
	 * Decodes an SWF with no map view just to run the parser; convertSWF2Polygons never reads
	 * mapView, so null works here.
	 */
	public static void main(String args[])   { 
		try { 
           MVector m=new MVector(null);
           String sFileName="http://maps.example/data/swf_frame_line.swf";
             m.convertSWF2Polygons(sFileName );
        } catch (Exception e) {
        	 try {
				e.printStackTrace();
			} catch (Exception e1) {         
				e1.printStackTrace();
			}
       
        }
       
    } 
}
