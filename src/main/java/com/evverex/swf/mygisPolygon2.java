/*
 * Reads polygon outlines, draws them as filled shapes in Flash movies, and prints the drawing
 * records of an existing movie. fetchSWFShapeTableData reads ring coordinates from a map layer
 * into list, as strings of x,y values with ';' between parts. The list-based createMovie_* methods
 * parse each part, scale it by 100, flip y, and draw it with straight lines or quadratic curves,
 * one shape and one placement per part. CreatSwf runs this sequence and writes three files, so
 * list must be filled before any method that reads it. m_Color and str keep their values between
 * calls; f_Color and length are overwritten on each call.
 */
package com.evverex.swf;

import com.esri.arcgis.carto.IDataLayer;
import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IDataset;
import com.esri.arcgis.geodatabase.IDatasetName;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geodatabase.IWorkspaceName;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.esriGeometryType;
import com.flagstone.transform.Background;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.Color;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.shape.Curve;
import com.flagstone.transform.shape.DefineShape2;
import com.flagstone.transform.shape.Line;
import com.flagstone.transform.shape.Shape;
import com.flagstone.transform.shape.ShapeRecord;
import com.flagstone.transform.shape.ShapeStyle;
import com.flagstone.transform.util.shape.Canvas;
import com.evverex.util.MHelper;
import com.mygis.contour.core.ContourForEngine;
import com.mygis.contour.core.Coordinate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class mygisPolygon2 {

	/**
	 * Flagstone colors for each polygon, rebuilt from m_Color at the start of every createMovie_*
	 * call and indexed by the polygon's position in the list.
	 */
	static Color[]  f_Color;
	/**
	 * Counted in comma-separated values, not points: createMovie_Line, createMovie_curve and
	 * createMovie_curve_quality skip any part with fewer than 30 values (15 x,y pairs), so a
	 * 10-value ring draws nothing.
	 */
	static int iMinNum = 30;//多边形获取点的范围
	/**
	 * Scratch buffer for the part being drawn, reassigned for every part; it holds x,y values in
	 * hundredths with each y negated.
	 */
	int[] coordinate;
	static int[] coordinateVect;
	/**
	 * Caches the text that createMovie_bak loads from strFileName, so later calls of that method
	 * skip the file read.
	 */
	public static String str="";
	/**
	 * Number of ';'-separated parts in the polygon being drawn; it is static, so each polygon
	 * overwrites it.
	 */
	static int length;
	/**
	 * Per-polygon fill colors. The first createMovie_* call creates the array, sized to that
	 * call's polygon count, and it is kept afterwards; empty slots are set to red as polygons are
	 * drawn.
	 */
	public static java.awt.Color m_Color[];
	/**
	 * Source file for createMovie_bak: polygons separated by '@', in the same text format that
	 * fetchSWFShapeTableData writes to vector.txt.
	 */
	public static String   strFileName  ="F:\\working_demo\\java\\Testyl\\new\\NodeTree.xml";
	/**
	 * Holds SdeTableFigureWrap objects whose strShape reads 'x,y,x,y...', with ';' between parts.
	 * CreatSwf fills it; the list-based createMovie_* methods read its size first, so it must be
	 * set before they run.
	 */
	public ArrayList  list =null;
	/**
	 * Takes an optional file name from the first argument, or MBasicShapes3.swf when none is
	 * given, and runs CreatSwf; any exception is printed, not rethrown.
	 */
	public static void main(String[] args) {
			try {
				String fileName="";
				
				if(args.length==0)
					fileName="MBasicShapes3.swf";
				else
				  fileName=args[0];
				
				mygisPolygon2 polygon = new mygisPolygon2();
				polygon.CreatSwf(fileName); 
			} catch (Exception e) {
				
				e.printStackTrace();
			}

	}

	
	/********************************************************************************************************   
	 * 读取txt文本文件内容
	 * @param filePath 想要读取的文件对象   
	 * @return 返回文件内容   
	 */
	public static String readFileByChars(String filePath) {
		// Reads 30 characters at a time into ls, so when a read fails partway the text read so far
		// is returned; when the file cannot be opened, ls is still empty and is returned after the
		// stack trace.
		Reader reader = null;
		String ls = "";
		try {
			System.out.println("以字符为单位读取文件内容，一次读多个字节：");
			// 一次读多个字符
			char[] tempchars = new char[30];
			int charread = 0;
			// 读入多个字符到字符数组中，charread为一次读取字符数
			reader = new InputStreamReader(new FileInputStream(filePath));
			// read returns the number of characters it filled, or -1 at end of stream. A short
			// read leaves old characters after charread, so the partial branch copies only the
			// first charread.
			while ((charread = reader.read(tempchars)) != -1) {
				// 同样屏蔽掉\r不显示
				if ((charread == tempchars.length)
						&& (tempchars[tempchars.length - 1] != '\r')) {
					// A full buffer whose last character is not '\r' is appended whole, which
					// keeps any '\r' earlier in it; only the character-by-character branch drops
					// every '\r'.
					ls += String.valueOf(tempchars);
				} else {
					for (int i = 0; i < charread; i++) {
						if (tempchars[i] == '\r') {
							continue;
						} else {
							ls += tempchars[i];
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The reader is closed however the reading ended; an error while closing is ignored.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
				}
			}
		}
		return ls;
	}
    
	/********************************************************************************************************   
	 * 创建swf文件   
	 */
	public void CreatSwf(String fileName) {
		// Order matters: list is loaded first because all three createMovie_* calls read it. Each
		// call fills its own Movie, which is written to a separate file under d:/.
		try{
			list =this.fetchSWFShapeTableData();
			
			  Movie lineMovie = new Movie();
			  // m_Color is static and set only while it is null, so this first call fixes the
			  // palette. The palettes in createMovie_curve and createMovie_curve_quality therefore
			  // go unused when they run after it here.
			  this.createMovie_Line(lineMovie); 
			  lineMovie.encodeToFile (new File("d://line.swf")); 
			
			  Movie curveMovie = new Movie();
			  this.createMovie_curve(curveMovie); 
			  curveMovie.encodeToFile (new File("d://curve1.swf"));
			
			  Movie curveMovie2 = new Movie();
			  this.createMovie_curve_quality(curveMovie2); 
			  curveMovie2.encodeToFile (new File("d://curve2.swf"));
			  
			  // the SWF server's host:port comes from the system property swfserver (default this machine)
			  this.convertSWF2Polygons("http://" + System.getProperty("swfserver", "localhost") + "/data/conus_2011-12-12_0235.swf");
		}
		catch (Exception e) {
			  
		 e.printStackTrace();
		 }
		
	}

	
	/**
	 * Decodes the movie at strURL and prints its tags. For each DefineShape2 it walks the shape
	 * records and tracks the pen's absolute position, printing it times 10000 with y negated. Any
	 * decode or network error is printed and ends the walk.
	 */
	public ArrayList  convertSWF2Polygons(String strURL){
		ArrayList fillStyleList=new ArrayList();
		try{
		Movie movie = new Movie();		
		movie.decodeFromUrl(new URL(strURL));
		List allTag=movie.getObjects();
		// Running pen position: Line and Curve records add relative offsets to it, and a
		// ShapeStyle move replaces it with absolute values.
		int x=0,y=0;
		for(int i=0;i<allTag.size();i++)
		{
			Object tagObj=allTag.get(i);
			if(tagObj instanceof DefineShape2)
			{	
				DefineShape2 defineShape=(DefineShape2)tagObj;
				Shape shap=defineShape.getShape();
				System.out.println("Shape:"+i);
				List<ShapeRecord> shapeList=shap.getObjects();
				for(int j=0;j<shapeList.size();j++){
		
			
				Object  recordobj=shapeList.get(j);
				if(recordobj instanceof Line){					
					Line lineObj=(Line)recordobj;
					System.out.println("Line:"+lineObj.getX()+","+lineObj.getY());
					// Line offsets are relative to the previous point, so they add up. For
					// example, a move to (1,2) followed by a line of (3,-1) puts the pen at (4,1),
					// printed as 40000,-10000.
					x=x+lineObj.getX();
					y=y+lineObj.getY();
					System.out.println("X,Y:"+(int)(x*10000.0)+","+(int)(-y*10000.0));
				}
				else if(recordobj instanceof Curve)
				{//Curve;
					Curve curveObj=(Curve)recordobj;
					// The anchor offset is relative to the control point, so both offsets
					// move the pen.
					x=x+curveObj.getControlX()+curveObj.getAnchorX();
					y=y+curveObj.getControlY()+curveObj.getAnchorY();
					System.out.println("Curve:"+curveObj.getAnchorX()+","+curveObj.getAnchorY());
				}
				else if(recordobj instanceof ShapeStyle)
				{
					ShapeStyle styleObj=(ShapeStyle)recordobj;
					// A record's fill-style index counts from 1 into this shape's fill list, and 0
					// means no fill; hence the range check and the -1, so index 2 reads element 1.
					List l=defineShape.getFillStyles();					
					
					if(styleObj.getFillStyle()!=null){
						if(styleObj.getFillStyle()>0&&styleObj.getFillStyle()<=l.size()){
							Object fillStyle=l.get(styleObj.getFillStyle()-1);
							if(fillStyle instanceof SolidFill){
								SolidFill fill=(SolidFill)fillStyle;
								System.out.println("FillStyle Index:"+styleObj.getFillStyle()+",filStyle Color:"+fill.getColor());
							}
							else{
								System.out.println("other FillStyle !");
							}
							
						}
					}
					// A move record gives absolute coordinates, so it replaces the running pen
					// position instead of adding to it.
					if(styleObj.getMoveX()!=null){
						x=styleObj.getMoveX();
						y=styleObj.getMoveY();						
						System.out.println("X,Y:"+(int)(x*10000.0)+","+(int)(-y*10000.0));
					}
				}
				else{
					System.out.println("unknow shape");
				}
				}
			}
			else
			if (tagObj instanceof MovieHeader)
			{
				// A header tag reports the frame rate and the x range of the frame; the other tag
				// kinds below are only logged.
				MovieHeader header=(MovieHeader)tagObj;
			System.out.println("rate:"+header.getFrameRate());
			Bounds bounds=header.getFrameSize();
		    System.out.println("x:"+bounds.getMinX()+","+bounds.getMaxX());
			}
			else
			if (tagObj instanceof Place2)
			{
				Place2 place2=(Place2)tagObj;
				System.out.println("name:"+place2.getName());
				System.out.println("Place2!");
			}
			else
			if (tagObj instanceof Background)
			{
				System.out.println("Background!");
			}
			else
			if (tagObj instanceof ShowFrame)
			{
				System.out.println("ShowFrame!");
			}
			else
			if (tagObj instanceof MovieAttributes)
			{
				// MovieAttributes 不做处理
			}
			else
			{
				System.out.println("un known!");
			}
		}
		
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return fillStyleList;
	}
	
	/**
	 * Draws each part of each polygon in list as a closed, filled outline of straight segments:
	 * one DefineShape2 per part, placed at the origin. It then ends the single frame and sizes the
	 * header to the box gathered across the parts.
	 */
	public void createMovie_Line(Movie lineMovie){
		int minX=0,maxX=0;
		int minY=0,maxY=0;
		Canvas canvas = new Canvas(); 
		canvas.setPixels(false); 
		// Shape ids start at 1 and rise by one for every part, whether drawn or skipped, so a
		// skipped part leaves a gap in the ids.
		int tagId=1;
		MovieHeader header = new MovieHeader(); 
    	header.setFrameRate(10); 
    	
    	lineMovie.add(header); 
    	lineMovie.add(new Background(WebPalette.LIGHT_BLUE.color()));
    	int iPolyNum=list.size();
    	System.out.println("多边形个数："+iPolyNum+"。");    	 
    	// Only the first call creates and fills the palette. Slots 0 to 5 get fixed colors when
    	// there are that many polygons, and slots still empty become red in the loop below.
    	if(m_Color==null)
    	{
    		m_Color=new java.awt.Color[iPolyNum];
    		if(iPolyNum>0)
    		m_Color[0]=com.evverex.util.MHelper.parseToColor("00ff00");
    		if(iPolyNum>1)
    		m_Color[1]=com.evverex.util.MHelper.parseToColor("00c800");
    		if(iPolyNum>2)
    		m_Color[2]=com.evverex.util.MHelper.parseToColor("ffff00");
    		if(iPolyNum>3)
    		m_Color[3]=com.evverex.util.MHelper.parseToColor("ff9000");
    		if(iPolyNum>4)
    		m_Color[4]=java.awt.Color.GREEN;
    		if(iPolyNum>5)
    		m_Color[5]=java.awt.Color.lightGray;
    	}
    	f_Color=new Color[iPolyNum];
    	for(int k=0;k<iPolyNum;k++){
    		if(m_Color[k]==null)
	    	   m_Color[k]=java.awt.Color.red;
	    	// A polygon's parts are split on ';'; a polygon with more than one part is reported as
	    	// complex.
	    	String[] polygonbuff = ((SdeTableFigureWrap)list.get(k)).getStrShape().split(";");
        	length = polygonbuff.length;
    		if (length > 1)
    			System.out.println("复杂多边形-");
    		else
    			System.out.println("普通多边形-");
    		
    		canvas.clear();
    		f_Color[k] = new Color(m_Color[k].getRed(), m_Color[k].getGreen(), m_Color[k]
    				.getBlue());
    		 canvas.setFillStyle(new SolidFill(f_Color[k]));
        	for (int vectNum = 0; vectNum < length; vectNum++){
        		
        		String[]  pbuff = polygonbuff[vectNum].split(",");
   				// A part with fewer than iMinNum values is skipped entirely: no shape, no
   				// placement and no change to the running box.
   				if(pbuff.length>=iMinNum){
	        		coordinate = new int[pbuff.length];
	        		coordinateVect = new int[pbuff.length];	    			
	    			for (int i = 0; i < pbuff.length; i++){
	    				try
	    				{
		    					// Each value is scaled by 100 and rounded, and every odd index (y)
		    					// is negated because SWF y grows downward; '127.75146,51.23534'
		    					// becomes 12775,-5124. A value that fails to parse is logged and
		    					// stays 0.
		    					float temp = Float.parseFloat(pbuff[i]);
		    					coordinate[i] = Math.round(temp*100);
		    					if (i % 2 == 1)
		    						coordinate[i] = -coordinate[i];
	    				}catch(Exception e){
	    					System.out.println("points:"+pbuff[i]);
	    					e.printStackTrace();
	    				}
	    			}
		    		
		    		
	    			int MinX=coordinate[0];
	    			int MinY=coordinate[1];
	    			int MaxX=coordinate[0];
	    			int MaxY=coordinate[1];
		    		// Scans the remaining x,y pairs for this part's box; reading i+1 requires an
		    		// even number of values.
		    		for(int i = 2; i < coordinate.length; i=i + 2){
		    			if(MinX>coordinate[i])
		    				MinX=coordinate[i];	    				
		    			if(MaxX<coordinate[i])
		    				MaxX=coordinate[i];
		    			if(MinY>coordinate[i+1])
		    				MinY=coordinate[i+1];
		    			if(MaxY<coordinate[i+1])
		    				MaxY=coordinate[i+1];
		    		}
		    		System.out.println("边界:");
	    			System.out.print(new StringBuilder().append(MinX).append(",").append(MaxX).append(",").append(MinY).append(",").append(MaxY).append("；").toString());
	    			
	    			canvas = new Canvas(); 
	        		canvas.setPixels(false); 	        		
	        		canvas.setFillStyle(new SolidFill(f_Color[k]));
	            	// Starts at the first point, draws lines through every pair but the last, then
	            	// closes back to the first point. This matches rings whose last point repeats
	            	// the first, as in the first shape of fetchDemoData.
	            	canvas.move(coordinate[0], coordinate[1]); 
	            	for(int i = 2; i < coordinate.length-2; i=i+2) 
	            	 {            		
	            		canvas.line(coordinate[i], coordinate[i+1]);
	            	 }            	
	            	canvas.line(coordinate[0], coordinate[1]);
	            	canvas.close(); 
	            	 
	            	// Each part becomes its own shape, placed at a depth equal to its id with no
	            	// offset, so later parts draw above earlier ones.
	            	lineMovie.add(canvas.defineShape(tagId)); 
	            	lineMovie.add(Place2.show(tagId, tagId, 0, 0));
	            	// 用于计算所有特征的外边界
	    				if (vectNum != 0 || k != 0)
	    				{// 计算外边界
	    					// Every part after the very first (k and vectNum both 0) widens its
	    					// box to take in the running box, and the running box then takes the
	    					// result. With a running x range of -100..50 and a part range of
	    					// -80..70, the new range is -100..70.
	    					if(MinX>=minX)
	    						MinX=minX;
	    					if(MaxX<=maxX)
	    						MaxX=maxX;
	    					if(MinY>=minY)
	    						MinY=minY;
	    					if(MaxY<=maxY)
	    						MaxY=maxY;	    					
	    				}
	    				minX=MinX;
	    				maxX=MaxX;
	    				minY=MinY;
	    				maxY=MaxY;
	            }
        		tagId=tagId+1;
    		}
		}
    	
    	// One ShowFrame after all shapes makes a single-frame movie; the frame size is set last
    	// because the box is complete only now.
    	lineMovie.add(ShowFrame.getInstance());
    	header.setFrameSize(new Bounds(minX,minY, maxX, maxY));
    	System.out.println("显示外包络框："+minX+","+maxX+","+minY+","+maxY+"；");
	}
	
	/**
	 * Draws curves the same way as createMovie_curve, but takes polygons from the text in
	 * strFileName, separated by '@', instead of from list. No part is filtered by iMinNum and
	 * parsing is not guarded, so a bad value ends the call with a NumberFormatException.
	 */
	public void createMovie_bak(Movie lineMovie){
		int minX=0,maxX=0;
		int minY=0,maxY=0;
		Canvas canvas = new Canvas(); 
		canvas.setPixels(false); 
		int tagId=1;
		MovieHeader header = new MovieHeader(); 
    	header.setFrameRate(10); 
    	
    	lineMovie.add(header); 
    	lineMovie.add(new Background(WebPalette.LIGHT_BLUE.color()));
    	if(str==""){
    		str=readFileByChars(strFileName);
    	}
    	String[] polygondata = str.split("@");
    	int iPolyNum=polygondata.length;
    	System.out.println("多边形个数："+iPolyNum+"。");    	 
    	if(m_Color==null)
    	{
    		// Slot 0 is written without checking the count; str.split always returns at least one
    		// element, so at least one polygon exists here.
    		m_Color=new java.awt.Color[iPolyNum];
    		m_Color[0]=java.awt.Color.red;
    		if(iPolyNum>1)
    		m_Color[1]=java.awt.Color.blue;
    		if(iPolyNum>2)
    		m_Color[2]=java.awt.Color.yellow;
    		if(iPolyNum>3)
    		m_Color[3]=java.awt.Color.cyan;
    		if(iPolyNum>4)
    		m_Color[4]=java.awt.Color.GREEN;
    		if(iPolyNum>5)
    		m_Color[5]=java.awt.Color.lightGray;
    	}
    	f_Color=new Color[iPolyNum];
    	for(int k=0;k<iPolyNum;k++){
    		if(m_Color[k]==null)
	    	   m_Color[k]=java.awt.Color.red;
	    	String[] polygonbuff = polygondata[k].split(";");
        	length = polygonbuff.length;
    		if (length > 1)
    			System.out.println("复杂多边形-");
    		else
    			System.out.println("普通多边形-");
    		
    		canvas.clear();
    		f_Color[k] = new Color(m_Color[k].getRed(), m_Color[k].getGreen(), m_Color[k]
    				.getBlue());
    		 canvas.setFillStyle(new SolidFill(f_Color[k]));
        	for (int vectNum = 0; vectNum < length; vectNum++){
        		
        		String[]  pbuff = polygonbuff[vectNum].split(",");
        		coordinate = new int[pbuff.length];
        		coordinateVect = new int[pbuff.length];
    			
    			for (int i = 0; i < pbuff.length; i++){
    				float temp = Float.parseFloat(pbuff[i]);
    				coordinate[i] = Math.round(temp*100);
    				if (i % 2 == 1)
    					coordinate[i] = -coordinate[i];
    			}
	    		
	    		
    			int MinX=coordinate[0];
    			int MinY=coordinate[1];
    			int MaxX=coordinate[0];
    			int MaxY=coordinate[1];
	    		for(int i = 2; i < coordinate.length; i=i + 2){
	    			if(MinX>coordinate[i])
	    				MinX=coordinate[i];	    				
	    			if(MaxX<coordinate[i])
	    				MaxX=coordinate[i];
	    			if(MinY>coordinate[i+1])
	    				MinY=coordinate[i+1];
	    			if(MaxY<coordinate[i+1])
	    				MaxY=coordinate[i+1];
	    		}
	    		System.out.println("边界:");
    			System.out.print(new StringBuilder().append(MinX).append(",").append(MaxX).append("," ).append(MinY).append(",").append(MaxY).append("；").toString());
    			
    			canvas = new Canvas(); 
        		canvas.setPixels(false); 
        		 
        		canvas.setFillStyle(new SolidFill(f_Color[k]));
            	// The second move comes after the first, so the visible path starts at the
            	// midpoint of the first two points, as in createMovie_curve.
            	canvas.move(coordinate[0], coordinate[1]); 
            	canvas.move((coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2); 
            	for(int i = 2; i < coordinate.length-2; i=i+2) 
            	 {
            		canvas.curve(coordinate[i], coordinate[i+1],
            		 (coordinate[i]+coordinate[i+2])/2,(coordinate[i+1]+coordinate[i+3])/2); 
            	 }            	
            	canvas.curve(coordinate[coordinate.length-2], coordinate[coordinate.length-1],
             		 (coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);
            	canvas.close(); 
            	 
            	lineMovie.add(canvas.defineShape(tagId)); 
            	lineMovie.add(Place2.show(tagId, tagId, 0, 0));
            	// 用于计算所有特征的外边界
    				if (vectNum != 0 || k != 0)
    				{// 计算外边界
    					if(MinX>=minX)
    						MinX=minX;
    					if(MaxX<=maxX)
    						MaxX=maxX;
    					if(MinY>=minY)
    						MinY=minY;
    					if(MaxY<=maxY)
    						MaxY=maxY;	    					
    				}
    				minX=MinX;
    				maxX=MaxX;
    				minY=MinY;
    				maxY=MaxY;
    				// Here ids advance for each drawn part inside the loop, since this method
    				// skips no part.
    				tagId=tagId+1;
            }
    	}
    	
    	lineMovie.add(ShowFrame.getInstance());
    	header.setFrameSize(new Bounds(minX,minY, maxX, maxY));
    	System.out.println("显示外包络框："+minX+","+maxX+","+minY+","+maxY+"；");
	}
	
	/**
	 * Draws each part as a smooth closed outline of quadratic curves. The path runs between
	 * midpoints of neighbouring points and uses each original point as a control point, so corners
	 * are rounded off instead of being passed through.
	 */
	public void createMovie_curve(Movie lineMovie){
		int minX=0,maxX=0;
		int minY=0,maxY=0;
		Canvas canvas = new Canvas(); 
		canvas.setPixels(false); 
		int tagId=1;
		MovieHeader header = new MovieHeader(); 
    	header.setFrameRate(10); 
    	
    	lineMovie.add(header); 
    	lineMovie.add(new Background(WebPalette.LIGHT_BLUE.color()));
    	int iPolyNum=list.size();
    	System.out.println("多边形个数："+iPolyNum+"。");    	 
    	if(m_Color==null)
    	{
    		m_Color=new java.awt.Color[iPolyNum];
    		// Slot 0 is written without a count check, so an empty list makes the first call fail
    		// here with an index error.
    		m_Color[0]=com.evverex.util.MHelper.parseToColor("035fee");
    		if(iPolyNum>1)
    		m_Color[1]=com.evverex.util.MHelper.parseToColor("00c7e8");
    		if(iPolyNum>2)
    		m_Color[2]=com.evverex.util.MHelper.parseToColor("eecb4b");
    		if(iPolyNum>3)
    		m_Color[3]=java.awt.Color.cyan;
    		if(iPolyNum>4)
    		m_Color[4]=java.awt.Color.GREEN;
    		if(iPolyNum>5)
    		m_Color[5]=java.awt.Color.lightGray;
    	}
    	f_Color=new Color[iPolyNum];
    	for(int k=0;k<iPolyNum;k++){
    		if(m_Color[k]==null)
	    	   m_Color[k]=java.awt.Color.red;
	    	String[] polygonbuff = ((SdeTableFigureWrap)list.get(k)).getStrShape().split(";");
        	length = polygonbuff.length;
    		if (length > 1)
    			System.out.println("复杂多边形-");
    		else
    			System.out.println("普通多边形-");
    		
    		canvas.clear();
    		f_Color[k] = new Color(m_Color[k].getRed(), m_Color[k].getGreen(), m_Color[k]
    				.getBlue());
    		 canvas.setFillStyle(new SolidFill(f_Color[k]));
        	for (int vectNum = 0; vectNum < length; vectNum++){
        		
        		String[]  pbuff = polygonbuff[vectNum].split(",");
        		if(pbuff.length>=iMinNum){
	        		coordinate = new int[pbuff.length];
	        		coordinateVect = new int[pbuff.length];
	    			
	    			for (int i = 0; i < pbuff.length; i++){
	    				try
	    				{
	    			        float temp = Float.parseFloat(pbuff[i]);
	    			        coordinate[i] = Math.round(temp*100);
	    			        if (i % 2 == 1)
	    			           coordinate[i] = -coordinate[i];
	    				}
	    				catch(Exception exception){
	    					System.out.println("points:"+pbuff[i]);
	    					exception.printStackTrace();
	    				}
	    			}
		    		
		    		
	    			int MinX=coordinate[0];
	    			int MinY=coordinate[1];
	    			int MaxX=coordinate[0];
	    			int MaxY=coordinate[1];
		    		for(int i = 2; i < coordinate.length; i=i + 2){
		    			if(MinX>coordinate[i])
		    				MinX=coordinate[i];	    				
		    			if(MaxX<coordinate[i])
		    				MaxX=coordinate[i];
		    			if(MinY>coordinate[i+1])
		    				MinY=coordinate[i+1];
		    			if(MaxY<coordinate[i+1])
		    				MaxY=coordinate[i+1];
		    		}
		    		System.out.println("边界:");
	    			System.out.print(new StringBuilder().append(MinX).append(",").append(MaxX).append(",").append(MinY).append(",").append(MaxY).append("；").toString());
	    			
	    			canvas = new Canvas(); 
	        		canvas.setPixels(false); 
	        		 
	        		canvas.setFillStyle(new SolidFill(f_Color[k]));
	            	// Example with A(0,0), B(10,0), C(10,10), D(0,0): start at mid(A,B)=(5,0). The
	            	// loop curves with control B to mid(B,C)=(10,5), then with control C to
	            	// mid(C,D)=(5,5). The closing curve uses D as control and returns to (5,0).
	            	canvas.move((coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2); 
	            	for(int i = 2; i < coordinate.length-2; i=i+2) 
	            	 {
	            		canvas.curve(coordinate[i], coordinate[i+1],
	            		 (coordinate[i]+coordinate[i+2])/2,(coordinate[i+1]+coordinate[i+3])/2); 
	            	 }            	
	            	canvas.curve(coordinate[coordinate.length-2], coordinate[coordinate.length-1],
	             		 (coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);
	            	canvas.close(); 
	            	 
	            	lineMovie.add(canvas.defineShape(tagId)); 
	            	lineMovie.add(Place2.show(tagId, tagId, 0, 0));
	            	// 用于计算所有特征的外边界
	    				if (vectNum != 0 || k != 0)
	    				{// 计算外边界
	    					if(MinX>=minX)
	    						MinX=minX;
	    					if(MaxX<=maxX)
	    						MaxX=maxX;
	    					if(MinY>=minY)
	    						MinY=minY;
	    					if(MaxY<=maxY)
	    						MaxY=maxY;	    					
	    				}
	    				minX=MinX;
	    				maxX=MaxX;
	    				minY=MinY;
	    				maxY=MaxY;
        		}
        		tagId=tagId+1;
            }
    	}
    	
    	lineMovie.add(ShowFrame.getInstance());
    	header.setFrameSize(new Bounds(minX,minY, maxX, maxY));
    	System.out.println("显示外包络框："+minX+","+maxX+","+minY+","+maxY+"；");
	}

	
	/**
	 * First removes repeated neighbouring points, then draws each part with one quadratic curve
	 * per point, each ending exactly on an original point. The frame rate is 60, and the frame
	 * size is a fixed box rather than computed bounds.
	 */
	public void createMovie_curve_quality(Movie lineMovie){
		Canvas canvas = new Canvas(); 
		canvas.setPixels(false); 
		int tagId=1;
		MovieHeader header = new MovieHeader(); 
    	header.setFrameRate(60); 
    	
    	lineMovie.add(header); 
    	lineMovie.add(new Background(WebPalette.LIGHT_BLUE.color()));
    	int iPolyNum=list.size();
    	System.out.println("多边形个数："+iPolyNum+"。");
    	if(m_Color==null)
    	{
    		m_Color=new java.awt.Color[iPolyNum];
    		m_Color[0]=com.evverex.util.MHelper.parseToColor("00ff00");
    		if(iPolyNum>1)
    		m_Color[1]=com.evverex.util.MHelper.parseToColor("00c800");
    		if(iPolyNum>2)
    		m_Color[2]=com.evverex.util.MHelper.parseToColor("ffff00");
    		if(iPolyNum>3)
    		m_Color[3]=com.evverex.util.MHelper.parseToColor("ff9000");
    		if(iPolyNum>4)
    		m_Color[4]=java.awt.Color.GREEN;
    		if(iPolyNum>5)
    		m_Color[5]=java.awt.Color.lightGray;
    	}
    	f_Color=new Color[iPolyNum];
    	for(int k=0;k<iPolyNum;k++){
    		if(m_Color[k]==null)
	    	   m_Color[k]=java.awt.Color.red;
	    	String[] polygonbuff = ((SdeTableFigureWrap)list.get(k)).getStrShape().split(";");
        	length = polygonbuff.length;
    		if (length > 1)
    			System.out.println("复杂多边形-");
    		else
    			System.out.println("普通多边形-");
    		
    		canvas.clear();
    		f_Color[k] = new Color(m_Color[k].getRed(), m_Color[k].getGreen(), m_Color[k]
    				.getBlue());
    		 canvas.setFillStyle(new SolidFill(f_Color[k]));
        	for (int vectNum = 0; vectNum < length; vectNum++){
        		
        		String[]  pbuff = polygonbuff[vectNum].split(",");
        		coordinate = new int[pbuff.length];
        		
    			
    			for (int i = 0; i < pbuff.length; i++){
    				try{
    					float temp = Float.parseFloat(pbuff[i]);
    					coordinate[i] = Math.round(temp*100);
    	    			if (i % 2 == 1)
    	    					coordinate[i] = -coordinate[i];
    				}
    				catch (Exception e){
    					System.out.println("points:"+pbuff[i]);
    					e.printStackTrace();
    				}
    			}
    			// Duplicates are removed before the size test, but the test below still counts the
    			// raw text values, so a part may pass with fewer than iMinNum values left.
    			coordinate = rebuildCoordinate(coordinate);
        		if(pbuff.length>=iMinNum){
    				
    			// This box is only printed; the header takes the fixed bounds set at the end.
    			int MinX=coordinate[0];
    			int MinY=coordinate[1];
    			int MaxX=coordinate[0];
    			int MaxY=coordinate[1];
	    		for(int i = 2; i < coordinate.length; i=i + 2){
	    			if(MinX>coordinate[i])
	    				MinX=coordinate[i];	    				
	    			if(MaxX<coordinate[i])
	    				MaxX=coordinate[i];
	    			if(MinY>coordinate[i+1])
	    				MinY=coordinate[i+1];
	    			if(MaxY<coordinate[i+1])
	    				MaxY=coordinate[i+1];
	    		}
	    		System.out.println("边界:");
    			System.out.print(new StringBuilder().append(MinX).append(",").append(MaxX).append(",").append(MinY).append(",").append(MaxY).append("；").toString());
    			
    			canvas = new Canvas(); 
        		canvas.setPixels(false); 
        		 
        		canvas.setFillStyle(new SolidFill(f_Color[k]));
        		// The path starts on point 1. The loop runs i = 4, 6, ... up to length+2, with
        		// every index taken modulo the length, giving one curve per point. The curves end
        		// on points 2, 3, ..., n-1, then 0, and finally 1, so the outline closes where it
        		// began.
        		canvas.move(coordinate[2], coordinate[3]);
            	int m0x,m0y,m1x,m1y,m2x,m2y;
            	
            	
            	int[] m =coordinate;
            	int[] mm =coordinate;
            	for(int i = 4; i < coordinate.length+4; i=i+2) 
            	 {
            		// P0, P1, P2 and P3 are the points at i-4, i-2, i and i+2. m0, m1 and m2 are
            		// the midpoints of P0P1, P1P2 and P2P3; cm0 and cm1 are the midpoints of m0m1
            		// and m1m2.
            		int ex=coordinate[i%coordinate.length];
            		int ey=coordinate[(i+1)%coordinate.length];
            		m0x=(coordinate[(i-4)%coordinate.length]+coordinate[(i-2)%coordinate.length])/2; 
            		m0y=(coordinate[(i-3)%coordinate.length]+coordinate[(i-1)%coordinate.length])/2; 
            	    m1x=(coordinate[(i-2)%coordinate.length]+coordinate[(i)%coordinate.length])/2; 
            		m1y=(coordinate[(i-1)%coordinate.length]+coordinate[(i+1)%coordinate.length])/2;
            		m2x=(coordinate[(i)%coordinate.length]+coordinate[(i+2)%coordinate.length])/2; 
            		m2y=(coordinate[(i+1)%coordinate.length]+coordinate[(i+3)%coordinate.length])/2; 
            		
            		//计算控制点
            		int cm0x=(m0x+m1x)/2;
            		int cm0y=(m0y+m1y)/2;
            		int cm1x=(m2x+m1x)/2;
            		int cm1y=(m2y+m1y)/2;
            		
            		int w0x=(coordinate[(i-2)%coordinate.length]-cm0x);
            		int w0y=(coordinate[(i-1)%coordinate.length]-cm0y);
            		int w1x=(coordinate[(i)%coordinate.length]-cm1x);
            		int w1y=(coordinate[(i+1)%coordinate.length]-cm1y);
            		
            		// The control point is m1 plus half of (P1-cm0)+(P2-cm1). For P0(0,0),
            		// P1(10,0), P2(10,10), P3(0,10): m0(5,0), m1(10,5), m2(5,10), cm0(7,2),
            		// cm1(7,7), w0(3,-2), w1(3,3). That gives control (13,5), and the curve from
            		// P1 to P2 bulges out past that edge.
            		int contx=(w0x+m1x+(m1x+w1x))/2;
            		int conty=(w0y+m1y+(m1y+w1y))/2;
               		canvas.curve(contx, conty, ex, ey); 
            	 }
            	canvas.close(); 
            	
            	lineMovie.add(canvas.defineShape(tagId)); 
            	lineMovie.add(Place2.show(tagId, tagId, 0, 0));
            	}
        		tagId=tagId+1;
            }
    	}
    	
    	lineMovie.add(ShowFrame.getInstance());
    	// A fixed box in the same units (hundredths, with y negated), not derived from the parts
    	// drawn.
    	header.setFrameSize(new Bounds(7337, -5611, 13537, -1761));
    	System.out.println("显示外包络框："+7337+","+13537+","+-1761+","+-5611+"；");
	}
	
	/**
	 * Builds three hand-written polygons in the strShape format. Each has fewer than iMinNum
	 * values, so the list-based createMovie_* methods would draw none of them.
	 */
	public ArrayList fetchDemoData(){
		ArrayList list =new ArrayList();
		SdeTableFigureWrap figure=new SdeTableFigureWrap();
		figure.strShape="75.00146,51.23534,127.75146,52.11034,127.75146,23.98534,75.75146,27.48534,75.00146,51.23534";
		list.add(figure);
		
		figure=new SdeTableFigureWrap();
		figure.strShape="118.62646,43.36034,116.25146,26.61034,92.12646,28.61034,90.75146,42.73534";
		list.add(figure);
		
		figure=new SdeTableFigureWrap();
		figure.strShape="95.375,38.15625,104.0625,38.21875,104.0625,38.21875,117.8125,38.40625,105.6875,27.65625";
		list.add(figure);
		
		return list;
	}
	
	/**
     * 获取SWF数据，生成符合图形文件结构要求的数据格式
     * 
     * @return 多边形数据列表
     */
    @SuppressWarnings("resource")
	public ArrayList fetchSWFShapeTableData()
    {
    	// Builds the returned list (one figure per feature) and sb, which joins the same strings
    	// with '@' and goes to vector.txt in the format createMovie_bak parses.
    	ArrayList list =new ArrayList();
    	StringBuffer sb = new StringBuffer();
       	ContourForEngine contourEngine = null;
       	try
       	{
       			// The engine gets a projection file, a raster path and a map document before the
       			// layer's source is swapped. Any failure is printed, and the figures added so far
       			// are returned.
       			contourEngine = new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
       			contourEngine.setRasterPath("F:/test/Engine");
       			contourEngine.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");
       		   String stroutFile=System.getProperty("user.dir");
		       String strDestShp = stroutFile+"/data/wujie_ok.shp"; 
			   System.out.println("strDestShp:"+strDestShp); 
       		   System.out.println("GP处理程序运行.....结束");			   
			   String sdeName="B000";		   
			   // Points the layer named B000 at a feature class built from the shapefile under
			   // user.dir/data, then saves the changed map as data.mxd in that folder.
			   contourEngine.changeLayerDatasoure(sdeName,contourEngine.createFeatureClassFromFile(strDestShp));
			   contourEngine.saveMxd(stroutFile+"/data/data.mxd");
			   IFeatureLayer pFeatureLayer=(IFeatureLayer)contourEngine.getLayer(sdeName);
			   IFeatureClass feacls=pFeatureLayer.getFeatureClass();	
			   IFeature pFeature;
			   int iCount=feacls.featureCount(null);
			   for(int i=0;i<iCount;i++){
			    pFeature=feacls.getFeature(i);
			    // Each shape is read as a geometry collection. Every part adds a ';' separator,
			    // even a part that is not a ring and so adds no points.
			    IGeometryCollection ic=(IGeometryCollection)pFeature.getShape();    
			    StringBuffer swfstr=new StringBuffer();
			    SdeTableFigureWrap figure=new SdeTableFigureWrap();
			    for (int j = 0; j < ic.getGeometryCount(); j++)
				{
					IGeometry  polygon = ic.getGeometry(j);
					if (polygon.getGeometryType() == esriGeometryType.esriGeometryPolygon)
					{// 多边形不做处理
					} 
					else if (polygon.getGeometryType() == esriGeometryType.esriGeometryRing)
					{// 环：逐点取出坐标
						IPointCollection points = (IPointCollection) polygon;
						for (int k = 0; k < points.getPointCount(); k++)
						{
							IPoint point = points.getPoint(k);              
							if(k!=0)// 坐标之间以逗号分隔
							   swfstr.append(",");
							// Cuts rather than rounds to three decimals, truncating toward zero:
							// 75.0014678 becomes 75.001, and -12.3456 becomes -12.345.
							double ccx=(int)(point.getX()*1000)/(double)1000;
							double ccy=(int)(point.getY()*1000)/(double)1000;

							swfstr.append(new StringBuilder().append(ccx).append(",").append(ccy).toString());
						}
					} else
						System.out.println("dddd");
					if (j != ic.getGeometryCount() - 1)
						swfstr.append(";");
				}
			    figure.strShape=swfstr.toString();
			    list.add(figure);
			    
			    if(pFeature!=null)
			    pFeature.getExtent();

				if (sb.length() != 0)
					sb.append("@");
				sb.append(figure.strShape);
			   }
			   // vector.txt gets every feature's string, separated by '@'; the engine is released
			   // only when the whole loop has finished without an exception.
			   MHelper.writeFile("vector.txt",sb.toString());
		       contourEngine.releaseAll();
		}
        catch(Exception e)
       	{
	   		e.printStackTrace();  
	   		System.out.println("GP处理程序运行.....错误:"+e.getMessage());
       	}
		
        return list;
    } 
    
  /**
   * Builds a shapefile path from the workspace path, the platform separator, and the alias name
   * plus '.shp'; workspace dir and alias roads give dir/roads.shp on a '/' platform. On any error
   * it prints the trace and returns an empty string.
   */
  public String getDatasource(IFeatureClass featureClass){
	  String result="";
		  try
		  {
		  String feaClsName=featureClass.getAliasName();
		  IDatasetName datasetName = (IDatasetName)((IDataset)featureClass).getFullName();
		  IWorkspaceName workspaceName = (IWorkspaceName)datasetName.getWorkspaceName();
		  result=workspaceName.getPathName()+File.separator+feaClsName+".shp";          
		  System.out.println("shpfile:"+result);
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
	return result; 
  }
  
  /**
   * Reads a gb2312 text file line by line. Each line is split on commas: fields 1, 2 and 3 become
   * x, y and value, and field 0 is ignored, so '7,116.4,39.9,12.5' gives
   * Coordinate(116.4,39.9,12.5). A bad line, a missing field or a read error makes the whole call
   * return null.
   */
  public ArrayList readData2Raster(String strRasterFile)
  { 
	  ArrayList list=new ArrayList();
	try{
	    System.out.println("read raster:"+strRasterFile);
		InputStreamReader fin=new InputStreamReader(new FileInputStream(strRasterFile), "gb2312");
		BufferedReader inf = new BufferedReader(fin);
		String nextS = null;
		while((nextS =inf.readLine())!=null){
			String[] qb = nextS.trim().trim().split(",");
			double x = Double.parseDouble(qb[1]);//得到其中的经度x
			double y = Double.parseDouble(qb[2]);//y代表纬度
			double v = Double.parseDouble(qb[3]);//v代表要显示值的大小
			list.add(new Coordinate((double)x,(double)y,v));
		}
	}
	catch(Exception ex){
		// The body runs once, since the loop condition is false.
		do{
			ex.printStackTrace();
			System.out.println(ex.getLocalizedMessage());
		}while(1!=1);
		return null;
	}
	return list;
  }
  
  
  /**
   * Keeps the first point, then each later point that differs from the last kept point. Example:
   * (5,5),(5,5),(5,7),(6,8) gives (5,5),(5,7),(6,8).
   */
  public int[] rebuildCoordinate(int[] coordinate){
	  // Points are compared as whole x,y pairs, and only against the last kept pair, so a ring
	  // whose last point repeats its first keeps both. A trailing odd value is dropped because the
	  // loop counts length/2 pairs.
	  int[] result=coordinate;
	  ArrayList list =new ArrayList();
	  int i =0;

      for (i = 0; i < coordinate.length/2; i++)
       {  if(list.size()==0){
	       list.add(coordinate[i]);
	       list.add(coordinate[i+1]);
          }
	      else{
	       // The last kept pair is read back from the end of the list; the Integer values are
	       // unboxed against the int elements, so the comparison is numeric.
	       Integer x=(Integer)list.get(list.size()-2);
	       Integer y=(Integer)list.get(list.size()-1);	       
	    	  if(x!=coordinate[i*2]||y!=coordinate[i*2+1]){
		       list.add(coordinate[i*2]);
		       list.add(coordinate[i*2+1]);
	    	  }
           }
     }
	  result=new int[list.size()];
      for (i = 0; i < list.size(); i++)
       {
	  	result[i]=Integer.parseInt(list.get(i).toString());
       }	  
	  
	return result;
  }
  
	
}
