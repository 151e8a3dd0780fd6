/*
 * Turns a radar data file into lists of ring point lists. getLeidaData parses the file with
 * LeidaType, and if the target shapefile does not exist yet, GeoProc builds a point feature class
 * through the ContourForEngine and runs the tool named by strToolboxPath and strToolFunc with the
 * clip shape to write it. getShapeTableData then loads that shapefile into map layer "B000", keeps
 * rings larger than g_dMinArea, optionally passes them through MHelper.dealWithHis, and returns
 * one SdeTableFigureWrap per feature. The static paths, minimum area and removal flag are shared
 * by every instance.
 */
package com.evverex.corer;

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
import com.evverex.geometry.MPoint;
import com.evverex.leida.LeidaType;
import com.evverex.myd.app.LeidaApp;
import com.evverex.swf.SdeTableFigureWrap;
import com.evverex.util.MHelper;
import com.mygis.contour.core.ContourForEngine;
import com.mygis.contour.core.Coordinate;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 解析原理是首先读取雷达格式文件,然后用arcgis进行文件转换,obj格式,筛选,返回核心数据进行格式转换
 * 
 *
 */
public class MYDCorer {
	public static String strToolboxPath="F:\\working_demo\\java\\toolbox\\mygisroad.tbx";
	public static String strToolFunc="LeiDaOK";
	/**
	 * Second input of the tool in GeoProc, passed after the generated point shapefile.
	 */
	public static String strClipShape="F:/test/FC/china_pg.shp";
	/**
	 * When empty or blank, getLeidaData uses the data folder under the working directory instead.
	 */
	public static String strDataPath="";
	public String        strTitle=null;
    public static Logger logger    = Logger.getLogger(MYDCorer.class);
    /**
     * A ring's area must be strictly above this value for the ring to be kept.
     */
    public  static  double      g_dMinArea=10000000;
    /**
     * When true, each kept ring goes through MHelper.dealWithHis together with whether it is
     * exterior.
     */
    public  static  boolean     g_bISRemove=true;
	public   ContourForEngine pCoutour=null;
	public   ArrayList  pLastLayer =new  ArrayList<>();
	
	/**
	 * A supplied engine is used as it is; otherwise one is built from a fixed projection file,
	 * raster folder and map document. getShapeTableData later looks up layer "B000" in whichever
	 * map this engine has open.
	 */
	public MYDCorer(ContourForEngine pContour) {
		   if(pContour!=null)
		   {
			   pCoutour=pContour;
		   }
		   else
		   {
		String strMxdPath="F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj";
		pCoutour=new  ContourForEngine(strMxdPath);
		pCoutour.setRasterPath("F:/test/Engine");
		String  strMxdPath1="F:/working_demo/java/MapChart/data/shp/test.mxd";
		pCoutour.openMxd(strMxdPath1);
	
		   }

	}
 
	/**
	 * Each element is cast to Coordinate, so any other type throws ClassCastException.
	 */
	public  static  Coordinate[]  convert2Coords(ArrayList  pPoints)
	{
		Coordinate[] coords=new Coordinate[pPoints.size()];
		for(int  i=0; i< pPoints.size();i++)
		{
			coords[i]=(Coordinate)pPoints.get(i);
		}
		return      coords;
	}
	 
