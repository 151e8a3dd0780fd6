/*
 * Builds a Flash (SWF) movie in memory from map geometries and writes it to a file. The
 * constructor creates the movie with UTF-8 text, a header and a light blue background.
 * parseShapeFile reads shapefile features and passes each one to addGeometry. addGeometry sends
 * points to addLable, multipolygon rings to addPolygon and multilinestring parts to addLine. Each
 * of these defines a shape or a text field and places it on the display list. Coordinates are
 * scaled by iRate and y is negated, because SWF y grows downward. addFrame ends a frame, setBounds
 * sets the frame size, and encodeToFile writes the result.
 */
package com.evverex.swf;

import com.flagstone.transform.Background;
import com.flagstone.transform.CharacterEncoding;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.font.DefineFont2;
import com.flagstone.transform.linestyle.LineStyle1;
import com.flagstone.transform.text.DefineTextField;
import com.flagstone.transform.util.font.AWTDecoder;
import com.flagstone.transform.util.shape.Canvas;
import com.flagstone.transform.util.text.CharacterSet;
import com.flagstone.transform.util.text.TextTable;
import com.evverex.corer.IMParser;
import com.evverex.corer.MParser;
import com.evverex.geometry.MPoint;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

/*
 * 
 * Flash图层解析器
 * 主要解析一系列的数据元素，包括线状、点状以及多边形图层。
 */

public class SWFParser extends MParser implements IMParser {
	/**
	 * Every add method appends tags here in call order, so the order of calls becomes the order of
	 * the SWF tag stream.
	 */
	public Movie movie=null ; 
	/**
	 * Created once by addHeader; setBounds and setCompressed change it in place, and addTime reads
	 * its frame size.
	 */
	public MovieHeader header=null ; 
	
	private final String VERSION="1.0"; 
	/**
	 * Next character identifier: each font, text field or shape takes the current value and
	 * advances it, so identifiers stay unique in the movie; addLable and addTime use two each.
	 */
	int uid=1;
	int iLayer=1 ;

 	double g_dMinArea=10000000; 
	/**
	 * Line and fill colors are read when a shape is built, so changing them affects only shapes
	 * added afterwards.
	 */
	Color pLineColor=Color.black;
	Color pFillColor=Color.WHITE ;
	/*
	 * Constructor ...
	 * init members.
	 */
	public SWFParser(){
		movie=new Movie();
		movie.setEncoding(CharacterEncoding.UTF8);
		// Added here so the header and background come before every shape tag; later addHeader
		// calls do nothing.
		addHeader() ;
	}
	
	public void addFrame(String lable){
		movie.add(ShowFrame.getInstance());
	}
	
	/**
	 * Dispatches on the JTS geometry type name, ignoring case; any other type, such as a plain
	 * Polygon, adds nothing and only prints its type.
	 */
	public void addGeometry(Geometry pGeo,String strName){
	    String strType=pGeo.getGeometryType() ;
		//decode geometry.
	    if(strType.equalsIgnoreCase("Point")){
	    	addLable((Point)pGeo, strName) ;
	    }
	    else if(strType.equalsIgnoreCase("MultiPolygon")){
			int iCount=pGeo.getNumGeometries() ;
			System.out.println("num:"+iCount);
			// Each member polygon becomes one shape for its outer ring and one more per hole;
			// holes are painted in the fill color on top of the outer ring rather than cut out of
			// it.
			for(int i=0;i<iCount;i++){
				Polygon pPoly=(Polygon) pGeo.getGeometryN(i) ;
				Coordinate[] pCoords=pPoly.getExteriorRing().getCoordinates() ;
				addPolygon(pCoords);
				int iringCount=pPoly.getNumInteriorRing() ;
				for(int innerN=0;innerN<iringCount;innerN++){
					pCoords=pPoly.getInteriorRingN(innerN).getCoordinates() ;
					addPolygon(pCoords);			
				}
			}
			// One label for the whole multipolygon, placed at its centroid, which can fall outside
			// the shape when the shape is concave or split into parts.
			addLable(pGeo.getCentroid(), strName) ;

		}else if(strType.equalsIgnoreCase("MultiLineString")){
			int iCount=pGeo.getNumGeometries() ;
			// Each line part becomes its own unfilled shape.
			for(int i=0;i<iCount;i++){
				StringBuffer sbBuffer=new StringBuffer() ;
				Coordinate[] pCoords=pGeo.getGeometryN(i).getCoordinates() ;
				addLine(pCoords);
			}
		}
		System.out.println(strType);
	}
	
