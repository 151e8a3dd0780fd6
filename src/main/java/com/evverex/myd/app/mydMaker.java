/*
 * Encodes the text of matching files as .myd files, walking each folder listed in DATAPATH and its
 * subfolders. The constructor loads mydMaker.properties and sets the path, filter, delete and
 * debug options before run or writemyd are used. run goes through doSubPath, which calls doPath
 * for each directory, and doPath calls writemyd for each file. m_bLastWriteOk passes the result of
 * the last write to doPath, so a source is deleted only after its output has been written.
 */
package com.evverex.myd.app;

import com.evverex.corer.IMParser;
import com.evverex.leida.LeidaFilenameFilter;
import com.evverex.myd.MYDParser;
import com.evverex.myd.tag.MText;
import com.evverex.util.MHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class mydMaker extends TimerTask{
	public Properties properties = null;
	public String m_strConfigFile = "mydMaker.properties";
	/**
	 * Placeholder values that init replaces with the configured settings.
	 */
	public String m_strPATH = "PATH";
	public String m_strFilter = "FILTER";
	public boolean m_bIsDeleteSrc = false;
	public boolean m_bIsDebug = false;//是否显示myd的信息
	//定义刷新时间	
	public long m_refreshIterval = 0;
	/**
	 * Set by writemyd and read by doPath right after it, so it only holds for the most recent
	 * write.
	 */
	private boolean m_bLastWriteOk = false;
	
	public mydMaker(){
		init();
	}
	public static void main(String args[]){
		mydMaker maker = new mydMaker();
		maker.run();
	}
	/**
	 * 获取某一文件夹下面符合过滤条件的文件，按列出顺序编号
	 * @param strPath
	 * @param filter
	 * @return
	 */
	public static TreeMap getFiles(String strPath,String filter){
    	File srcPath = new File(strPath);
    	TreeMap tmFiles = new TreeMap();
    	Long lCurTime = new Date().getTime();
    	// Keys are consecutive numbers starting at the current time, e.g. t, t+1 and t+2 for three
    	// files, so the TreeMap returns them in listFiles order.
    	Long iIndex   = lCurTime;
    	if(srcPath.isDirectory()){
    	   File [] files = srcPath.listFiles(new LeidaFilenameFilter(filter));
    	   for(int i=0;i<files.length;i++){
    		   File programFile = files[i];
    		   tmFiles.put(iIndex++,programFile);
    	   }
    	   return tmFiles;
    	}
    	return tmFiles;
    	
    }
	
	public void doPath(String strPath){
		System.out.println("do...path:"+strPath);
		TreeMap tmFiles = getFiles(strPath,m_strFilter);
		for( Object key:tmFiles.keySet()){
			File file = (File)tmFiles.get(key);
     		String strXMLFile = file.getAbsolutePath();
     		String strFileName = file.getName();
     		// Everything from the first dot is taken as the suffix, so "a.b.xml" gives ".b.xml"
     		// and the output becomes "a.myd".
     		String strPref = strFileName.substring(strFileName.indexOf(".", 0));
     		System.out.println("strPref :" + strPref);
     
     		String strMYDFile =file.getAbsolutePath().replace(strPref, ".myd");
     		System.out.println("convert .."+strXMLFile);
			System.out.println("to ......."+strMYDFile);
     		writemyd(strXMLFile,strMYDFile);
     		if(m_bIsDebug)
			    readMYD(strMYDFile);
			// A source is removed only when DELETESRC is set and its .myd was written without an
			// exception.
			if(m_bIsDeleteSrc && m_bLastWriteOk){
			    System.out.println("delete....."+strXMLFile);
			    file.delete();
			}
		}
	}
	/**
	 * Handles a folder's own files first, then goes down into each subfolder.
	 */
	public boolean doSubPath(String strPath){
		File srcPath = new File(strPath);    	
    	if(srcPath.isDirectory()){
    		doPath(strPath);
    		File [] files = srcPath.listFiles();
    		for(int i=0;i<files.length;i++){
    		   File programFile = files[i];
    		   if(programFile.isDirectory()){
    			    doSubPath(programFile.getAbsolutePath());
    		   }	
    		}    	   
    	}
    	return false;
	}
    //获取配置中的属性值
    public String getProperty(String strKey){
    	if(properties==null)
    	{
    		readConf();
    	}
    	return MHelper.toGB2312(properties.getProperty(strKey));
    }
	public void init(){
		System.out.println("mydMaker init.....");
		m_strPATH = getProperty("DATAPATH");
    	String refreshIterval = getProperty("REFRESHITERVAL");
    	if(refreshIterval!=null&&!refreshIterval.trim().equalsIgnoreCase("")){
    		  this.m_refreshIterval = (long)Long.parseLong(refreshIterval);
    	} 
    	m_strFilter = getProperty("FILTER");
    	// Any value other than "true" (in any case) gives false.
    	m_bIsDeleteSrc = Boolean.parseBoolean(getProperty("DELETESRC"));
    	m_bIsDebug = Boolean.parseBoolean(getProperty("DEBUG"));
	}
	
	public void readConf(){
   	    try{
    		 
		   String strConfigAbsPath = System.getProperty("user.dir").toString() +File.separatorChar+this.m_strConfigFile;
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
	public void readMYD(String strMYDFile){
		IMParser pMyd = new MYDParser();
		pMyd.decodeFromFile(strMYDFile);
		pMyd.showDetail();
	}
	public void run(){
		// DATAPATH may hold several folders separated by semicolons.
		String [] strPaths = m_strPATH.split(";");
		for(int i=0;i<strPaths.length;i++){
			String strPath = strPaths[i];
			System.out.println("do....."+strPath);
			doSubPath(strPath);
		}
	}
	
	public void runit(){
	    Timer timer = new Timer();
	    // If REFRESHITERVAL was not set the period stays 0, and Timer.schedule rejects a period
	    // that is not positive with IllegalArgumentException.
	    timer.schedule(this, 1000, m_refreshIterval);	    	
	}
	/**
	 * 将源文件内容编码为myd文件
	 * @param strSrcPath
	 * @param strDestPath
	 */
    public void writemyd(String strSrcPath,String strDestPath){
	 // Cleared first so that a failed write leaves it false.
	 m_bLastWriteOk = false;
	 try{
		 byte [] bytes = MHelper.readFile(strSrcPath);
		 // The source bytes are decoded as UTF-8 and stored whole as a single text tag.
		 String strMsg = new String(bytes,"utf-8"); 
		 System.out.println("************************");
		 System.out.println(strMsg);
		 System.out.println("************************");
		 MYDParser pMyd = new MYDParser();
	
		 pMyd.setScale(100);
		 // With scale 100 these come to about 7337, 1761, 13537 and 5611, the figures LeidaApp
		 // passes as integers.
		 pMyd.setBounds((int)(pMyd.getScale()*73.37), (int)(pMyd.getScale()*17.61),
	                (int)(pMyd.getScale()*135.37), (int)(pMyd.getScale()*56.11));    		 
	     pMyd.setCompressed(true);
	     pMyd.addHeader(); 
	     pMyd.addTag(new MText(strMsg));
	     pMyd.movie.encodeToFile(new File(strDestPath));
	     m_bLastWriteOk = true;
	 }
	 catch(Exception e){
      e.printStackTrace();
	 }
    }
}
