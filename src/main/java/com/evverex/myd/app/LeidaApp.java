/*
 * Turns radar .latlon files into .myd files and keeps an index, leida.xml, of the newest outputs.
 * runapp first loads settings through initConfig, then ensures the index exists, converts one file
 * with buildLaterFrame and rebuilds the index. run offers the same conversion as a TimerTask step,
 * using either buildLaterFrame or buildMultiFrame. The static pCoutour engine, iTask counter,
 * strVersion and properties are shared across these calls, so configuration must be loaded before
 * any build method runs.
 */
package com.evverex.myd.app;

import com.evverex.corer.IMParser;
import com.evverex.corer.MYDCorer;
import com.evverex.leida.LeidaFilenameFilter;
import com.evverex.myd.MYDParser;
import com.evverex.swf.SWFParser;
import com.evverex.util.CleanCacheFile;
import com.evverex.util.LeidaXML;
import com.evverex.util.MHelper;
import com.mygis.contour.core.ContourForEngine;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;
import java.util.TimerTask;
import java.util.TreeMap;

import org.apache.log4j.Logger;

public class LeidaApp extends TimerTask{
	public static Logger logger = Logger.getLogger(LeidaApp.class);
	/**
	 * Counts the files converted by buildLaterFrame; run clears the temp folder once it reaches 3
	 * and then resets it to 0.
	 */
	public static int iTask = 0;
	/**
	 * Created at the start of each build call and released at its end; releaseAll also frees it if
	 * it is still set.
	 */
	public static 	ContourForEngine 	pCoutour 		= null;
    public  static Properties properties = null;
    /**
     * Overwritten with the MYDParser version after each conversion and handed to LeidaXML by
     * buildXML, so an index built before any conversion carries "2.0".
     */
    public  static String strVersion="2.0";
	/**
	 * Resolved against the working directory (user.dir) in readConf, not against the config folder
	 * passed to main.
	 */
	public String 	strConfigFile = "config.properties";	
	/**
	 * These paths are defaults only; initConfig replaces them from the properties file.
	 */
	public String strWGS84Prj = "F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj";
	public String strTmpPath  = "F:/test/Engine";
	public String strMXDPath  = "F:/working_demo/java/MapChart/data/shp/test.mxd";
	public String strLeidaPath = "F:/working_demo/java/雷达图调研/雷达数据";
	public String strDestPath = "F:/working_demo/java/雷达图调研/雷达myd";
	//定义刷新时间	
	public long refreshIterval = 360000;
	//是否使用多帧模式生成
	public boolean bIsMutilFrame = false;
	//是否删除雷达数据源文件。
	public boolean bIsDelLeidaData = false;
	
	public boolean bIsDelTempPath = false;//是否删除临时文件
	
	public boolean bIsEncodeLeidaXML = false;//默认不加码leida.xml
	
	/**
	 * Only reports whether the path exists; a missing file does not stop startup.
	 */
	public static void checkFile(String strPath)
	{
		File file = new File(strPath);
    	if(!file.exists())
    	{
    		System.out.println("Error:"+strPath+"don't exist !");
    		logger.debug("Error:"+strPath+"don't exist !");
    	}else
    	{
    		System.out.println("success !"+strPath+" exist !");
    		logger.debug("success !"+strPath+" exist !");
    	}
	}
	
	public static void checkMemoery(){
		// Integer division truncates to whole megabytes, e.g. 268435456 bytes gives 256M.
		String str = "java总共内存:"+(int)(Runtime.getRuntime().totalMemory()/1024/1024)+"M,"
				+"剩余内存:"+(int)(Runtime.getRuntime().freeMemory()/1024/1024)+"M";
		logger.info(str);
		System.out.println(str);
	}

    /*
     * args[0]:要处理的配置目录
     */
    public static void main(String [] args)
    {
    	// Used when no argument is given; it becomes the prefix for the projection, clip shape,
    	// MXD and toolbox paths.
    	String strConfig = "./Config";
    	if(args.length>0)
    	{
    	    strConfig = args[0];
    	}
    	
    	LeidaApp app = new LeidaApp();
    	app.runapp(strConfig);
   
    }
    