	public void addHeader(){
		if(header==null){
			header=new MovieHeader();
			// At 0.5 frames per second, each frame ended by addFrame stays on screen for two
			// seconds.
			header.setFrameRate(0.5f);
			movie.add(header);
			movie.add(new Background(WebPalette.LIGHT_BLUE.color()));
		}
	}
	
	public void addLable(Point point,String name){
		try{
			
            // Converts the AWT Arial font into a Flash font definition; the character set limits
            // the embedded glyphs to those in name.
            AWTDecoder decoder = new AWTDecoder();
            Font font = new Font("Arial", Font.PLAIN, 8);

            decoder.read(font);


            com.flagstone.transform.util.font.Font decodedFont = (com.flagstone.transform.util.font.Font)decoder.getFonts().get(0);

            CharacterSet characterSet = new CharacterSet();

            characterSet.add(name);

            DefineFont2 fontDef = decodedFont.defineFont(uid++,characterSet.getCharacters());

            // 80 is the font height in twips (1/20 pixel), which gives 4-pixel text; the text
            // field below is set to the same height.
            TextTable layout = new TextTable(fontDef, 80);
            
            Bounds frameSize=header.getFrameSize();       
            Bounds textBounds = layout.boundsForText(name);
            
            movie.add(fontDef);
           
            // Uses the same scale and y flip as the shapes. For example, with an iRate of 100, a
            // point at y=2.5 gives y=-250; the int cast truncates toward zero.
            int x = (int)(iRate*point.getX());
            int y =-(int)(iRate*point.getY());

            DefineTextField text = new DefineTextField(uid++);

            text.setBounds(textBounds);
            text.setFontHeight(80);
            text.setFontIdentifier(fontDef.getIdentifier());
            text.setEmbedded(false);
            text.setColor(WebPalette.BLACK.color());
            text.setInitialText(name);
            text.setReadOnly(true);
            text.setAutoSize(true);

            movie.add(text);
            // Places the field at a depth equal to its identifier, so items added later draw above
            // earlier ones.
            movie.add(Place2.show(text.getIdentifier(), text.getIdentifier(), x, y));
			
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("error:"+e.getMessage());
		}
		
	}
	
	/**
	 * Draws an open polyline with no fill. It moves to the first point and draws a line to each
	 * following point, without adding a closing segment.
	 */
	public void addLine(Coordinate[] pCoords){
		Canvas colCanvas = new Canvas();
		
	      // Coordinates are given in twips, not pixels.
	      colCanvas.setPixels(false);
	      colCanvas.setLineStyle(getSolidLine(pLineColor));
	      int id=uid++;
	      for(int i = 0; i <pCoords.length ; ++i)
	      {
	    	  Coordinate pCoord=pCoords[i];
	    	  int m_x=(int) (pCoord.x *iRate)  ;
	    	  int m_y=-(int)(pCoord.y*iRate);
              if(i == 0){
 	        	  colCanvas.move(m_x,m_y);      	  
              }
	          else {
	        	  colCanvas.line(m_x,m_y);      	 
	          }
	      }

	      // The shape is placed at the origin because its coordinates are already absolute.
	      movie.add(colCanvas.defineShape(id));
	      movie.add(Place2.show(id, id, 0, 0));
		
	}
	
	//draw polygons [the path consists of several polygons]
	public void addLinePath(ArrayList pVector){
		// Each element is a SdeTableFigureWrap, and all of its rings go into one filled shape. The
		// fill color comes from the element's index through getSolidFill(int).
		int iNum=pVector.size() ;
		System.out.println("多边形个数："+iNum+"。");
		for(int n=0;n<iNum;n++){
			SdeTableFigureWrap tableFigure=(SdeTableFigureWrap)pVector.get(n);
			ArrayList pShapes=tableFigure.pShapes;
			
			Canvas colCanvas = new Canvas();
		      colCanvas.setPixels(false);
		      colCanvas.setFillStyle(getSolidFill(n));
		      int id=uid++;
		      for(int i = 0; i <pShapes.size() ; ++i){
		    	  ArrayList pCoords=(ArrayList)pShapes.get(i);
		    	  int[] pValue=toInt(pCoords) ;
		    	  colCanvas.move(pValue[0],pValue[1]);
		    	  // Stops before the last x,y pair and then returns to the first point. For a ring
		    	  // whose last point repeats the first, this draws the closing edge only once. For
		    	  // example, 4 points give 8 values, so lines go to indices 2 and 4 and then back
		    	  // to 0.
		    	  for(int j=2;j<pValue.length-2;j=j+2){
		    		  colCanvas.line(pValue[j],pValue[j+1]);
		    	  }
		    	  colCanvas.line(pValue[0],pValue[1]);
		    	  colCanvas.close();
              
		      }
		      movie.add(colCanvas.defineShape(id));
		      movie.add(Place2.show(id, id, 0, 0));
		}
		
	}
	
