/*
 * Builds a single-frame SWF movie of filled, smoothed polygons. main picks the output name and
 * CreatSwf encodes a Movie filled by createMovie. The polygon data comes from
 * fetchSWFShapeTableData, which opens a map document, runs a geoprocessing tool and turns each
 * feature's ring points into a shape string held in an SdeTableFigureWrap. createMovie splits each
 * string into parts, scales and flips the coordinates, draws each part as a closed curved outline
 * with its own shape ID and sizes the frame to the union of the drawn bounds. Static fields such
 * as str, m_Color and coordinate are shared by every instance and call. createMovie_bak draws the
 * same way from '@'-separated text in str.
 */
package com.evverex.swf;

import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geoprocessing.GeoProcessor;
import com.esri.arcgis.system.IVariantArray;
import com.esri.arcgis.system.VarArray;
import com.flagstone.transform.Background;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.Place2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.Color;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.util.shape.Canvas;
import com.evverex.util.MHelper;
import com.mygis.contour.core.ContourForEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class mygisPolygon
{
	//-----------------------------------------+-----------------------------------------|
	//定义变量|
	//-----------------------------------------+-----------------------------------------|
		public static String str = "";
		/**
		 * File that both movie builders load into str while str is still empty; only
		 * createMovie_bak splits that text into polygons.
		 */
		public static String strFileName ="F:\\working_demo\\java\\Testyl\\new\\NodeTree.xml";
	    //颜色设置
	    static Color[] f_Color = null;
	    /**
	     * Scaled integer coordinates of the part being drawn, with x at even and y at odd indices;
	     * it is replaced for each part.
	     */
	    static int[]  coordinate;
	    static int[]  coordinateVect;
	    /**
	     * Number of ';' parts in the polygon currently being drawn.
	     */
	    static int    length; 
	    /**
	     * Fill colour per polygon index; it is only built while null, so colours chosen on the
	     * first call are kept for later calls.
	     */
	    public static java.awt.Color[] m_Color = null;
	//-----------------------------------------+-----------------------------------------|
	//主函数|
	//-----------------------------------------+-----------------------------------------|
	public static void main(String[] args)
	{
		try 
		{
			String fileName=null;
			   
			if (args.length == 0) 
			{
				// Output name used when no argument is given.
				fileName = "MBasicShapes3.swf"; 
			} 
			else 
			{
				fileName = args[0]; 
			}
			
			new mygisPolygon().CreatSwf(fileName);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();      
		}
	}
	
	 /**
	  * Reads the whole file as text in the platform default charset, 30 chars at a time. On any
	  * exception it prints the trace and returns whatever was read so far, which is empty if the
	  * file cannot be opened.
	  */
	 public static String readFileByChars(String fileName) { 
		    String str = "";     
	        Reader reader=null; //创建流对象    
	        try {      
	            System.out.println("以字符为单位读取文件内容，一次读多个字节：");    
	            char[] tempchars = new char[30];      
	            int charread = 0;      
	            reader = new InputStreamReader(new FileInputStream(fileName)); 
	            // 读入多个字符到字符数组中，charread为一次读取字符数     
	            while ((charread = reader.read(tempchars)) != -1)     
	            {      
	                // 屏蔽掉\r不显示      
	                if ((charread == tempchars.length)     
	                        && (tempchars[tempchars.length - 1] != '\r'))     
	                {      
	                    // A full 30-char chunk whose last char is not '\r' is appended in one go;
	                    // any other chunk is copied char by char with every '\r' skipped.
	                    str+=String.valueOf(tempchars);      
	                } 
	                else
	                {      
	                    for (int i = 0; i < charread; i++)
	                    {      
	                        if (tempchars[i] == '\r') 
	                        {      
	                            continue;      
	                        } 
	                        else 
	                        {      
	                        	str+=String.valueOf(tempchars[i]);      
	                        }      
	                    }      
	                }      
	             }      
	        } 
	        catch (Exception ex)
	        {      
	            ex.printStackTrace();      
	        } 
	        finally
	        {      
	            if (reader != null) 
	            {      
	                try 
	                {      
	                    // The reader is closed even after a failed read, and errors on close are
	                    // ignored.
	                    reader.close();      
	                } catch (IOException ex) 
	                {      
	                    
	                }      
	            }      
	        }     
	        return str;      
	  }      

	//-----------------------------------------+-----------------------------------------|
	//通过变长数组创建SWF|
	//-----------------------------------------+-----------------------------------------|
	 public void CreatSwf(String fileName)
	 {
		// Errors while building or writing the movie are printed, not rethrown, so callers get no
		// signal of failure.
		try  
		{
		   mygisPolygon creatpolygon = new mygisPolygon();
           Movie movie = new Movie();
           // The movie must be fully built before encodeToFile, because the header's frame size is
           // only set at the end of createMovie.
           creatpolygon.createMovie(movie);
           movie.encodeToFile(new File(fileName));   
		} 
		catch (Exception e) 
		{
		   e.printStackTrace();
		}
	 }
	
	 /**
	  * 将各多边形以平滑曲线绘制到影片中，并以全部图形的外包络框作为影片大小
	  */
	public void createMovie(Movie movie)
	{
		  // Running union of the bounds of drawn parts, in scaled units; if nothing is drawn it
		  // stays all zero.
		  int Xmin=0;
		  int Xmax=0;
		  int Ymin=0;
		  int Ymax=0;
		  //Canvas类的实例 
		  //画笔设置 
		  Canvas canvas = new Canvas();
		  // Tells the canvas that the coordinates passed to it are not in pixels.
		  canvas.setPixels(false);
		  //显示对象ID 
		  int shapeID = 1;  
		  // set up the movie header   
	      MovieHeader header = new MovieHeader();
	      header.setFrameRate(10.0f);
	      // The header is added first but gets its frame size only after every shape's bounds are
	      // known; that works because encoding happens later.
	      movie.add(header); 
	      movie.add(new Background(WebPalette.LIGHT_BLUE.color()));
		  
	      if(str=="")
	      {   
			// Loaded once while str is still the initial empty literal; the shapes below come from
			// the feature data, not from this text.
			str = readFileByChars(strFileName);
	      }
		  
	      //SDE图形集合
	      ArrayList gisContainerCollection = fetchSWFShapeTableData();
	      //多边形个数
	      int m = gisContainerCollection.size();	      	      
	      // One entry per feature, each holding one shape string.
	      System.out.println("多边形个数："+m+"。");
	      boolean hasBounds = false;
	      if(m_Color==null)
	      {
	    	  m_Color = new java.awt.Color[m];
	    	  // The first six polygons get fixed colours, the first three from hex strings; later
	    	  // indices stay null and become red below.
	    	  if(m>0)m_Color[0] = MHelper.parseToColor("035fee");
	          if(m>1)m_Color[1] = MHelper.parseToColor("00c7e8");
	          if(m>2)m_Color[2] = MHelper.parseToColor("eecb4b");
	          if(m>3)m_Color[3] = java.awt.Color.cyan;
	          if(m>4)m_Color[4] = java.awt.Color.GREEN; 
	          if(m>5)m_Color[5] = java.awt.Color.lightGray; 
	      }
	      // SWF colours converted from m_Color, index by index.
	      f_Color = new Color[m];
		  for(int i = 0;i<m;i++)
		  {
			 if(m_Color[i]==null)
		     {m_Color[i] = java.awt.Color.red;}
			 
			 String[] shapeStr = null;
			 SdeTableFigureWrap a_poly = (SdeTableFigureWrap)gisContainerCollection.get(i);
			 // Each ';' segment is one part, a flat list of x,y values.
			 shapeStr = a_poly.getStrShape().split(";");
			 length = shapeStr.length;
			    
			 if(length >1)
			 {
				System.out.println("复杂多边形-");
			 }						     
			 else
			 {
				System.out.println("普通多边形-");
			 }
			 ///////////////////////////////////////////////////////////////////////
			 //设置画笔
			 ///////////////////////////////////////////////////////////////////////	
			 // set up canvas   
			 canvas.clear(); 
			     
			 //set the fill style for the interior of the shape   
			 f_Color[i]=new Color(m_Color[i].getRed(),m_Color[i].getGreen(),m_Color[i].getBlue());
			 canvas.setFillStyle(new SolidFill(f_Color[i]));   
				   
			 for (int j=0;j<length ;j++ )
			 {
				  String[] points = shapeStr[j].split(",");
				  //坐标数不足30的图形不绘制
				  if(points.length>=30)
				  {
					  // Only parts with at least 30 values (15 points) are drawn; shorter or empty
					  // parts are skipped but still use up a shape ID below.
					  coordinate = new int[points.length];
					  coordinateVect = new int[points.length];
					  for(int k = 0;k < points.length; k++)   
					  {   
						  try {
							  float f = Float.parseFloat(points[k]);
							  // Scales by 100 and rounds; e.g. x 1.5 becomes 150 and y 2.25
							  // becomes 225, then -225 below.
							  coordinate[k]=(int)Math.round(f*100);
							  //Y坐标取反
							  if(k%2==1) 
							  { 
							      // Y is negated because SWF y grows downward.
							      coordinate[k] = -coordinate[k];
							  }
						  } catch (Exception e) {
							  // A value that fails to parse stays 0 in the array and drawing goes
							  // on.
							  System.out.println("points:"+points[k]);
							  e.printStackTrace();
						  } 
					  }    
					  //计算边界
					  int minX,minY,maxX,maxY;
					  minX = coordinate[0];minY = coordinate[1];
					  maxX = coordinate[0];maxY = coordinate[1];
					  // The scan starts at the second point and steps one x,y pair at a time.
					  for(int k = 2;k < coordinate.length; k=k+2) 
					  {  
						  if(minX > coordinate[k])minX = coordinate[k];
						  if(maxX < coordinate[k])maxX = coordinate[k];
						
						  if(minY > coordinate[k+1])minY = coordinate[k+1];
						  if(maxY < coordinate[k+1])maxY = coordinate[k+1];
					  }  							 	
					  System.out.println("边界:");
					  System.out.print(minX+","+maxX+","+minY+","+maxY+"；");	

					  // A fresh canvas for each part, so every defineShape holds exactly one part.
					  canvas = new Canvas();
					  canvas.setPixels(false);
					  // 画图形
					  //set the fill style for the interior of the shape   
					  canvas.setFillStyle(new SolidFill(f_Color[i]));   
					  //以相邻两点的中点为端点、各点为控制点绘制闭合的平滑曲线
					  canvas.move((coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);
					  // Midpoints use integer division, which truncates. E.g. with points
					  // (0,0),(100,0),(100,100) the pen starts at (50,0); this loop adds a curve
					  // with control (100,0) that ends at (100,50); the closing curve then uses
					  // (100,100) as control and ends back at (50,0).
					  for(int k=2;k<coordinate.length-2;k=k+2)
					  {
						  canvas.curve(coordinate[k],coordinate[k+1],(coordinate[k]+coordinate[k+2])/2,(coordinate[k+1]+coordinate[k+3])/2);
					  }   
					  // The closing curve uses the last point as control and ends at the starting
					  // midpoint, which closes the outline.
					  canvas.curve(coordinate[coordinate.length-2],coordinate[coordinate.length-1],(coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);   
					  canvas.close();
					  
					  // extract the shape defined in Canvas and add to the Movie   
					  movie.add(canvas.defineShape(shapeID));   
					  // place the shape on the display list   
					  movie.add(Place2.show(shapeID, shapeID, 0, 0));
					  
					  // From the second drawn part on, the new bounds are widened by the earlier
					  // union; e.g. Xmin -50 and a new minX of 10 leave minX at -50.
					  if(hasBounds)
					  {
						  if(Xmin > minX) minX = minX; else minX = Xmin;
						  if(Xmax < maxX) maxX = maxX; else maxX = Xmax;
						  
						  if(Ymin > minY) minY = minY; else minY = Ymin;
						  if(Ymax < maxY) maxY = maxY; else maxY = Ymax;
					  }
					  
					  Xmin = minX;
					  Xmax = maxX;
					  Ymin = minY;
					  Ymax = maxY;
					  hasBounds = true;
				  }//End if
				  // Counts every part, drawn or not, so IDs can have gaps.
				  shapeID = shapeID + 1;
			 }//End for
		  }//End for
		
		  // A single frame shows all placed shapes.
		  movie.add(ShowFrame.getInstance());   
		  
		  // Bounds take their arguments in the order xmin, ymin, xmax, ymax.
		  header.setFrameSize(new Bounds(Xmin,Ymin,Xmax,Ymax));  
		  
		  System.out.println("显示外包络框："+Xmin+","+Xmax+","+Ymin+","+Ymax+"；");			
	 }
	 
	 /**
	  * Same drawing as createMovie, but the polygons come from str split on '@'. Every part is
	  * drawn whatever its size. There is no per-value parse guard, so a bad number throws out to
	  * CreatSwf's handler.
	  */
	 public void createMovie_bak(Movie movie) 
	 {
		  int Xmin=0;
		  int Xmax=0;
		  int Ymin=0;
		  int Ymax=0;
		  //Canvas類的實例 
		  //畫筆設置 
		  Canvas canvas = new Canvas();
		  canvas.setPixels(false);
		  //顯示對象ID 
		  int shapeID = 1;  
		  // set up the movie header   
	      MovieHeader header = new MovieHeader();
	      header.setFrameRate(10.0f);
	      movie.add(header); 
	      movie.add(new Background(WebPalette.LIGHT_BLUE.color()));
		  
	      if(str=="")
	      {   
			str = readFileByChars(strFileName);
	      }
		  
		  //多邊形個數(各多邊形用"@"號隔開)
		  String[] shapeArrCount = str.split("@");
	      // split returns at least one element, so m is at least 1 and m_Color[0] below is always
	      // in range.
	      int m = shapeArrCount.length;
	      
	      System.out.println("多边形个数："+m+"。");
	      if(m_Color==null)
	      {
	    	  m_Color = new java.awt.Color[m];
	    	  m_Color[0] = java.awt.Color.red; 
	          if(m>1) m_Color[1] = java.awt.Color.blue; 
	          if(m>2) m_Color[2] = java.awt.Color.yellow; 
	          if(m>3) m_Color[3] = java.awt.Color.cyan; 
	          if(m>4) m_Color[4] = java.awt.Color.GREEN; 
	          if(m>5) m_Color[5] = java.awt.Color.lightGray; 
	      }
	      f_Color = new Color[m];
	      
		  for(int i = 0;i<m;i++)
		  {
			 if(m_Color[i]==null)
		     {m_Color[i] = java.awt.Color.red;}
			     
			 String[] shapeStr = null;
			 String a_poly = shapeArrCount[i];
			 shapeStr = a_poly.split(";");
				 
			 length = shapeStr.length;
			 if(length >1)
			 {
				System.out.println("复杂多边形-");
			 }						     
			 else
			 {
				System.out.println("普通多边形-");
			 }
			 ///////////////////////////////////////////////////////////////////////
			 //設置畫筆
			 ///////////////////////////////////////////////////////////////////////	
			 // set up canvas   
			 canvas.clear(); 
			     
			 //set the fill style for the interior of the shape   
			 f_Color[i]=new Color(m_Color[i].getRed(),m_Color[i].getGreen(),m_Color[i].getBlue());
			 canvas.setFillStyle(new SolidFill(f_Color[i]));   
				   
			 for (int j=0;j<length ;j++ )
			 {
				  String[] points = shapeStr[j].split(",");
				  coordinate = new int[points.length];
				  coordinateVect = new int[points.length];
			      for(int k = 0;k < points.length; k++)   
				  {
					float f = Float.parseFloat(points[k]);
					coordinate[k]=(int)Math.round(f*100);
					//Y坐标取反
					if(k%2==1) 
					{ 
						coordinate[k] = -coordinate[k];
					} 
			      }
			      //生成边界
				 int minX,minY,maxX,maxY;
			   	 minX = coordinate[0];minY = coordinate[1];
			     maxX = coordinate[0];maxY = coordinate[1];
			     for(int k = 2;k < coordinate.length; k=k+2) 
			     {  
					if(minX > coordinate[k])minX = coordinate[k];
					if(maxX < coordinate[k])maxX = coordinate[k];
						
					if(minY > coordinate[k+1])minY = coordinate[k+1];
					if(maxY < coordinate[k+1])maxY = coordinate[k+1];
			     }  							 	
				 System.out.println("边界:");
				 System.out.print(minX+","+maxX+","+minY+","+maxY+"；");
				 canvas = new Canvas();
				 canvas.setPixels(false);
				 
			     //设置画笔
			     canvas.setFillStyle(new SolidFill(f_Color[i]));   
			     // The pen first moves to the first point and then to the midpoint of the first
			     // two; the outline starts at the second position.
			     canvas.move(coordinate[0],coordinate[1]);
			     canvas.move((coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);
			     for(int k=2;k<coordinate.length-2;k=k+2)
			     {
			    	  canvas.curve(coordinate[k],coordinate[k+1],(coordinate[k]+coordinate[k+2])/2,(coordinate[k+1]+coordinate[k+3])/2);
			     }   
			     canvas.curve(coordinate[coordinate.length-2],coordinate[coordinate.length-1],(coordinate[0]+coordinate[2])/2,(coordinate[1]+coordinate[3])/2);   
			     canvas.close();
			      
			     movie.add(canvas.defineShape(shapeID));   
			     movie.add(Place2.show(shapeID, shapeID, 0, 0));
			      
			     // The very first part (i and j both 0) seeds the bounds, and every later part is
			     // merged into them.
			     if(j!=0 || i !=0)
			     {
			    	  if(Xmin > minX) minX = minX; else minX = Xmin;
			    	  if(Xmax < maxX) maxX = maxX; else maxX = Xmax;
			    	  
			    	  if(Ymin > minY) minY = minY; else minY = Ymin;
			    	  if(Ymax < maxY) maxY = maxY; else maxY = Ymax;
			     }
			      
			     Xmin = minX;
			     Xmax = maxX;
			     Ymin = minY;
			     Ymax = maxY;
			     // Here the ID is only advanced for drawn parts, since every part is drawn.
			     shapeID = shapeID + 1;
			 }//End for
		  }//End for
		  
		  movie.add(ShowFrame.getInstance());   
		  
		  header.setFrameSize(new Bounds(Xmin,Ymin,Xmax,Ymax));  
		  
		  System.out.println("显示外包络框："+Xmin+","+Xmax+","+Ymin+","+Ymax+"；");			
		  
	 }
	 
	/**
	 * Opens a map document, runs a toolbox tool on two shapefiles, then reads each feature of
	 * layer "B000" into an SdeTableFigureWrap. On an exception it prints the error and returns the
	 * features collected so far.
	 */
	public ArrayList fetchSWFShapeTableData()
	{
		ArrayList DataArray = new ArrayList();
		
		try 
		{
			  String mxdPath = "F:/working_demo/java/MapChart/data/shp/test.mxd";
			  ContourForEngine engine = new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
			  engine.setRasterPath("F:/test/Engine");
			  engine.openMxd(mxdPath);
			  
			  System.out.println("GP处理程序运行.....");
			  
			  //GP处理程序
		      GeoProcessor gp = new GeoProcessor();
		      // Lets the tool replace existing output data.
		      gp.setOverwriteOutput(true);
		      //设置输出历史日志
		      gp.setLogHistory(true);
		      gp.addError("addError");
		      gp.addWarning("addWarning");
		     
		      //加载工具箱
		      gp.addToolbox("F:\\working_demo\\java\\toolbox\\mygisroad.tbx");
		      
		      //输入参数
		      IVariantArray parameters = new VarArray();
		      // The tool takes these two paths as positional parameters, in this order.
		      parameters.add("F:\\tmp\\FC\\2.shp");
		      parameters.add("F:\\tmp\\FC\\mygis_wujie.shp");
		      //执行工具
		      gp.execute("leida3", parameters, null);
		     
		      System.out.println("GP处理程序运行.....结束");
				  
			  IFeatureClass featureclass = ((IFeatureLayer) engine.getLayer("B000")).getFeatureClass();
			  
			  // A null filter counts every feature in the class.
			  int iFeatureCount = featureclass.featureCount(null);
			  
			  for (int i = 0; i < iFeatureCount; i++)
              {
        		  IFeature feature = featureclass.getFeature(i);
                  		
                  // Each part of the feature's shape is read from its geometry collection.
                  IGeometryCollection pGeometryCollection = (IGeometryCollection) feature.getShape();
                  
                  StringBuffer strbuf = new StringBuffer();
                  SdeTableFigureWrap a_sdetable = new SdeTableFigureWrap();
                  for (int j = 0; j < pGeometryCollection.getGeometryCount(); j++)
                  {
                        IGeometry pGeometry = pGeometryCollection.getGeometry(j);
                        //只取环(类型11)的点，不取多边形(类型4)
                        if (pGeometry.getGeometryType() != 4 && pGeometry.getGeometryType() == 11)
                        {
		                    IPointCollection ppointCollection = (IPointCollection) pGeometry;		                   
		                    for (int k = 0; k < ppointCollection.getPointCount(); k++)
		                    {
		                        IPoint ppoint = ppointCollection.getPoint(k);
		                        // Points in a ring are written as "x,y,x,y"; e.g. (1,2),(3,4)
		                        // gives "1.0,2.0,3.0,4.0".
		                        if ((k != 0))
		                        {
		                        	strbuf.append(",");
		                        }
		                        strbuf.append(ppoint.getX() + ",");
		                        strbuf.append(ppoint.getY());
		                    }	       
                        } else
                        {
                            System.out.println("dddd");
                        }		                    
                        // A ';' follows every part but the last, skipped parts included, so a
                        // skipped part leaves an empty segment that createMovie ignores as too
                        // short.
                        if (j != pGeometryCollection.getGeometryCount() - 1)
                        {
                        	strbuf.append(";");
                        }
                  }
                  
                  // Only the shape string is filled; attributes and the other fields keep their
                  // defaults.
                  a_sdetable.strShape = strbuf.toString();
                  DataArray.add(a_sdetable);                	  
                  
                  if (feature != null)
                  {
                	  feature.getExtent();
                  }
              }
              //释放所有的空间对象
              engine.releaseAll();	
              return DataArray;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println("GP处理程序运行.....错误:"+e.getMessage());
		}
		
		// Reached only after an exception.
		return DataArray;
	}
}