    /**
     * Converts at most one .latlon file per call, trying the newest first and moving on only past
     * files that are already claimed or already converted.
     */
    public void buildLaterFrame()
    {
    	try{
    		    pCoutour = new ContourForEngine(strWGS84Prj);
    	        pCoutour.setRasterPath(strTmpPath);
    	        pCoutour.openMxd(strMXDPath);  
    	        File file = new File(strDestPath);
    	        if(!file.exists()){
    	        	file.mkdirs();
    	        }
    	        // Keys are file ages in milliseconds, so ascending key order visits the newest
    	        // file first.
    	        TreeMap tmFiles = getLasterFiles();
    	        Object [] objs = tmFiles.keySet().toArray();
    	        for(Object obj:objs){
    	        	File latlonFile = (File)tmFiles.get(obj);
    	        	if(!latlonFile.exists()){
    	        		continue;
    	        	}
    	        	String oldLocFileName = latlonFile.getAbsolutePath().replace(".latlon",".lock");
	        		String fileName = latlonFile.getName().replace(".latlon", ".myd");
	        		File locFile = new File(oldLocFileName);
	        		// A .lock with the same base name means the file was claimed earlier, so the
	        		// fresh .latlon is deleted instead of being converted twice.
	        		if(locFile.exists()){
	        			System.out.println("file esixt:"+oldLocFileName+",delete...");
	        			latlonFile.delete();
	        			continue;
	        		}
	        		// Renaming to .lock claims the file; every later step reads the .lock path,
	        		// not the .latlon.
	        		latlonFile.renameTo(locFile);
	        		//创建一个文件
	        		String strDestFileName = strDestPath+File.separatorChar+fileName;
	        		File destFile = new File(strDestFileName);
	        		// An existing output is never overwritten; its lock stays in place unless
	        		// DELETELEIDA is set.
	        		if(destFile.exists()){
	        			if(this.bIsDelLeidaData){
	        				new File(oldLocFileName).delete();
	        				System.out.println("delete File:"+oldLocFileName);
	        			}
	        			continue;
	        		}
	        		System.out.println("create:"+strDestFileName+"... !");
	        		MYDCorer corer = new MYDCorer(pCoutour);
	        		logger.info("处理："+oldLocFileName+"....");
	        		ArrayList geos = corer.getLeidaData(oldLocFileName);
	        		// No geometry means nothing to encode, so the lock file is moved into a
	        		// problem subfolder of the radar folder.
	        		if(geos.size()>0){
		            	IMParser parser = new MYDParser();
		            	strVersion = (parser).getVersion();
		    	        // These equal 100 times the decimal bounds used in mydMaker.writemyd,
		    	        // matching setScale(100).
		    	        parser.setBounds(7337,1761,13537,5611);
		    	        parser.setScale(100);
		    	        parser.addLinePath(geos);
		    	        // The title is set by corer while reading the data and serves as the
		    	        // frame's time label.
		    	        String destfile = corer.strTitle;
		    	        parser.addTime(destfile);    	    	       
		    	        parser.addFrame("frame");
		    	        parser.encodeToFile(strDestFileName);
		    	        //遍历输出目录重建leida.xml
		    	        buildXML();
		    	        // Decodes the file just written and prints its content, as a read-back
		    	        // check.
		    	        IMParser parser2 = new MYDParser();
		    	        parser2.decodeFromFile(strDestFileName);
		    	        parser2.showDetail();
		    	        if(this.bIsDelLeidaData)
	        			{
	        				new File(oldLocFileName).delete();
	        				System.out.println("delete File:"+oldLocFileName);
	        			}
	        		
	        		}else{
	        			logger.info("*******************Error************************");
	        			logger.info("问题:"+oldLocFileName+"....");
	        			String problemText = strLeidaPath+File.separatorChar+"problem";
	        			File problemPath = new File(problemText);
	        			if(!problemPath.exists())
	        			{
	        				problemPath.mkdirs();
	        			}
	        			File programFile =  new File(oldLocFileName);
	        			locFile.renameTo(new File(problemPath,programFile.getName()));
	        		}
	        		// The break ends the loop after one conversion or one problem file; skipped
	        		// files do not count toward iTask.
	        		iTask++;
	        		break;
    	        }

    	        // Releasing here makes the next call build a fresh engine.
    	        pCoutour.releaseAll();
    	        pCoutour = null;
    	        checkMemoery();
    	        
    	        return;
    	        
        	}catch(Exception e)
    	    {
    		  e.printStackTrace();
    	    }
    }
    //将雷达数据文件夹下的所有.latlon文件逐个转换
    public void buildMultiFrame()
    {
    	try{
    		    pCoutour = new ContourForEngine(strWGS84Prj);
    	        pCoutour.setRasterPath(strTmpPath);
    	        pCoutour.openMxd(strMXDPath);  
    	        File file = new File(strDestPath);
    	        if(!file.exists()){
    	        	file.mkdirs();
    	        }
    	        File srcPath = new File(strLeidaPath);
        		MYDCorer corer = new MYDCorer(pCoutour);
        		IMParser parser;
        		corer.setMinArea(50000000.0);
	            if(srcPath.isDirectory()){
            		// The filter keeps names matching .latlon; if the folder is not a directory,
            		// nothing is converted.
            		File [] files = srcPath.listFiles(new LeidaFilenameFilter(".latlon"));
            	    for(int i=0;i<files.length;i++){
            	        	File latlonFile = files[i];
            	    	    String strLeidaDataPath = latlonFile.getAbsolutePath();
            	    	    String fileName = latlonFile.getName().replace(".latlon", ".myd");
            	    	    //创建一个文件
            	    	    String strDestFileName = strDestPath+File.separatorChar+fileName;
            	    	    File destFile = new File(strDestFileName);
            	    	    if(destFile.exists())
            	    	    	continue;
            		        ArrayList geos = corer.getLeidaData(strLeidaDataPath);
            		        parser = new SWFParser();
            		        parser.addHeader();
            		        parser.setBounds(733764,176103,1353764,561103);
            	            parser.addLinePath(geos);
			                parser.encodeToFile(strDestFileName);
            	    }
	            }
	            
	            
        	}catch(Exception e)
    	    {
    		  e.printStackTrace();
    	    }finally{
		        // Runs even after an exception, so the engine is freed on every path out of this
		        // method.
		        if(pCoutour != null)
		   	      pCoutour.releaseAll();
		        pCoutour = null;
    	    }
    }
    /**
     * Lists every .myd in strDestPath by name, but its own index leida.myd, and writes leida.xml
     * containing the newest entries in name order. If names carry timestamps, name order is time
     * order.
     */
    protected void buildXML(){
    	// Keys are file names, so iteration runs in name order.
    	TreeMap tmMyds = new TreeMap();
    	File file = new File(strDestPath);
    	File[] myds = file.listFiles(new LeidaFilenameFilter(".myd"));
    	if(myds!=null){
    		int iLen = myds.length;
    		for(int i=0;i<iLen;i++){
    			File myd = myds[i];
    			// Excluded because ENCODELEIDAXML writes leida.myd into this same folder.
    			if(myd.getName().equals("leida.myd")) continue;
    		    tmMyds.put(myd.getName(),myd);
    		}
    	     
    	    LeidaXML xml = new LeidaXML(strVersion);
    	    int iIndex = 1;
    	    // With 25 files icount is 5, so entries 5 through 25 are added, 21 in all; with 20 or
    	    // fewer files icount is zero or below and every file is listed.
    	    int icount = tmMyds.size() - 20;
    	    for(Object key:tmMyds.keySet()){
    		    if(iIndex>=icount){
    			     xml.addLeidaData(((File)tmMyds.get(key)).getName());    			
    		    }
    		    iIndex ++;
    	    }
    	    String strMYDPath = strDestPath+File.separator+"leida.xml";
    	    xml.writeToFile(strMYDPath);
    	    
    	    String strMYDPath2 = strMYDPath.replace(".xml", ".myd");
    	    if(bIsEncodeLeidaXML){
    	         // Constructing mydMaker also reads mydMaker.properties from the working
    	         // directory, through its init.
    	         mydMaker mydEncode = new mydMaker();
    	         mydEncode.writemyd(strMYDPath,strMYDPath2);
    	    }
    	    logger.debug("leida file："+strMYDPath);
    	    
    	}
    	return ;
    }
    /**
     * 获取雷达数据文件夹下的.latlon文件，按距今时间排序
     * @return
     */
    public TreeMap getLasterFiles(){
    	File srcPath = new File(strLeidaPath);
    	TreeMap tmFiles = new TreeMap();
    	Long lCurTime = new Date().getTime();
    	if(srcPath.isDirectory()){
    	   File [] files = srcPath.listFiles(new LeidaFilenameFilter(".latlon"));
    	   for(int i=0;i<files.length;i++){
    		   File programFile = files[i];
    		   Long lLastModifyTime = programFile.lastModified();
    		   // Files with the same modification time share a key, and the later one replaces the
    		   // earlier.
    		   tmFiles.put(lCurTime-lLastModifyTime,programFile);
    	   }
    	   return tmFiles;
    	}
    	return tmFiles;
    	
    }
    //获取配置中的属性值
    public String getProperty(String strKey){
    	// Loaded once and kept in a static field, so every instance shares the first configuration
    	// read.
    	if(properties==null)
    	{
    		readConf();
    	}
    	return MHelper.toGB2312(properties.getProperty(strKey));
    }
    //初始化配置项
    public void initConfig(String strConfig)
    {
    	// Only these four settings are joined to the config folder; the data, output and temp
    	// paths are used as written.
    	strWGS84Prj = strConfig+File.separatorChar+getProperty("WGS84PRJ");
    	checkFile(strWGS84Prj);
    	MYDCorer.strClipShape = strConfig+File.separatorChar+getProperty("CLIPSHAPE");
    	checkFile(MYDCorer.strClipShape);
    	strMXDPath = strConfig+File.separatorChar+getProperty("MXDPATH");
    	checkFile(strMXDPath);
    	MYDCorer.strToolboxPath = strConfig+File.separatorChar+getProperty("TOOLBOXPATH");
    	checkFile(MYDCorer.strToolboxPath);
    	strLeidaPath = getProperty("LEIDAPATH");
    	strDestPath  = getProperty("DESTPATH");
    	MYDCorer.strDataPath = getProperty("DATAPATH");
    	MYDCorer.strToolFunc = getProperty("FUNCNAME");
    	// Appending the current time in milliseconds gives each start its own temp folder under
    	// TMPPATH.
    	strTmpPath = getProperty("TMPPATH")+File.separatorChar+new Date().getTime();
    	File tmpPathFile = new File(strTmpPath);
    	if(!tmpPathFile.exists()){
    		tmpPathFile.mkdirs();
    	}
    	
    	// A non-numeric value makes Long.parseLong throw NumberFormatException, which leaves
    	// initConfig and runapp.
    	String refreshIterval = getProperty("REFRESHITERVAL");
    	if(refreshIterval!=null&&!refreshIterval.trim().equalsIgnoreCase("")){
    		  this.refreshIterval = (long)Long.parseLong(refreshIterval);
    	} 
    	String strSjtxt = getProperty("REMOVEPOINT");
    	if(strSjtxt!=null&&!strSjtxt.equals("")){
    		MYDCorer.g_bISRemove = Boolean.parseBoolean(strSjtxt);
    	}
    	strSjtxt =  getProperty("MINAREA");
    	if(strSjtxt!=null&&!strSjtxt.equals("")){
    		MYDCorer.g_dMinArea = Double.parseDouble(strSjtxt);
    	}
    	
    	// These four flags can only be switched on; any value other than "true" (in any case)
    	// keeps the false default.
    	if(getProperty("ISMUTILFRAME").equalsIgnoreCase("true")){
    		this.bIsMutilFrame = true;
    	} 
    	
    	if(getProperty("DELETELEIDA").equalsIgnoreCase("true")){
    		this.bIsDelLeidaData = true;
    	}
    	
    	if(getProperty("DELETETEMPPATH").equalsIgnoreCase("true")){
    		this.bIsDelTempPath = true;
    	}
    	if(getProperty("ENCODELEIDAXML").equalsIgnoreCase("true")){
    		this.bIsEncodeLeidaXML = true;
    	}
    }
    //读取配置文件
    public void readConf(){
    	 try{
    		 String strConfigAbsPath = System.getProperty("user.dir").toString() +File.separatorChar+this.strConfigFile;
    	     // The Properties object exists before the file is opened, so a missing file leaves it
    	     // empty and getProperty does not try again.
    	     properties = new Properties();
    	     FileInputStream configFile = new FileInputStream(strConfigAbsPath);
    	     properties.load(configFile);
    	     configFile.close();
    	 } 
    	 catch(Exception e){
    		 e.printStackTrace();
             System.out.println(e.getMessage());
         }
    }
    //内存销毁
    public void releaseAll(){        
        if(pCoutour!=null){
        	System.out.println("release coutour !");
        	pCoutour.releaseAll();
        	pCoutour = null;
        }
    }
    //被调度时运行
    public void run() {   
    	logger.info("清除临时文件...."+strTmpPath);
    	// The temp folder is cleared only after three conversions, not on every run.
    	if(iTask>=3){
	    	CleanCacheFile.clearFolder(strTmpPath);
	    	iTask = 0;
    	}
	 	checkMemoery();
		if(bIsMutilFrame){
		     buildMultiFrame();
		}else{
			buildLaterFrame();
		}
	
	}
	//程序开始运行的入口
    public void runapp(String strConfig)
  	{
    	initConfig(strConfig);
	     //建立时如果没有雷达xml文件则进行创建
    	String strMYDPath = strDestPath+File.separator+"leida.xml";
    	System.out.println("Path of leida:"+strMYDPath);
   	    // Creates the index when it is absent, so it exists even if no new file gets converted.
   	    if(!(new File(strMYDPath).exists())){
   		    buildXML();    
   	    } 
	    this.buildLaterFrame();	    	
	    // Runs again after the conversion so the new output appears in the index.
	    this.buildXML();
	    if(this.bIsDelTempPath){
	    	//delete all file under the folder
	    	CleanCacheFile.clearFolder(strTmpPath);
	    }
  	}
}