	public static void main(String[] args) {
	}
	/**
	 * Reads the file in 30-character chunks with the platform default charset and returns the text
	 * with carriage returns filtered. A read failure is printed, and the text gathered so far is
	 * returned.
	 */
	public  static String readFileByChars(String fileName) {
		 String s="";
		File file = new File(fileName);
		
		Reader reader = null;
		try {
			System.out.println("以字符为单位读取文件内容，一次读多个字节：");
			// 一次读多个字符
			char[] tempchars = new char[30];
			int charread = 0;
			reader = new InputStreamReader(new FileInputStream(file));
			// 读入多个字符到字符数组中，charread为一次读取字符数
			while ((charread = reader.read(tempchars)) != -1) {
				// 同样屏蔽掉\r不显示
				if ((charread == tempchars.length)
						&& (tempchars[tempchars.length - 1] != '\r')) {
					// A full chunk whose last character is not '\r' is appended whole, so any '\r'
					// earlier in it is kept. Only short chunks, or chunks ending in '\r', are
					// filtered character by character.
					s+=String.valueOf(tempchars);
				} else {
					for (int i = 0; i < charread; i++) {
						if (tempchars[i] == '\r') {
							continue;
						} else {
							s+=String.valueOf(tempchars[i]);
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
		return  s;
	}
 
	/**
	 * Reads x,y,z points from the text file and hands them to the list overload. A null from
	 * readData2Raster is passed on unchanged.
	 */
	public void GeoProc(ContourForEngine  pEngine,String  strDataPath,String strDestShp)
	{
		try {
			System.out.println("读取格点数据.....");
		   ArrayList     pGeoms= readData2Raster( strDataPath);
		   GeoProc( pEngine, pGeoms,strDestShp);
		   pGeoms=null;
	} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void GeoProc(ContourForEngine  pEngine,ArrayList  pGeoms,
			String strDestShp) {
		IFeatureClass destfts=null;
		String   strShapeFile=null;
		try {
			System.out.println("生成栅格点文件....");
	    	// Builds a point feature class from the coordinates. The engine's current datasource
	    	// afterwards is taken as the path of that new shapefile.
	    	destfts = pEngine.createFeatureClassFromArray(pGeoms);
	       LeidaApp.checkMemoery();
	       strShapeFile = pEngine.getCurrentDatasource(); 

	        if(destfts!=null)
	        {
	          System.out.println("生成栅格点文件...."+strShapeFile+",成功!");
	        }
	        else
	        {
	          System.out.println("生成栅格点文件...."+strShapeFile+",失败!");
	        }
	        logger.info("生成shape文件...."+strShapeFile);
		   List  pParm=new ArrayList();
	       checkFile( strShapeFile);
	       checkFile( strClipShape);
	       // VarArray keeps this order (input points, clip shape, output), so it must be the order
	       // in which the tool takes its inputs.
	       pParm.add( strShapeFile);
	       pParm.add( strClipShape);
	       pParm.add( strDestShp);
		  GeoProc(strToolboxPath,strToolFunc,pParm);
		  LeidaApp.checkMemoery();
	   } catch (Exception e) {
		    e.printStackTrace();		
		    logger.error("GeoProc:"+e.getMessage());
		    logger.error(e);
		    // If any step above throws, falls back to the Conversion Tools FeatureToRaster tool on
		    // the same shapefile with field VALUE. strShapeFile is still null if the failure came
		    // before getCurrentDatasource.
		    List  pParm=new ArrayList();
		       String  strCol="VALUE";
		       String  strFormat=".123";
		
			       pParm.add( strShapeFile);
			       pParm.add( strCol);
			       pParm.add( "d:\\temp\\FC\\Feature_21");
			       pParm.add( strFormat);
			       GeoProc("D:\\ArcGIS\\ArcToolbox\\Toolboxes\\Conversion Tools.tbx","FeatureToRaster",pParm);
	   
	   }
		
	}
	/**
	 * Runs one toolbox function: it creates a GeoProcessor, loads the toolbox, copies the
	 * parameters into a VarArray in list order and executes. Failures are logged together with
	 * every message the processor holds. The processor is released in the finally block whenever
	 * it was created.
	 */
	public  void  GeoProc(String  pToolbox,String  pFunc,List  pParm)
	{
	     GeoProcessor gp=null;
	       try {
	    	   gp=new GeoProcessor();
	    	   System.out.println("GP处理程序运行.....");
	    	   logger.info("addToolbox:"+pToolbox+",sucess !");
	    	   logger.debug("run:function["+pFunc+"]....!");
		    	   // With overwriting on, a rerun replaces an existing output instead of failing
		    	   // on it.
		    	   gp.setOverwriteOutput(true) ;
				gp.setLogHistory(true) ;
				gp.addMessage("addMessage") ;
				gp.addError("addError") ;
				gp.addWarning("addWarning") ;
			
				gp.addToolbox(pToolbox);
	
	              IVariantArray        varArray=new  VarArray();
	              for(int i=0; i<pParm.size();i++)
	              {
	            	  varArray.add(pParm.get(i));
	              }
		gp.execute(pFunc, varArray, null);
		System.out.println("GP处理程序运行.....结束");
	
	       } catch (Exception e) {
	           e.printStackTrace();		
	   
	           logger.error("GeoProc:"+e.getMessage());
	           String  strMsg="";
	           try {
				// If the GeoProcessor constructor itself failed, gp is null here, and the
				// resulting exception is absorbed by the inner catch.
				for(int i=0;i<gp.getMessageCount();i++)
				   {
					   strMsg+=gp.getMessage(i)+"\r\n";
				   }
	           logger.error(strMsg);
	        
				
			} catch (Exception e1) {
				e1.printStackTrace();
			}
	       }
		finally{
			if(gp!=null)
			{
				try {
					gp.release();
					logger.info("release gp !");	
				} catch (Exception e) {
					e.printStackTrace();
					logger.error("realse GeoProcessor:"+e.getMessage());
				}
			}
		
		}
	}
	/**
	 * Only logs at debug level; a missing file does not stop the caller.
	 */
	void  checkFile(String  strPath)
	{
		if(!new File(strPath).exists())
			 logger.debug("Error:"+strPath+"don't exist !");
		  else
			  logger.debug("success !"+strPath+" exist !");
	}
	/**
	 * Copies each point's x and y into an MPoint. An exception returns the points copied so far.
	 */
	public  ArrayList    convert2ArrayList(IPointCollection  pc)
	{
		ArrayList  pList =  new ArrayList();
		try {
			for (int j = 0; j < pc.getPointCount(); j++) {
				IPoint pt=pc.getPoint(j);		
				pList.add(new   MPoint(pt.getX(),pt.getY()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return   pList;
	}
	/**
	 * Builds three fixed figures. The first holds three rings separated by ';', and each ring
	 * repeats its first point at the end to close it.
	 */
	public ArrayList fetchDemoData() {
		
		ArrayList list=new ArrayList();
		SdeTableFigureWrap pFrame = null;
		pFrame = new SdeTableFigureWrap();      	

		String strShape = "";
		strShape = "75.00146,51.23534,127.75146,52.11034,127.75146,23.98534,75.75146,27.48534,75.00146,51.23534;";
		strShape += "118.62646,43.36034,116.25146,26.61034,92.12646,28.61034,90.75146,42.73534,118.62646,43.36034;";
		strShape += "95.375,38.15625,104.0625,38.21875,104.0625,38.21875,117.8125,38.40625,105.6875,27.65625,95.375,38.15625";
		pFrame.addStrShape(strShape);
		list.add(pFrame);
		pFrame = new SdeTableFigureWrap();      	
		strShape="118.62646,43.36034,116.25146,26.61034,92.12646,28.61034,90.75146,42.73534,118.62646,43.36034";
		pFrame.addStrShape(strShape);
		list.add(pFrame);	
		
		pFrame = new SdeTableFigureWrap();      	
		strShape="76.4375,27.0625,96.5,35.25,96,21.5,92.125,16.8125,76.4375,27.0625";
		pFrame.addStrShape(strShape);
		list.add(pFrame);	
			
		return   list;
	}

	/**
	 * Joins the workspace path, the class alias name and ".shp". Returns an empty string if any
	 * call fails.
	 */
	public String  getDatasource(IFeatureClass  fc)
	{
		String  strDest="";
		  try {
			    String strLayer=fc.getAliasName();        
			    IDatasetName  dsName=(IDatasetName)((IDataset)fc).getFullName();
			    IWorkspaceName wsn = dsName.getWorkspaceName();
			    strDest=wsn.getPathName()+File.separator+strLayer+".shp";
			    System.out.println("shpfile:"+strDest);
			   } catch (Exception e) {
			    e.printStackTrace();
			   }
		return   strDest;
	}
	
    public   ArrayList  getLeidaData(String   strLeiDaFile)
    {

        // The workspace defaults to the data folder under the working directory and is created if
        // missing.
        String  strWorkSpace=System.getProperty("user.dir")+"/data";
        if(strDataPath!=null&&!strDataPath.trim().equalsIgnoreCase(""))
        	strWorkSpace=strDataPath;
        File  pFile=new        File(strWorkSpace);
        if(!pFile.exists())
        	pFile.mkdirs();
       
        String       strLeiDa=strWorkSpace+"\\data\\wujie_ok.shp";
    	System.out.println("parse:"+strLeiDaFile);
    	LeidaApp.checkMemoery();
    	LeidaType  pLeida=new LeidaType(strLeiDaFile);
        ArrayList  pData=pLeida.getList();
        // The output shapefile is named from the parsed file's shape name. If that file already
        // exists, GeoProc is skipped and the file is read as it stands.
        String     strLablePoint=strWorkSpace+File.separatorChar+pLeida.getShpName()+".shp";
        // strTitle takes the time reported by the parsed file.
        strTitle=pLeida.getTime();
        System.out.println("time:"+strTitle);
        if(!new  File(strLablePoint).exists())
        {
       	System.out.println("create file:"+strLablePoint);
       	GeoProc(pCoutour,pData,strLablePoint);
        }
        else
        	System.out.println("file exist:"+strLablePoint);
       
    	return  getShapeTableData( strLablePoint);
	}
  
    /**
     * Reads the shapefile through layer "B000": the file is opened as a feature class and set as
     * that layer's datasource, then the layer's feature class is read back. A missing file or any
     * error yields the list built so far, which may be empty.
     */
    public  ArrayList  getShapeTableData(String  strDestShp)
    {
       ArrayList   pLayers=new   ArrayList();
       StringBuffer  pUnsatisfyAreas=new  StringBuffer();
       try {
		if(new  File(strDestShp).exists())
			{
			
			 System.out.println("strDestShp:"+strDestShp+" exist !");
		   IFeatureClass  pFtCls= pCoutour.createFeatureClassFromFile(strDestShp);
		   pCoutour.changeLayerDatasoure("B000",  pFtCls);
		 
		   IFeatureLayer pDataLayer= (IFeatureLayer)pCoutour.getLayer("B000");
		   IFeatureClass  pFeatureClass =pDataLayer.getFeatureClass();

         int iTotalCount=pFeatureClass.featureCount(null);
    	  int iPointCount=0;
         for (int index=0; index<iTotalCount;index++)
         {

    	       IFeature feature = pFeatureClass.getFeature(index);
    	       IGeometryCollection geoc = (IGeometryCollection) feature.getShape();
    	       StringBuffer sbGeo = new StringBuffer();
    		    SdeTableFigureWrap pFigure=new  SdeTableFigureWrap();

    	       for (int j=0; j<geoc.getGeometryCount(); j++){
    	         IGeometry geo = geoc.getGeometry(j);
    	         
    	         // 类型4跳过,只处理类型11的环
    	         if(geo.getGeometryType()==4)
    	         {
    	        
    	         }
    	         else if(geo.getGeometryType()==11)
    	         {
    	           // Only ring parts are kept. Their points are copied out and measured with
    	           // MHelper.CalculateArea before the area filter.
    	           IRing pRing = null;
    	           pRing=(IRing)geo;
    	           ArrayList  pPoints=convert2ArrayList((IPointCollection)geo);
    	           double  dArea=MHelper.CalculateArea(pPoints);
    	           if(dArea>g_dMinArea)
    	           {
    	        	   if(g_bISRemove)
    	        	   {
    	        		  pPoints= MHelper.dealWithHis(pPoints,pRing.isExterior());
    	        	   } 
           	           // iPointCount sums the points of kept rings and is printed only as a total.
           	           iPointCount+=pPoints.size();
           	           pFigure.pShapes.add(pPoints);
    	           }
    	         }
    	         else 
    	         {
    	        	 System.out.println("dddd");
    	         }
         }
    	       // pFigure is never null here, so every feature adds one figure, even a figure with
    	       // no kept rings. The figures therefore line up with the features in order.
    	       if(pFigure!=null)
    	       {
    	    	   pLayers.add(pFigure);
    	    	   
    	       }
    	       if(feature!=null)
    	       {
    	    	   feature.getExtent();
    	       }
    	    
         }
        System.out.println("Point size:"+iPointCount);
         
		}
		else
		{
			 System.out.println("strDestShp:"+strDestShp+" not exist !");
		}
           
       
	} catch (Exception e) {
		
		e.printStackTrace();
		System.out.println("GP处理程序运行.....错误:"+e.getMessage());
	}
       return  pLayers;
    }
    
    /**
     * Each line is split on commas, and columns 1, 2 and 3 become x, y and z; column 0 is ignored.
     * For example, "7,116.4,39.9,12" gives (116.4, 39.9, 12). Any unparsable or short line,
     * including a blank one, aborts the read and returns null rather than a partial list.
     */
    public ArrayList  readData2Raster( String  strDataPath)

    {
    	 ArrayList     pGeoms=new  ArrayList();
    String[] temp = null;
    try {
    	System.out.println("read raster:"+strDataPath);
         // The file is decoded as GB2312.
         InputStreamReader read = new InputStreamReader(
                 new FileInputStream(strDataPath), "gb2312");
         BufferedReader bufferedReader = new BufferedReader(read);
         String lineTxt = null;
         double x=0.0,y=0.0,z=0.0;
         while ((lineTxt = bufferedReader.readLine()) != null) {
             lineTxt = lineTxt.trim().trim();
             temp = lineTxt.split(",");
             x=Double.parseDouble(temp[1]);
             y=Double.parseDouble(temp[2]);
             z=Double.parseDouble(temp[3]);

             pGeoms.add(new com.mygis.contour.core.Coordinate(x,y,z));
         }
        } catch (Exception e){
        	e.printStackTrace();
       	 	System.out.println(e.getLocalizedMessage()); 
        	return null;
        }

		return   pGeoms;
   
    }	
   /**
    * Collapses consecutive repeated x,y pairs to one, e.g. [5,6,5,6,7,8] gives [5,6,7,8].
    */
   public  int[]  rebuildCoordinate(int[]  Old_coords)
	{
	ArrayList  pList=new  ArrayList();
	     for(int j=0; j<Old_coords.length/2;j++)
	     {
	    	   if(pList.size()==0)
	    	  {
		    	   pList.add(Integer.valueOf(Old_coords[j]));
		    	   pList.add(Integer.valueOf(Old_coords[j+1]));
	    	  }
	    	 else
	    	 {
	     		Integer  tx=(Integer)pList.get(pList.size()-2);
	    		Integer  ty=(Integer)pList.get(pList.size()-1);
	    		if(tx.intValue()!=Old_coords[2*j]||((ty.intValue()!=Old_coords[2*j+1])))
	    		{
	    		   pList.add(Integer.valueOf(Old_coords[2*j]));
	    	       pList.add(Integer.valueOf(Old_coords[2*j+1]));
	    		} 
	    	 } 
	     }
	     int[]  coords=new  int[pList.size()];
	     
	     for(int  i=0;i<pList.size();i++)
	     {
	    	 coords[i]=((Integer)pList.get(i)).intValue();
	     }
		return    coords;
	}
	
	 /**
	  * Delegates to the engine's releaseAll. getLeidaData and getShapeTableData use that engine,
	  * so call this only after them.
	  */
	 public  void  releaseAll()
	 {
		 pCoutour.releaseAll();
	
	 }

	/**
	 * Writes the static threshold through this instance, so it changes filtering for every
	 * MYDCorer.
	 */
	public void setMinArea(double dArea) {
		this.g_dMinArea=dArea;	
		
	}

	public void setTitle(String strTitle) {
		this.strTitle=strTitle;
		
	}

  

}
