/*
 * Turns polygon rings into an SWF movie and can read such a movie back frame by frame. Radar files
 * go through getLeidaData: the file is parsed, a shapefile is built by the geoprocessing tool
 * (GeoProc) when it is missing, and getShapeTableData reads the rings back. addLinePath or a curve
 * variant then scales the rings to integers, draws them as filled shapes and ends one frame. All
 * drawing methods share the movie, the uid counter and pLastLayer. Call the constructor, then
 * addHeader, then setBounds, then add the frames, then encodeToFile. convertSWF2Polygons decodes a
 * movie and groups it into one swfFrame per ShowFrame.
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
import com.esri.arcgis.geometry.IRing;
import com.esri.arcgis.geoprocessing.GeoProcessor;
import com.esri.arcgis.system.IVariantArray;
import com.esri.arcgis.system.VarArray;
import com.flagstone.transform.Background;
import com.flagstone.transform.CharacterEncoding;
import com.flagstone.transform.Movie;
import com.flagstone.transform.MovieAttributes;
import com.flagstone.transform.MovieHeader;
import com.flagstone.transform.MovieTag;
import com.flagstone.transform.Place2;
import com.flagstone.transform.Remove2;
import com.flagstone.transform.ShowFrame;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.fillstyle.SolidFill;
import com.flagstone.transform.font.DefineFont2;
import com.flagstone.transform.shape.Curve;
import com.flagstone.transform.shape.DefineShape2;
import com.flagstone.transform.shape.Line;
import com.flagstone.transform.shape.Shape;
import com.flagstone.transform.shape.ShapeRecord;
import com.flagstone.transform.shape.ShapeStyle;
import com.flagstone.transform.text.DefineText2;
import com.flagstone.transform.text.DefineTextField;
import com.flagstone.transform.util.font.AWTDecoder;
import com.flagstone.transform.util.shape.Canvas;
import com.flagstone.transform.util.text.CharacterSet;
import com.flagstone.transform.util.text.TextTable;
import com.evverex.geometry.MPoint;
import com.evverex.leida.LeidaFilenameFilter;
import com.evverex.leida.LeidaType;
import com.evverex.util.MHelper;
import com.mygis.contour.core.ContourForEngine;
import com.mygis.contour.core.Coordinate;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 将多边形数据写成SWF动画，并能从SWF文件中解析出各帧。
 */
public class MSWF_write {
	/**
	 * Toolbox file and tool name that GeoProc(ContourForEngine, ArrayList, String) runs to clip
	 * the generated point data. The clip shapefile below is passed as the tool's second parameter.
	 */
	public static String strToolboxPath="F:\\working_demo\\java\\toolbox\\mygisroad.tbx";
	public static String strToolFunc="LeiDaOK";
	public static String strClipShape="F:/test/FC/china_pg.shp";
	/**
	 * When not blank, replaces the default output directory that getLeidaData uses for generated
	 * shapefiles, which is the working directory plus "data".
	 */
	public static String strDataPath="";
	
	public static Logger logger=Logger.getLogger(MSWF_write.class);
	/**
	 * 面积小于某值，不进行绘制*/
	public static double g_dMinArea=10000000;
	/**
	 * When true, getShapeTableData passes each kept ring through MHelper.dealWithHis, together
	 * with the ring's exterior flag, before storing it.
	 */
	public static boolean g_bISRemove=true;
	/**
     * 与movie建立一对一关系，是动画中有关的变量，它在这个属性里添加他，就相当于他在movie中才起作用。
     */
    public Movie movie = null;
    /**
     * Set by addHeader. setBounds writes the frame size into this same object and addTime reads
     * it, so addHeader must run before either of them.
     */
    public MovieHeader header=null;
    public String strTitle=null;
    /**
     * 被放大了多少倍，如果坐标都很小，就需要放大它们；*/
    int iRate=100;
    /**
     * Fill palette indexed by a polygon's position in the input list; initColor fills it from the
     * constructor.
     */
    public Color m_Color[];
    //颜色个数
    int iColorNum=6;
    //形状的唯一标识，线性的值不能大于int的最大值；
    int uid = 1;
    int iLayer=1;
    /**
     * Engine used to create, clip and reopen shapefiles. When a caller passes one in, releaseAll
     * releases that same object.
     */
    public ContourForEngine pCoutour=null;
    /**
     * Identifiers of everything placed in the latest frame. Every shape and title field is placed
     * at a depth equal to its identifier, so clearLayer can turn these into Remove2 tags at the
     * start of the next frame.
     */
    public ArrayList pLastLayer=new ArrayList();
    /**
     * Uses UTF-8 so the title text is encoded as UTF-8 and builds the palette. With a null engine
     * it opens a default projection, raster directory and map document instead of using the
     * caller's.
     */
    public MSWF_write(ContourForEngine pCoutor0){
        movie = new Movie();
        movie.setEncoding(CharacterEncoding.UTF8);
        initColor();
        if(pCoutor0!=null){
        	pCoutour=pCoutor0;
        }
        else{
        	pCoutour=new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
        	pCoutour.setRasterPath("F:/test/Engine");
        	pCoutour.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");
        }
    }
  