	/*
	 * draw the polygon ...
	 */
	public void addPolygon(Coordinate[] pCoords){
	      // Filled with pFillColor and outlined with pLineColor.
	      Canvas colCanvas = new Canvas();
	      colCanvas.setPixels(false);
	      colCanvas.setFillStyle(getSolidFill(pFillColor));
	      colCanvas.setLineStyle(getSolidLine(pLineColor));
	      int id=uid++;
	      for(int i = 0; i <pCoords.length ; ++i)
	      {
	    	  Coordinate pCoord=pCoords[i];
	    	  int m_x=(int) (pCoord.x *iRate)  ;
	    	  int m_y=-(int)(pCoord.y*iRate);
              if(i == 0){
 	        	  colCanvas.move(m_x,m_y);      	  
              }
	          else {
	        	  colCanvas.line(m_x,m_y);      	 
	          }
	      }
	      // close the ring back to the first point
	      Coordinate pCoord=pCoords[0];
	      int m_x=(int) (pCoord.x *iRate)  ;
    	  int m_y=-(int)(pCoord.y*iRate);
	      colCanvas.line(m_x,m_y);      	  
	      
	      colCanvas.close();
	      movie.add(colCanvas.defineShape(id));
	      movie.add(Place2.show(id, id, 0, 0));
	}
	
	/**
	 * Objects that are not a MovieTag are only reported on standard output.
	 */
	public void addTag(Object tag) {
		if(tag instanceof MovieTag){
			movie.add((MovieTag)tag);
		}else
			System.out.println("object is not the type of MovieTag !");
	}

	/**
	 * Centers the string near the top of the frame at 480 twips high. Placement reads the header
	 * frame size, so setBounds must be called before this.
	 */
	public void addTime(String sTime){
		if(sTime == null){
			System.out.print("str is null...");
			return ; 
		}
		 try
		  {
			 
         AWTDecoder decoder = new AWTDecoder();
         Font font = new Font("Arial", Font.PLAIN, 24);

         decoder.read(font);


         com.flagstone.transform.util.font.Font decodedFont = (com.flagstone.transform.util.font.Font)decoder.getFonts().get(0);

         CharacterSet characterSet = new CharacterSet();

         characterSet.add(sTime);

         DefineFont2 fontDef = decodedFont.defineFont(uid++,characterSet.getCharacters());

         TextTable layout = new TextTable(fontDef, 480);
         
         Bounds frameSize=header.getFrameSize();       
         Bounds textBounds = layout.boundsForText(sTime);
         
         movie.add(fontDef);
         
         // For example, frame minX 0, width 12000 and text width 2000 give x = 0 + 6000 - 1000 =
         // 5000; y is the frame top plus the text height plus 10 twips.
         int x = (frameSize.getMinX()+frameSize.getWidth()/2)-textBounds.getWidth()/2;
         int y = frameSize.getMinY()+textBounds.getHeight()+10;

         DefineTextField text = new DefineTextField(uid++);

         text.setBounds(textBounds);
         text.setFontHeight(480);
         text.setFontIdentifier(fontDef.getIdentifier());
         text.setEmbedded(false);
         text.setColor(WebPalette.BLACK.color());
         text.setInitialText(sTime);
         text.setReadOnly(true);
         text.setAutoSize(true);

         movie.add(text);
         movie.add(Place2.show(text.getIdentifier(), text.getIdentifier(), x, y));
		  }catch(Exception e){
			  e.printStackTrace();
			  System.out.println("error:"+e.getMessage());
		  }
		
		
	}
	
	
	/**
	 * read a movie from SWF file ...
	 */
	public void decodeFromFile(String strPath) {
		// Errors are printed and swallowed, so a caller gets no sign that the read failed.
		try {
			movie.decodeFromFile(new File(strPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * encode to file ...
	 * @see com.evverex.corer.IMParser#encodeToFile(java.lang.String)
	 */
	public void encodeToFile(String filepath){
		// Errors are printed and swallowed, so a caller gets no sign that the write failed.
		try {
			movie.encodeToFile(new File(filepath));
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	
	/*
	 * get the solid fill color.
	 */
	public SolidFill getSolidFill(int i){
		Color pColor;
		// Uses the i-th entry of m_Color while i is below iColorNum and falls back to red
		// otherwise.
		if(i<iColorNum){
			pColor=m_Color[i];
		}else{
			pColor=Color.RED; 
		}
		// Only red, green and blue are copied, so any alpha in the AWT color is dropped.
		com.flagstone.transform.datatype.Color pSColor=new com.flagstone.transform.datatype.Color(pColor.getRed(),pColor.getGreen(),pColor.getBlue());
		SolidFill sFill=new SolidFill(pSColor);
		return sFill ;
	}
	
	public SolidFill getSolidFill(Color pColor){
		com.flagstone.transform.datatype.Color pSColor=new com.flagstone.transform.datatype.Color(pColor.getRed(),pColor.getGreen(),pColor.getBlue());
		SolidFill sFill=new SolidFill(pSColor);
		return sFill ;
	}
	
	public LineStyle1 getSolidLine(Color pColor){
		com.flagstone.transform.datatype.Color pSColor=new com.flagstone.transform.datatype.Color(pColor.getRed(),pColor.getGreen(),pColor.getBlue());
		LineStyle1 sLine=new LineStyle1(0,pSColor);
		return sLine ;
	}
	
	//lable ... tool ...
	public String getValue(SimpleFeature sf,String field){
		// A missing attribute becomes the text "null", because String.valueOf turns null into that
		// word.
		return ""+String.valueOf(sf.getAttribute(field)) ;
	}

	public String getVersion() {
		return VERSION;
	}
	
	/*
	 * to draw the geometry directly.
	 */
	public void parseShapeFile(String sFile){
		// Reads every feature of the shapefile's first type and decodes attribute text as GBK.
		// Each default geometry is drawn with its NAME attribute as the label. Any exception ends
		// the loop and is only printed.
		try{
			  File file = new File(sFile);
			           
			   ShapefileDataStore storeOld = new ShapefileDataStore(file.toURI().toURL());

			   //中文编码
			   Charset csGBK = Charset.forName("GBK") ;
			   storeOld.setStringCharset(csGBK);
	
			   FeatureIterator it = storeOld.getFeatureSource(storeOld.getTypeNames()[0]).getFeatures().features();
	
			   while(it.hasNext())//遍历fs的特征
		       {
			    SimpleFeature sf = (SimpleFeature) it.next();
			    Geometry pGeo=(Geometry) sf.getDefaultGeometry();
			    String sName=getValue(sf,"NAME");
			    addGeometry(pGeo, sName) ;
			    
			    System.out.println("===>"+sName);
		      }
			   
			 
		 }catch (Exception e) {
			 e.printStackTrace();
		 }		

	}
	
	public void setBounds(int iMinX,int iMinY,int iMaxX,int iMaxY){
		if(header == null){
			addHeader() ;
		}
		// Negates and swaps the y limits to match the y flip used when drawing; for example, y
		// 176103..561103 becomes -561103..-176103.
		Bounds bounds=new Bounds(iMinX,-iMaxY,iMaxX,-iMinY);
		header.setFrameSize(bounds);
	}

	public void setCompressed(boolean bIsCompress) {
		// Creates the header first if it does not exist yet, so the setter has an object to
		// change.
		addHeader() ;
		header.setCompressed(bIsCompress);
	}
	
	public void setFillColor(Color pColor){
		pFillColor=pColor ;
	}
	
	public void setLineColor(Color pColor){
		pLineColor=pColor ;
	}
	
	public void setMinArea(double dMinArea){
		g_dMinArea=dMinArea ;
	}
	
	/**
	 * Flattens the MPoint list into x,y pairs scaled by iRate, with y negated; n points give 2n
	 * ints.
	 */
	protected  int[] toInt(ArrayList coords){
		  int []  pValue=new int[coords.size()*2] ;

		  for(int i=0;i<coords.size();i++){
			MPoint pPoint=(MPoint)coords.get(i);
			pValue[i*2]=(int)(pPoint.x*iRate) ;
			pValue[i*2+1]=(int)(-pPoint.y*iRate) ;
		  }
		  return pValue;      
	}
	
	//for unit test...
	public static void main(String []  args){
		try{
		    // Puts a polygon layer in frame one and a red line layer in frame two, then sets the
		    // bounds just before writing. That order works here because no addTime call needs the
		    // frame size earlier.
		    SWFParser swf=new SWFParser() ;
		    swf.addHeader() ;
		    swf.setLineColor(Color.black);
		    swf.setFillColor(Color.WHITE) ;
		    swf.parseShapeFile("E:\\ezmap\\data\\china\\shp\\SJXZQ_PG.shp") ;
		    swf.addFrame("") ;
		    swf.setLineColor(Color.red);
		    swf.parseShapeFile("E:\\ezmap\\data\\china\\shp\\ZYTL_PL.shp");
		    swf.addFrame("");
		   

			//设置flash边界......
		    swf.setBounds(733764,176103,1353764,561103);
		    swf.encodeToFile("d://layer_open.swf");
		    
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