    /**
     * Builds one movie that plays a boundary frame from a fixed shapefile, then one frame per
     * ".latlon" radar file. Each addLinePath call removes the previous frame's shapes first, so
     * the frames replace each other. The title set here appears on the boundary frame;
     * getLeidaData then overwrites it with each file's time.
     */
    public static void buildMutiFrame() {
		try {			

			ContourForEngine pCoutour=new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
	        	pCoutour.setRasterPath("F:/test/Engine");
	        	pCoutour.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");
	        	
			MSWF_write mWrite=new MSWF_write(pCoutour);
			//添加头
			mWrite.addHeader();
		    // Bounds are in degrees; setBounds scales and flips them. This must run before
		    // addLinePath, because addTime centres the title using the header's frame size.
		    mWrite.setBounds(73.37646, 17.61034, 135.37646, 56.11034);
		    
			File sourceFile=new File("F:\\working_demo\\java\\雷达图调研\\雷达数据");

			// The threshold is static, so this value applies to every instance from here on.
			mWrite.setMinArea(50000000);
			mWrite.setTitle("2012-02-10 03:40:00");
			mWrite.addLinePath(mWrite.getShapeTableData("F:\\working_demo\\java\\MapChart\\data\\wujie_ok.shp"));
			
			///判断是否为目录；
			if(sourceFile.isDirectory()){
				
				File[] files = sourceFile.listFiles(new LeidaFilenameFilter(".latlon"));				

				for(int i=0;i<files.length;i++){
					File leidFile=files[i];
					mWrite.addLinePath(mWrite.getLeidaData(leidFile.getAbsolutePath()));
				}
			}
			mWrite.encodeToFile("d://swf_china.swf"); 
	    	// convertSWF2Polygons only decodes a movie with the SWF library, so it still works
	    	// after the engine is released.
	    	mWrite.releaseAll();
			mWrite.convertSWF2Polygons("d://layer.swf");
		} catch (Exception ex) {
		    try {
		      ex.printStackTrace();
		    } catch (Exception ex2) {
		      ex2.printStackTrace();
		    }
		}
	}
    /**
     * Writes a separate movie for each radar file into the output directory and skips files whose
     * movie already exists. A new writer per file restarts identifiers and the removal list for
     * each movie. The single engine is shared by all writers and released at the end.
     */
    public static void buildSigleFrame() {
		try {			
			ContourForEngine pCoutour=new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
        	pCoutour.setRasterPath("F:/test/Engine");
        	pCoutour.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");
			File sourceFile=new File("F:\\working_demo\\java\\雷达图调研\\雷达数据");
			
			File savePath=new File("F:\\working_demo\\java\\雷达图调研\\雷达myd");
			if(!savePath.exists()){
				savePath.mkdirs();
			}
			///判断是否为目录；
			if(sourceFile.isDirectory()){
				
				File[] files = sourceFile.listFiles(new LeidaFilenameFilter(".latlon"));				

				for(int i=0;i<files.length;i++){
					File leidFile=files[i];
					String strName=leidFile.getAbsolutePath();
					// Example: "X.latlon" becomes "X.swf" inside the output directory.
					String strSaveName=leidFile.getName().replace(".latlon", ".swf");
					strSaveName=savePath.getPath()+File.separatorChar+strSaveName;
					if(!new File(strSaveName).exists()){
						MSWF_write mWrite=new MSWF_write(pCoutour);
						mWrite.setMinArea(50000000);
						mWrite.addHeader();
					    mWrite.setBounds(73.37646, 17.61034, 135.37646, 56.11034);
						logger.info("处理："+strName+"....");
						mWrite.addLinePath(mWrite.getLeidaData(strName));
						mWrite.encodeToFile(strSaveName);
					}
				}
			}
			pCoutour.releaseAll();
		} catch (Exception ex) {
		    try {
		      ex.printStackTrace();
		    } catch (Exception ex2) {
		      ex2.printStackTrace();
		    }
		}
	}
    public static void main(String[] arges){
    	buildSigleFrame();
    }
	/**
	 * Reads the file with the platform default charset in chunks of 30 characters. A full chunk
	 * whose last character is not '\r' is appended as it is; any other chunk is copied character
	 * by character, skipping '\r'. On a read error it returns the text gathered so far, or "" if
	 * the file cannot be opened.
	 */
	public static String readFileByChars(String fileName){
		String str="";
		Reader reader = null;
		try {
			System.out.println("以字符为单位读取文件内容，一次读多个字节：");
			// 一次读多个字符
			char[] tempchars = new char[30];
			int charread = 0;
			reader = new InputStreamReader(new FileInputStream(fileName));
			// 读入多个字符到字符数组中，charread为一次读取字符数
			while ((charread = reader.read(tempchars)) != -1) {
				// 同样屏蔽掉\r不显示
				if ((charread == tempchars.length)
						&& (tempchars[tempchars.length - 1] != '\r')) {
					str+=String.valueOf(tempchars);
				} else {
					for (int i = 0; i < charread; i++) {
						if (tempchars[i] == '\r') {
							continue;
						} else {
							str+=String.valueOf(tempchars[i]);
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
		return str;
	
	}
    /**
     * Writes a one-frame radar movie, then adds the demo polygons as a second frame and encodes
     * again, so the second file holds both frames. Finally it decodes a movie from a URL.
     */
    public static void test1(String[] args) {
        try {
            MSWF_write mWrite=new MSWF_write(null);
        	//添加头
            mWrite.addHeader();
		    mWrite.setBounds(73.37646, 17.61034, 135.37646, 56.11034);
		   
		      mWrite.addLinePath(mWrite.getLeidaData("F:\\working_demo\\java\\雷达图调研\\ACHN.QREF000.20120207.035000.latlon"));
		      mWrite.encodeToFile("d://line.swf"); 
		      
		      mWrite.addLinePath(mWrite.fetchDemoData());
		      mWrite.encodeToFile("d://swf_frame.swf"); 
			  mWrite.convertSWF2Polygons("http://swfserver.example/data/swf_frame.swf");
        } catch (Exception ex) {
            try {
            	ex.printStackTrace();
            } catch (Exception ex2) {
            	ex2.printStackTrace();
            }
        }
    }
      /**
       * 要求点的坐标必须是int型的。*/
      private int[] toInt(ArrayList<MPoint> points) {
		int nPoint[] = new int[points.size() * 2];

		for (int i = 0; i < points.size(); i++) {
			MPoint pPoint = (MPoint) points.get(i);
			// Scales by iRate and truncates toward zero. y is negated so northern points get
			// smaller values, which puts north at the top of the SWF frame, whose y axis grows
			// downward. Example: (116.5, 39.25) with iRate 100 gives (11650, -3925).
			nPoint[i * 2] = (int) (pPoint.x * iRate);
			nPoint[i * 2 + 1] = (int) (-pPoint.y * iRate);
		}

		return nPoint;
	}

	/**
	 * Parses a flat x,y list of strings and rounds each scaled value to the nearest int. Odd
	 * positions (the y values) are negated, as in the MPoint version. A value that fails to parse
	 * is printed and left as 0. Example: "75.00146" becomes round(7500.146) = 7500.
	 */
	private int[] toInt(String[] points) {
		int nPoint[] = new int[points.length];

		for (int i = 0; i < points.length; i++) {
			try {
				nPoint[i] = Math.round(Float.parseFloat(points[i])*iRate);
				if(i%2==1){
					nPoint[i]=-nPoint[i];
				}
			} catch (Exception ex) {
				System.out.println("points:"+points[i]);
				ex.printStackTrace();
			}
		}

		return nPoint;
	}
	/**
	 * Reads the grid file and passes the points to the overload below. readData2Raster returns
	 * null when any line fails to parse.
	 */
	public void GeoProc(ContourForEngine pCoutour,String dataPath,String strDestShp){
		try{
			System.out.println("读取格点数据.....");
			//格点文件名称
			ArrayList gridData=readData2Raster(dataPath);
			GeoProc(pCoutour,gridData,strDestShp);
		}
		catch(Exception ex){
			ex.printStackTrace();
		}	
	}
	/**
	 * Creates a point feature class from the grid through the engine, then runs the toolbox tool.
	 * Parameters go in the order input dataset, clip shapefile, destination, and the tool takes
	 * them by position, so this order must match its parameter list. If any step throws, a
	 * fallback runs FeatureToRaster from the conversion toolbox on whatever datasource path was
	 * obtained.
	 */
	public void GeoProc(ContourForEngine pCoutour,ArrayList gridData,String strDestShp){
		//执行自定义GP程序，指定插值后栅格转换为shape的文件
		String strResult=null;
		try {
			System.out.println("生成栅格点文件....");
			pCoutour.createFeatureClassFromArray(gridData);
			strResult=pCoutour.getCurrentDatasource();
			System.out.println("生成栅格点文件...."+strResult);
			logger.info("生成shape文件...."+strResult);

			/*
			 * 	Clip — Extracts the input features that overlay the clip features.
				Erase — Removes the input features that overlay the erase features.
				Intersect — Computes a geometric intersection of the input features.
				Split — Divides a single input polygon feature into many individual polygon features, dividing at each intersection of a line feature.
				Union — Computes a geometric union of the input features.
				Update — Updates the input features with the update features.*/
			//求交封闭区域边界
			List params=new ArrayList();
			// checkFile only logs whether each path exists; a missing file does not stop the call.
			checkFile(strResult);
			checkFile(strClipShape);
			params.add(strResult);
			params.add(strClipShape);
			params.add(strDestShp);
			GeoProc(strToolboxPath,strToolFunc,params);
			
			//click：请参见裁剪（Clip）提取输入要素类和要素类中位于由另一图层的要素定义的裁剪要素内部的要素
			//erase：请参见擦除（Erase）提取输入要素类和要素类中位于由另一图层的要素定义的擦除要素之外的要素。
			//identity：请参见识别（Identity）提取输入图层的所有要素和有识别图层的重叠要素
			//intersect：请参见相交（Intersect）提取分析图层要素类和要素类中包含所有要素和位置的相交图层相交区域
 			//spatialjoin：请参见空间连接（Spatial Join）提取与空间连接要素类有指定空间关系的要素，可创建目标连接要素与连接要素属性的副本。
			//symdifference：请参见对称差（Symmetrical Difference）Extracts features that do not overlap among the input features.
			//union：请参见合并(Union)提取输入到要素类或要素类的所有要素和位置和从其他图层相互重叠的要素。创建一个新的输入，重叠分析图层。
			//update：请参见更新 (Update)将输入要素类的几何和属性信息与更新图层相结合
	            //split：请参见按属性分割(Split By Attributes)将输入图层基于属性字段分割成多个个别的数据集，这些数据集被置于相应的目标文件内
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.error("GeoProc:"+ex.getMessage());

			logger.error(ex);
			
			//执行转换函数
			List params=new ArrayList();
			params.add(strResult);
			params.add("VALUE");
			params.add("d:\\temp\\FC\\Feature_21");
			params.add(".123");
			GeoProc("D:\\ArcGIS\\ArcToolbox\\Toolboxes\\Conversion Tools.tbx","FeatureToRaster",params);
        }
	}
	/**
	 * Runs one geoprocessing tool: it loads the toolbox, copies params into a variant array in
	 * list order and executes the named tool. The three add* calls only put marker entries into
	 * the processor's message list. On failure, all messages the processor holds are joined into
	 * one error log entry. The processor is released in every case.
	 */
	public void GeoProc(String strToolboxPath,String strToolFunc,List params){
		//执行自定义GP程序
		GeoProcessor pGP=null;
		try{
			pGP=new GeoProcessor ();
			System.out.println("GP处理程序运行.....");
			logger.info("addToolbox:"+strToolboxPath+",sucess !");
			logger.debug("run:function["+strToolFunc+"]....!");
			// Overwriting lets the same destination be generated again without first deleting the
			// earlier output.
			pGP.setOverwriteOutput(true);
            pGP.setLogHistory(true);

            pGP.addMessage("addMessage");
            pGP.addError("addError");
            pGP.addWarning("addWarning");
		   pGP.addToolbox(strToolboxPath);
		   IVariantArray vParritiveArray = new VarArray();
		   for(int i=0;i<params.size();i++){
			   vParritiveArray.add(params.get(i));					    		
		   }
           pGP.execute(strToolFunc,vParritiveArray, null);
           System.out.println("GP处理程序运行.....结束");
		}catch (Exception ex) {
			ex.printStackTrace();
			logger.error("GeoProc:"+ex.getMessage());
			try{
				int nCount=0;
				String strMessage="";
				// If the GeoProcessor constructor itself threw, pGP is still null here, so this
				// loop throws and the inner catch absorbs it.
				while(nCount<pGP.getMessageCount()){
					strMessage+=pGP.getMessage(nCount)+"\r\n";
					nCount++;
				}
				logger.error(strMessage);
			}
			catch(Exception ex2){
				ex2.printStackTrace();
			}					
		}
		finally{
			if(pGP!=null){					
				try{
				  pGP.release();
				  logger.info("release gp !");
				}catch(Exception ex){
					ex.printStackTrace();
					logger.error("realse GeoProcessor:"+ex.getMessage());
				}
				
			}
		}
	}
    /**
     * 用二次贝塞尔曲线绘制多边形，每个环生成一个形状；*/
    public void addCurvePath(ArrayList pData){
    	// Each ring becomes its own shape. The path starts at the midpoint of the first edge. Each
    	// interior vertex is a quadratic control point, with the next edge midpoint as anchor, and
    	// the last vertex closes back to the first midpoint. Example with scaled ring
    	// (0,0),(100,0),(100,100),(0,0): start at (50,0), curve via (100,0) to (100,50), then via
    	// (100,100) to (50,50), then via (0,0) back to (50,0).
    	clearLayer();
        Canvas canvas = new Canvas();
        canvas.setPixels(false);
       
        int nSize=pData.size();
        System.out.println("多边形个数："+nSize+"。");
        for(int i=0;i<nSize;i++){
        	SdeTableFigureWrap pFig=(SdeTableFigureWrap) pData.get(i);
        	ArrayList pTemp=pFig.pShapes;
           
        	canvas.clear();

            // The fill colour follows the polygon's position in pData, and every ring of that
            // polygon shares it.
            SolidFill fill = getSolidFill(i);
            
        	for(int j=0;j<pTemp.size();j++){
        		
        		// Identifiers come from the shared uid counter, which also numbers fonts and text
        		// fields, so no two objects in one movie get the same identifier.
        		int shapeIdentifier=uid++;
        		ArrayList pTemp2= (ArrayList) pTemp.get(j);
        		canvas = new Canvas();
                canvas.setPixels(false);
                canvas.setFillStyle(fill);
        		int vNextInt[]=toInt(pTemp2);
        		// The move on the next line supersedes this one, so the outline begins at the
        		// first edge midpoint. Midpoints use integer division, which truncates toward
        		// zero.
        		canvas.move(vNextInt[0], vNextInt[1]);
        		//换为二次贝塞尔曲线
            	canvas.move(((vNextInt[0]+vNextInt[2])/2), (vNextInt[1]+vNextInt[3])/2);
            	  
            	// Stops before the last vertex, which the closing curve below uses as its control
            	// point. A ring needs at least two points, or indexes 2 and 3 do not exist.
            	for(int k=2;k<vNextInt.length-2;k+=2){
            		canvas.curve(vNextInt[k], vNextInt[k+1], ((vNextInt[k]+vNextInt[k+2])/2), (vNextInt[k+1]+vNextInt[k+3])/2);
            	}
            	canvas.curve(vNextInt[vNextInt.length-2], vNextInt[vNextInt.length-1], ((vNextInt[0]+vNextInt[2])/2), (vNextInt[1]+vNextInt[3])/2);
                
                canvas.close();
                movie.add(canvas.defineShape(shapeIdentifier));
                
                movie.add(Place2.show(shapeIdentifier,shapeIdentifier,0, 0));
                pLastLayer.add(shapeIdentifier);
        	}

        }
        // Ends the frame, so the removals and all shapes added above appear together.
        movie.add(ShowFrame.getInstance());
    }
    /**
     * 用三次贝塞尔曲线平滑绘制多边形，每个环生成一个形状；*/
    public void addCurve_quality(ArrayList pData){
    	// Each ring becomes its own shape, drawn with cubic curves whose anchors are the ring's
    	// vertices. The path starts at the second vertex. k steps through every vertex with
    	// indexes taken modulo the array length, so the last curve wraps round and ends at the
    	// second vertex again. A ring needs at least two points.
    	clearLayer();
        Canvas canvas = new Canvas();
        canvas.setPixels(false);
       
        int nSize=pData.size();
        System.out.println("多边形个数："+nSize+"。");
        for(int i=0;i<nSize;i++){
        	SdeTableFigureWrap pFig=(SdeTableFigureWrap) pData.get(i);
        	ArrayList pTemp=pFig.pShapes;
           
        	canvas.clear();

            SolidFill fill = getSolidFill(i);
            
        	for(int j=0;j<pTemp.size();j++){
        		
        		int shapeIdentifier=uid++;
        		ArrayList pTemp2= (ArrayList) pTemp.get(j);
        		canvas = new Canvas();
                canvas.setPixels(false);
                canvas.setFillStyle(fill);
        		int vNextInt[]=toInt(pTemp2);
        		
        		canvas.move(vNextInt[2],vNextInt[3]);
        		
        		// For the anchor at k, x1, x2 and x3 are the midpoints of the edge into the
        		// previous vertex, the edge from it to the anchor, and the edge after the anchor.
        		// The first control point is the previous vertex moved forward by half of (x2 -
        		// x1). The second is the anchor moved back by half of (x3 - x2).
        		for(int k=4;k<vNextInt.length+4;k+=2){
        		    int startX=vNextInt[k%vNextInt.length];
        		    int startY=vNextInt[(k+1)%vNextInt.length];
        		    
        		    int x1=(vNextInt[(k-4)%vNextInt.length]+vNextInt[(k-2)%vNextInt.length])/2;
        		    int y1=(vNextInt[(k-3)%vNextInt.length]+vNextInt[(k-1)%vNextInt.length])/2;
        		    
        		    int x2=(vNextInt[(k-2)%vNextInt.length]+vNextInt[k%vNextInt.length])/2;
        		    int y2=(vNextInt[(k-1)%vNextInt.length]+vNextInt[(k+1)%vNextInt.length])/2;
        		    
        		    
        		    int x3=(vNextInt[k%vNextInt.length]+vNextInt[(k+2)%vNextInt.length])/2;
        		    int y3=(vNextInt[(k+1)%vNextInt.length]+vNextInt[(k+3)%vNextInt.length])/2;

        		    int center_x=(x1+x2)/2;
        		    int center_y=(y1+y2)/2;
        		    
        		    int controlX=x2-center_x+vNextInt[(k-2)%vNextInt.length];
        		    int controlY=y2-center_y+vNextInt[(k-1)%vNextInt.length];
        		    
        		    int nextX=(x3+x2)/2;
        		    int nextY=(y3+y2)/2;
        		    
        		    int endY=y2+(vNextInt[(k+1)%vNextInt.length]-nextY);
        		    int endX=x2+(vNextInt[(k)%vNextInt.length]-nextX);
        		    // The six-argument curve is cubic: two control points, then the anchor at
        		    // vertex k.
        		    canvas.curve(controlX, controlY, endX, endY, startX, startY);
        		}
                
                canvas.close();
                movie.add(canvas.defineShape(shapeIdentifier));
                
                movie.add(Place2.show(shapeIdentifier,shapeIdentifier,0, 0));
                pLastLayer.add(shapeIdentifier);
        	}

        }
        movie.add(ShowFrame.getInstance());
    }
    /**
     * 要首添加；*/
    public void addHeader(){
    	// Adds the header and a light blue background. A rate of 0.5 frames per second shows each
    	// frame for two seconds. The frame size stays unset until setBounds writes it into this
    	// header.
    	header=new MovieHeader();
        header.setFrameRate(0.5f);
        movie.add(header);
        movie.add(new Background(WebPalette.LIGHT_BLUE.color()));
    }
    /**
     * Produces one frame. It removes the previous frame's objects, then draws each polygon as a
     * single shape holding all of its rings in that polygon's palette colour. It places each shape
     * at a depth equal to its identifier, adds the title if one is set, and ends the frame.
     */
    public void addLinePath(ArrayList pData){
    	clearLayer();
        //添加一大层，里面包括多个小层。一个面。
        int nSize=pData.size();
        System.out.println("多边形个数："+nSize+"。");
        for(int i=0;i<nSize;i++){
        	SdeTableFigureWrap pFig=(SdeTableFigureWrap) pData.get(i);
        	ArrayList pTemp=pFig.pShapes;
        	//同一幅地图，共享顶点是比较多的，可以先把顶点先定义好。

            Canvas canvas = new Canvas();
            canvas.setPixels(false);
            SolidFill fill = getSolidFill(i);
            canvas.setFillStyle(fill);
           
            int shapeIdentifier=uid++;
            //按照一个形状来处理他的点。
        	for(int j=0;j<pTemp.size();j++){
        		ArrayList pTemp2= (ArrayList) pTemp.get(j);
        		int vNextInt[]=toInt(pTemp2);
        		canvas.move(vNextInt[0], vNextInt[1]);
        		// Stops two ints early and finishes with a line back to the first vertex, so the
        		// last vertex is never visited. This fits rings whose last point repeats the
        		// first. Example: (0,0),(100,0),(100,100),(0,0) draws lines to (100,0) and
        		// (100,100), then back to (0,0).
        		for(int k=2;k<vNextInt.length-2;k+=2){
        			canvas.line(vNextInt[k], vNextInt[k+1]);
        		}
        		canvas.line(vNextInt[0], vNextInt[1]);
        		canvas.close();
            }
            movie.add(canvas.defineShape(shapeIdentifier));
            
            // Using the identifier as the depth keeps depths distinct and lets clearLayer remove
            // the shape by its stored identifier.
            movie.add(Place2.show(shapeIdentifier,shapeIdentifier,0, 0));
            pLastLayer.add(shapeIdentifier);
        }
        if(strTitle!=null&&!strTitle.equals("")){
        	addTime(strTitle);
        }
        movie.add(ShowFrame.getInstance());
    }
    /**
     * 每个环单独生成一个形状；*/
    public void addLinePath_large(ArrayList pData){
    	// Works like addLinePath, but each ring gets its own shape and identifier, with all rings
    	// of a polygon sharing its fill. No title is added.
    	clearLayer();
        //添加一大层，里面包括多个小层。一个面。
        int nSize=pData.size();
        System.out.println("多边形个数："+nSize+"。");
        Canvas canvas = new Canvas();
        canvas.setPixels(false);
       
        for(int i=0;i<nSize;i++){
        	SdeTableFigureWrap pFig=(SdeTableFigureWrap) pData.get(i);
        	ArrayList pTemp=pFig.pShapes;
           
            SolidFill fill = getSolidFill(i);
            canvas.setFillStyle(fill);
            
        	for(int j=0;j<pTemp.size();j++){
        		ArrayList pTemp2= (ArrayList) pTemp.get(j);
        		canvas = new Canvas();
                canvas.setPixels(false);
                canvas.setFillStyle(fill);
        		int vNextInt[]=toInt(pTemp2);
        		canvas.move(vNextInt[0], vNextInt[1]);
        		
        		int shapeIdentifier=uid++;
        		for(int k=2;k<vNextInt.length-2;k+=2){
        			canvas.line(vNextInt[k], vNextInt[k+1]);
        		}
        		canvas.line(vNextInt[0], vNextInt[1]);
                
                canvas.close();
                movie.add(canvas.defineShape(shapeIdentifier));
                
                movie.add(Place2.show(shapeIdentifier,shapeIdentifier,0, 0));
                pLastLayer.add(shapeIdentifier);
        	}

        }
        movie.add(ShowFrame.getInstance());
    }
    /**
     * Adds the title as a read-only text field, centred horizontally near the top of the frame.
     * Only the glyphs used by the title go into the font definition, and the font and the field
     * each take the next uid. The header's frame size must already be set. Any exception is
     * printed, and the caller still ends the frame, just without a title.
     */
    protected void addTime(String strTitle) {
	    try{
	    //将默认段落信息到原始数据
	    AWTDecoder decoder = new AWTDecoder();
	    decoder.read(new Font("Arial",Font.PLAIN,24));
      		//存放文本的大小段落信息
            com.flagstone.transform.util.font.Font font = (com.flagstone.transform.util.font.Font) decoder.getFonts().get(0);
            
            CharacterSet characters = new CharacterSet();
    		characters.add(strTitle);
    		//定义文本段落信息（不带字符信息），字符信息在characters的getCharacters()
    		DefineFont2 pFont = font.defineFont(uid++, characters.getCharacters());
    		
    		// 480 matches the field's font height below, so the measured bounds fit the text
    		// field.
    		TextTable pTableText = new TextTable(pFont, 480);
    		Bounds bSize=header.getFrameSize();
    		Bounds bTextSize = pTableText.boundsForText(strTitle);
    		
            movie.add(pFont);
            // Example: frame minX 7337 and width 6200 (the bounds used in buildMutiFrame) with a
            // text width of 4000 give xPos 7337 + 3100 - 2000 = 8437. yPos lies one text height
            // plus 10 below the frame's top edge.
            int xPos=bSize.getMinX()+bSize.getWidth()/2-bTextSize.getWidth()/2;
            int yPos=bSize.getMinY()+bTextSize.getHeight()+10;
           
            //画文本框
            DefineTextField pTextField = new DefineTextField(uid++);
            pTextField.setBounds(bTextSize);
            pTextField.setFontHeight(480);
            pTextField.setFontIdentifier(pFont.getIdentifier());
            pTextField.setEmbedded(false);
            pTextField.setColor(WebPalette.BLACK.color());
            pTextField.setInitialText(strTitle);
            pTextField.setReadOnly(true);
            pTextField.setAutoSize(true);
            
            movie.add(pTextField);
            movie.add(Place2.show(pTextField.getIdentifier(),pTextField.getIdentifier(), xPos, yPos));
            // Recorded so that the next frame's clearLayer removes the title along with the
            // shapes.
            pLastLayer.add(pTextField.getIdentifier());
    	}
	    catch(Exception ex){
	    	ex.printStackTrace();
	    	System.out.println("error:"+ex.getMessage());
	    }
	}

	
    /**
     * Only logs; the caller continues either way.
     */
    void checkFile(String strPath){
		
		if(!new File(strPath).exists()){
			logger.debug("Error:"+strPath+"don't exist !");
		}		
		else{
			logger.debug("success !"+strPath+" exist !");
		}
	}
    /**移除上次加载的图层；*/
    public void clearLayer(){
    	// Each stored identifier is also the depth its object was placed at, so Remove2 with it
    	// clears that depth. Because the list is then emptied, a second call in a row adds
    	// nothing.
    	for(int i=0;i<pLastLayer.size();i++){
	      int ID=(Integer) pLastLayer.get(i);
	      movie.add(new Remove2(ID));
        }
        pLastLayer.clear();
    }
    /**
     * Copies each point's x and y into an MPoint in ring order. On an error, it returns the points
     * copied so far.
     */
    public ArrayList convert2ArrayList(IPointCollection pCollection){
    	ArrayList pData=new ArrayList();
    	try{
    		for(int i=0;i<pCollection.getPointCount();i++){
    			IPoint pCurPoint=pCollection.getPoint(i);
    			pData.add(new MPoint(pCurPoint.getX(),pCurPoint.getY()));
    		}

        }
        catch(Exception ex){
        	ex.printStackTrace();
        }
    	return pData;
    }
    public ArrayList convertSWF2Polygons(String strPath){
    	ArrayList pFigureSum=new ArrayList();
    	swfFrame dBefore=new swfFrame();
    	ArrayList pRingListSum=dBefore.pList;
    	try{
    		int offsetX=0,offsetY=0;
    		Movie movie=new Movie();
    		if(strPath.toLowerCase().startsWith("http://"))
    			movie.decodeFromUrl(new URL(strPath));
    		else
    		    movie.decodeFromFile(new File(strPath));
    		List<MovieTag> listObjs = movie.getObjects();
    		for(int i=0;i<listObjs.size();i++){ 
    			MovieTag tag1=(MovieTag) listObjs.get(i);
                if(tag1 instanceof DefineShape2){
        			DefineShape2 dShape=(DefineShape2)tag1;
        			Shape shape=dShape.getShape();
        			System.out.println("Shape:"+i);
        			List<ShapeRecord> records = shape.getObjects();
        			for(int j=0;j<records.size();j++){
        				ShapeRecord rec=(ShapeRecord) records.get(j);
        				if(rec instanceof Line){
        					Line line=(Line)rec;
        					System.out.println("Line:"+line.getX()+","+line.getY());
        					offsetX+=line.getX();
        					offsetY+=line.getY();
        					System.out.println("X,Y:"+(int)(offsetX*10000.0)+","+(int)(-offsetY*10000.0));
        				}
        				else if(rec instanceof Curve){
        					Curve curve=(Curve)rec;
        					// A curve record holds its control point relative to the current point
        					// and its anchor relative to the control point, so adding both gives
        					// the anchor's absolute position.
        					offsetX+=curve.getControlX()+curve.getAnchorX();
        					offsetY+=curve.getControlY()+curve.getAnchorY();
        					
        					System.out.println("Curve:"+curve.getAnchorX()+","+curve.getAnchorY());

        				}
        				else if(rec instanceof ShapeStyle){
        					ShapeStyle style=(ShapeStyle) rec;
        					List lsFillStyle=dShape.getFillStyles();
        					
        					// Fill style indexes in shape records are 1-based and 0 means no fill,
        					// hence the range check and the minus one. Example: index 1 picks the
        					// first fill style.
        					if(style.getFillStyle()!=null&&style.getFillStyle().intValue()>0&&style.getFillStyle().intValue()<=lsFillStyle.size()){
        						Object pObj=lsFillStyle.get(style.getFillStyle()-1);
        						if(pObj instanceof SolidFill){
        							SolidFill pCurFill=(SolidFill)pObj;
        							System.out.println("FillStyle Index:"+String.valueOf(style.getFillStyle())+",filStyle Color:"+String.valueOf(pCurFill.getColor()));
        						}
        						else{
        							System.out.println("other FillStyle !");
        						}
        					}
        					if(style.getMoveX()!=null){
        						offsetX=style.getMoveX();
        						offsetY=style.getMoveY();
        						System.out.println("move to X,Y:"+(int)(offsetX*10000.0)+","+(int)(-offsetY*10000.0));
        					}
        				}
        				else{

        					System.out.println("unknow shape");
        				}
        			}
        		
        		}
    			else if(tag1 instanceof MovieHeader){
    				MovieHeader pCurHeader=(MovieHeader) tag1;
    				System.out.println("rate:"+pCurHeader.getFrameRate());
    				Bounds pBounds=pCurHeader.getFrameSize();
    				int minX=pBounds.getMinX();
    				int maxX=pBounds.getMaxX();
    				System.out.println("x:"+minX+","+maxX);
    			}
    			else if(tag1 instanceof Place2){
    				Place2 pPlace2=(Place2) tag1;
    				
    				System.out.println("name:"+pPlace2.getName());
    				System.out.println("Place2!");
    			}
    			else if(tag1 instanceof DefineText2){
    				System.out.println("DefineText2!");
    			}
    			else if(tag1 instanceof DefineFont2){
    				DefineFont2 pFont=(DefineFont2) tag1;
    				
    				com.flagstone.transform.font.CharacterFormat ec=pFont.getEncoding();
    				System.out.println("Background!");
    			}
    			else if(tag1 instanceof DefineTextField){
    				DefineTextField pText=(DefineTextField)tag1;
    				dBefore.strTitle=pText.getInitialText();
    				System.out.println("DefineTextField!"+dBefore.strTitle);
    			}
    			else if(tag1 instanceof Background){
    				System.out.println("Background!");
    			}
    			else if(tag1 instanceof ShowFrame){
    				System.out.println("ShowFrame!");
    				// Tags after the last ShowFrame stay in dBefore and are not part of the
    				// result.
    				pFigureSum.add(dBefore);
    				dBefore=new swfFrame();
    				pRingListSum=dBefore.pList;
    			}
    			else if(!(tag1 instanceof MovieAttributes)){
    				System.out.println("un known!");
    			}
    		}
    	}
        catch(Exception ex){
    	  ex.printStackTrace();
        }
       
        System.out.println("Frames:"+pFigureSum.size());
    	//用pFigureSum来构造多边形。
		return pFigureSum;
    }
    /**
     * Writes every tag added so far, so calling it again after more frames gives a file that also
     * contains the earlier frames. Errors are only printed.
     */
    public void encodeToFile(String strPath){
    	try{
    		movie.encodeToFile(new File(strPath));
    	}
		catch(Exception e){
			e.printStackTrace();
		}
    }
    /**
     * Figures are added in order, so addLinePath gives them palette colours 0, 1 and 2.
     */
    public ArrayList fetchDemoData(){
    	//第一个级别是颜色，第二个级别是多边形数据和类型，第三个级别是多少条环，第4个级别是单条环数据；
        ArrayList pFigureSum=new ArrayList();
        
		SdeTableFigureWrap pFigure=new SdeTableFigureWrap();
		pFigure.addStrShape("75.00146,51.23534,127.75146,52.11034,127.75146,23.98534,75.75146,27.48534,75.00146,51.23534;"+
		"118.62646,43.36034,116.25146,26.61034,92.12646,28.61034,90.75146,42.73534,118.62646,43.36034;"+
		"95.375,38.15625,104.0625,38.21875,104.0625,38.21875,117.8125,38.40625,105.6875,27.65625,95.375,38.15625");
		//第二个多边形
		SdeTableFigureWrap pFigure2= new SdeTableFigureWrap();	
		pFigure2.addStrShape("118.62646,43.36034,116.25146,26.61034,92.12646,28.61034,90.75146,42.73534,118.62646,43.36034");	
	
		//第三个多边形
		SdeTableFigureWrap pFigure3=new SdeTableFigureWrap();
		pFigure3.addStrShape("76.4375,27.0625,96.5,35.25,96,21.5,92.125,16.8125,76.4375,27.0625");
		pFigureSum.add(pFigure);
		pFigureSum.add(pFigure2);	
		pFigureSum.add(pFigure3);	
		return pFigureSum;
    }
    /**
     * Rebuilds the shapefile path from the workspace directory, the class alias and ".shp".
     * Returns "" if any call fails.
     */
    public String getDatasource(IFeatureClass pFeatureClass){
    	String strPath="";
        try{
    		String strName=pFeatureClass.getAliasName();

            IDatasetName pDatasetName= (IDatasetName) ((IDataset) pFeatureClass).getFullName();
            IWorkspaceName pWorksName=  pDatasetName.getWorkspaceName();
            strPath=pWorksName.getPathName();
            strPath=strPath+File.separator+strName+".shp";
            System.out.println("shpfile:"+strPath);
        }
        catch(Exception ex){
    	  ex.printStackTrace();
        }
    	return strPath;
    }
    
    /**
     * Parses one radar file, sets strTitle to its time so the next frame shows it, and names the
     * output shapefile from the parsed data. GeoProc runs only when that shapefile is absent, so
     * an existing file is reused; delete it to force regeneration. The rings are then read from
     * the shapefile.
     */
    public ArrayList getLeidaData(String strFileName){
		//读取雷达数据
    	String strDestPath=System.getProperty("user.dir")+"/data";
        // A null or blank strDataPath keeps the default directory under the working directory.
        if(strDataPath!=null&&!strDataPath.trim().equalsIgnoreCase("")){
        	strDestPath=strDataPath;
        }
        File file=new File(strDestPath);
        if(!file.exists()){
        	file.mkdirs();
        }
		String strDestShp=strDestPath+"\\data\\wujie_ok.shp";
		
		System.out.println("parse:"+strFileName);
	     
		LeidaType pLedi=new LeidaType(strFileName);
		ArrayList pData=pLedi.getList();		  
		strDestShp=strDestPath+File.separatorChar+pLedi.getShpName()+".shp";
		strTitle=pLedi.getTime();
		
		System.out.println("time:"+strTitle);
		if(!new File(strDestShp).exists()){
			
			System.out.println("create file:"+strDestShp);
			GeoProc(pCoutour,pData,strDestShp);
		}
		else{
			System.out.println("file exist:"+strDestShp);
		}
		return getShapeTableData(strDestShp);
    }
    
    /**
     * Loads the shapefile into the engine's layer "B000" and reads the features back through that
     * layer. Each feature yields one figure, kept even when no ring survives, so figure order
     * follows feature order and later decides fill colour. Only ring parts whose area exceeds
     * g_dMinArea are kept. A missing file gives an empty list, and an exception returns what was
     * read so far.
     */
    public ArrayList getShapeTableData(String strDestShp) {
		
		ArrayList pData=new ArrayList();
		StringBuffer sDatasString=new StringBuffer();
		
		try{
            if(new File(strDestShp).exists()){
            	System.out.println("strDestShp:"+strDestShp+" exist !");
            	IFeatureClass pFeatureClass;
			    
            	pFeatureClass = (IFeatureClass) pCoutour.createFeatureClassFromFile(strDestShp);	 
    		    //打开已经创建的Shape
    		    pCoutour.changeLayerDatasoure("B000",pFeatureClass);			   
    		           	    
    		    IFeatureLayer lyr=(IFeatureLayer) pCoutour.getLayer("B000");
    		    pFeatureClass=lyr.getFeatureClass();
            	
            	int nSum=pFeatureClass.featureCount(null);
            	
            	int nPointSum=0;
            	
            	//遍历所有要素
            	for(int i=0;i<nSum;i++){
            		IFeature pFeature=pFeatureClass.getFeature(i);
            		
                	IGeometryCollection  pTempPointSet=(IGeometryCollection) pFeature.getShape();
                	sDatasString=new StringBuffer();
                	SdeTableFigureWrap pFig=new SdeTableFigureWrap();
                	ArrayList pFigures=pFig.pShapes;	
                	for(int j=0;j<pTempPointSet.getGeometryCount();j++){
                		IGeometry pCurGeom=(IGeometry)pTempPointSet.getGeometry(j); 
                		//esriGeometryPolygon
                		if(pCurGeom.getGeometryType()==4){
                			continue;
                		}
                		//esriGeometryRing
                		else if(pCurGeom.getGeometryType()==11){
                			IRing pRing=(IRing) pCurGeom;
                			IPointCollection  pCurPoly=(IPointCollection) pCurGeom;

		                	ArrayList pTemp=convert2ArrayList(pCurPoly);
		                	// Rings at or below the threshold are dropped entirely and do not
		                	// count toward nPointSum.
		                	if(MHelper.CalculateArea(pTemp)>g_dMinArea){
		                		if(g_bISRemove){
		                			pTemp=MHelper.dealWithHis(pTemp,pRing.isExterior());
		                		}
		                		nPointSum+=pTemp.size();
		                		pFigures.add(pTemp);
		                	}
                		}
                		else{
                			System.out.println("dddd");
                		}
                	}
                	pData.add(pFig);
                	
                    if(pFeature!=null){
                    	pFeature.getExtent();
                    }
            	}
            	System.out.println("Point size:"+nPointSum);
            }
            else{
            	System.out.println("strDestShp:"+strDestShp+" not exist !");
            }
			
			
		}
		catch(Exception ex){
			ex.printStackTrace();
			System.out.println("GP处理程序运行.....错误:"+ex.getMessage());
		}
		return pData;
	}
    /**
     * Indexes 0 to 5 pick a palette colour, and 6 and above all get red, so every polygon past the
     * sixth shares one colour. A negative index throws.
     */
    public SolidFill getSolidFill(int index){
    	Color pColor;
    	if(index<iColorNum){
    	   pColor=	this.m_Color[index];
    	}
    	else{
    		pColor=Color.RED;
    	}
		return new SolidFill(new com.flagstone.transform.datatype.Color(pColor.getRed(),pColor.getGreen(),pColor.getBlue()));
    }
    /**
     * Does nothing once the palette exists. The guards let a smaller iColorNum fill only the first
     * slots.
     */
    public void initColor(){
    	if(m_Color==null){
			m_Color=new Color[iColorNum];
			

			m_Color[0] = MHelper.parseToColor("00ff00");	//绿色
			if(iColorNum>1){
			   m_Color[1] = MHelper.parseToColor("00c800");	//中绿色
			}    			
			if(iColorNum>2){
			   m_Color[2] = MHelper.parseToColor("ffff00");	//黄色
			}
			if(iColorNum>3){
			   m_Color[3] = MHelper.parseToColor("ff9000");	//偏红
			}
			
			if(iColorNum>4){
			   m_Color[4] = Color.GREEN;	//绿色
			}
			if(iColorNum>5){
			   m_Color[5] = Color.lightGray;	//浅灰色
			}
			
    	}
    }
    /**
	 * 读取格点文件，每行以逗号分隔，取第2至第4列作为x、y、z；出错时返回null。
	 * @param dataPath 格点文件名称
	 */
	public ArrayList readData2Raster(String dataPath){
		// Decodes the file as GB2312. Example: the line "1,116.5,39.25,30" yields
		// Coordinate(116.5, 39.25, 30), and column 0 is ignored. A blank or short line throws, and
		// the whole read then returns null rather than a partial list.
		ArrayList gridData=new ArrayList();
	    try{
        	System.out.println("read raster:"+dataPath);
        	 //读取文件
        	 InputStreamReader pStream = new InputStreamReader(new FileInputStream(dataPath),"gb2312");       	 
             
            BufferedReader pReader = new BufferedReader(pStream);
             String strLine="";
             while((strLine=pReader.readLine())!=null){
            	strLine=strLine.trim();
             	strLine=strLine.trim();
             	String vItem[]=strLine.split(",");	            	
             	double x=Double.parseDouble(vItem[1]);
             	double y=Double.parseDouble(vItem[2]);
             	double z=Double.parseDouble(vItem[3]);
             	gridData.add(new Coordinate(x,y,z));
            }		
        }
        catch(Exception ex){
        	ex.printStackTrace();
        	System.out.println(ex.getLocalizedMessage());
        	return null;
        }   	    
	   return gridData;	    
	}
    /**
     * 删除重复的点,否则会是重新定义一个坐标*/
    public int[] rebuildCoordinate(int nCoors[]){
    	// Drops any point equal to the point kept just before it. Example: [10,20,10,20,30,40]
    	// becomes [10,20,30,40]. Repeats that are not adjacent stay, and an odd trailing value is
    	// ignored.
    	int nCount=0;
    	ArrayList pArr= new ArrayList();
    	
    	for(int i=0;i<nCoors.length/2;i++){
    		if(pArr.size()==0){
    			pArr.add(nCoors[i]);
    			pArr.add(nCoors[i+1]);
    		}
    		else{
    			//检查是否和前一点重复
    			Integer pLastX=(Integer)pArr.get(pArr.size()-2);
    			Integer pLastY=(Integer)pArr.get(pArr.size()-1);
        		if(pLastX!=(nCoors[i*2])
        				||pLastY!=(nCoors[i*2+1])){
        			pArr.add(nCoors[i*2]);
        			pArr.add(nCoors[i*2+1]);
        		}
    		}
    	}
    	nCoors=new int[pArr.size()];
    	for(int j=0;j<pArr.size();j++){
    		nCoors[j]=(Integer)pArr.get(j);
    	}
    	return nCoors;
    }
    
    /**
     * Releases the engine, which may be the object the caller passed to the constructor.
     */
    public void releaseAll(){
    	pCoutour.releaseAll();
    }
    /**
     * Example: left 73.37646, bottom 17.61034, right 135.37646 and top 56.11034 give x from 7337
     * to 13537 and y from -5611 to -1761. Top becomes the smaller y because y is negated as in
     * toInt. When no header exists one is added here, so call addHeader before this, never after.
     */
    public void setBounds(double dLeft,double dBottom, double dRight, double dTop) {
    	if(header==null){
    		addHeader();
    	}
    	int nLeft=(int)(dLeft*iRate);
    	int nRight=(int)(dRight*iRate);
    	int nTop=(int)(-dTop*iRate);
    	int nBottom=(int)(-dBottom*iRate);
	    Bounds pBounds=new Bounds(nLeft,nTop,nRight,nBottom);
	    header.setFrameSize(pBounds);
	}
    
    /**
     * Works like addLinePath but without clearLayer and without recording shape identifiers. Later
     * clearLayer calls never remove these shapes, so they stay visible; only the title field is
     * recorded, through addTime.
     */
    public void setLinePath(ArrayList pData){
        //添加一大层，里面包括多个小层。一个面。
        int nSize=pData.size();
        System.out.println("多边形个数："+nSize+"。");
        for(int i=0;i<nSize;i++){
        	SdeTableFigureWrap pFig=(SdeTableFigureWrap) pData.get(i);
        	ArrayList pTemp=pFig.pShapes;
        	//同一幅地图，共享顶点是比较多的，可以先把顶点先定义好。

            Canvas canvas = new Canvas();
            canvas.setPixels(false);
            SolidFill fill = getSolidFill(i);
            canvas.setFillStyle(fill);
           
            int shapeIdentifier=uid++;
            //按照一个形状来处理他的点。
        	for(int j=0;j<pTemp.size();j++){
        		ArrayList pTemp2= (ArrayList) pTemp.get(j);
        		int vNextInt[]=toInt(pTemp2);
        		canvas.move(vNextInt[0], vNextInt[1]);
        		for(int k=2;k<vNextInt.length-2;k+=2){
        			canvas.line(vNextInt[k], vNextInt[k+1]);
        		}
        		canvas.line(vNextInt[0], vNextInt[1]);
        		canvas.close();
            }
            movie.add(canvas.defineShape(shapeIdentifier));
            
            movie.add(Place2.show(shapeIdentifier,shapeIdentifier,0, 0));
        }
        if(strTitle!=null&&!strTitle.equals("")){
        	addTime(strTitle);
        }
        movie.add(ShowFrame.getInstance());
    }
    
    /**
     * Sets the static threshold, which changes the ring filter for every instance.
     */
    public void setMinArea(double dMinArea){
    	
    	g_dMinArea=dMinArea;
    }
    /**
     * Read by addLinePath and setLinePath; getLeidaData overwrites it with each radar file's time.
     */
    public void setTitle(String strTitle){
    	this.strTitle=strTitle;
    }
}
