package com.evverex.service;

import com.evverex.corer.MYDCorer;
import com.evverex.myd.app.LeidaApp;
import com.evverex.util.MHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Timer;

import javax.servlet.ServletConfig;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/*
 * myd service .
 * 使用者必须在Config下输入相应的目标路径和服务器配置信息,这一点最为重要
 */
@SuppressWarnings("serial")
public class mydService extends HttpServlet {
	// properties
	public static Properties properties = null;
	// log
	public static Logger logger = Logger.getLogger(mydService.class);
	// configPath
	public static String configPath = null;
	//timer...
	LeidaApp pCacheManager = null;
	private Timer timer = null;
	/**
	 * Holds the paths and settings filled in by initConfig; init schedules this instance.
	 */
	LeidaApp pLeidaApp = new LeidaApp();
	/**
	 * Constructor of the object.
	 */
	public mydService() {
		super();
	}
	
	/**
	 * The doGet method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to get.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		out.println("<HTML>");
		out.println("  <HEAD><TITLE>A Servlet</TITLE></HEAD>");
		out.println("  <BODY>");
		out.print("    This is ");
		out.print(this.getClass());
		out.println(", using the GET method");
		out.println("  </BODY>");
		out.println("</HTML>");
		out.flush();
		out.close();
	}
	
	/**
	 * The doPost method of the servlet. <br>
	 *
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
		out.println("<HTML>");
		out.println("  <HEAD><TITLE>A Servlet</TITLE></HEAD>");
		out.println("  <BODY>");
		out.print("    This is ");
		out.print(this.getClass());
		out.println(", using the POST method");
		out.println("  </BODY>");
		out.println("</HTML>");
		out.flush();
		out.close();
	}
	
	/**
	 * The doPut method of the servlet. <br>
	 *
	 * This method is called when a HTTP PUT request is received.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 */
	public void doPut(HttpServletRequest request, HttpServletResponse response) {
	}
	
	/**
	 * 获取当前Service的配置信息,通过配置文件config.properties
	 * 
	 * @param key
	 * @return
	 */
	public String getProperty(String key) {
		// Loads config.properties on first use, so callers do not depend on init having run first.
		if (properties == null)
			readConf(); // 读入属性配置文件
		String value = properties.getProperty(key);
		// Every value is passed through MHelper.toGB2312 before it is returned, so callers get the
		// converted string.
		value = MHelper.toGB2312(value);
		return value;
	}
	
	
	public String getServletInfo() {
		return "This is my default servlet created by Eclipse";
	}
	
	/**
	 * The init method of the servlet. <br>
	 *
	 * This method is called when the servlet first loaded into container each
	 * servlet can only be called once.
	 */
	public void init(ServletConfig config) {
		//获得当前的配置文件路径
		//默认再applicationName/WEB-INF/classes/Config 目录下
		configPath = config.getServletContext().getRealPath(
				new StringBuilder(String.valueOf(File.separatorChar)).append("WEB-INF").append(File.separatorChar).
				append("classes").append(File.separatorChar).append("Config").toString());
		// Order matters: readConf must run before initConfig, and initConfig before scheduling,
		// because the schedule period is read from refreshIterval, which initConfig may set.
		logger.info("init myd service ....");
		//读取当前配置文件
		readConf();
		//初始化配置
		initConfig(configPath);
		//自动定时器
		//countTimer
		timer = new Timer();
		// The scheduled task is the configured LeidaApp, and destroy releases it.
		pCacheManager = pLeidaApp;
		// First run happens after one second, then repeats every refreshIterval milliseconds; the
		// Timer is kept in a field so destroy can cancel it.
		timer.schedule(pCacheManager, 1000, pLeidaApp.refreshIterval); 
		
	}
	
	/*
	 * initialize all status
	 * from config.properties .
	 * config path : 配置文件路径
	 */
	public void initConfig(String configPath) {
		// Config-relative files are built as configPath + separator + property value and checked
		// with LeidaApp.checkFile; LEIDAPATH, DESTPATH, DATAPATH and TMPPATH are used exactly as
		// written.
		pLeidaApp.strWGS84Prj  = configPath +
		File.separatorChar + getProperty("WGS84PRJ");
		LeidaApp.checkFile(pLeidaApp.strWGS84Prj);
		MYDCorer.strClipShape = configPath +
		File.separatorChar + getProperty("CLIPSHAPE");
		LeidaApp.checkFile(MYDCorer.strClipShape);
		//mxdPath
		pLeidaApp.strMXDPath = configPath +
		File.separatorChar + getProperty("MXDPATH");
		LeidaApp.checkFile(pLeidaApp.strMXDPath);
		MYDCorer.strToolboxPath = configPath +
		File.separatorChar + getProperty("TOOLBOXPATH");
		LeidaApp.checkFile(MYDCorer.strToolboxPath);
		pLeidaApp.strLeidaPath = getProperty("LEIDAPATH");
		pLeidaApp.strDestPath = getProperty("DESTPATH");
		MYDCorer.strDataPath = getProperty("DATAPATH");
		MYDCorer.strToolFunc = getProperty("FUNCNAME");
		pLeidaApp.strTmpPath = getProperty("TMPPATH");
		//refresh iteration
		String strValues = getProperty("REFRESHITERVAL");
        // A missing or blank REFRESHITERVAL keeps the default interval; a non-numeric value throws
        // NumberFormatException out of init.
        if(strValues != null && !strValues.trim().equalsIgnoreCase(""))
        	pLeidaApp.refreshIterval = Long.parseLong(strValues);
        strValues = getProperty("REMOVEPOINT");
        // Boolean.parseBoolean returns false for any text other than "true", ignoring case.
        if(strValues != null && !strValues.equals(""))
        	MYDCorer.g_bISRemove = Boolean.parseBoolean(strValues);
        strValues = getProperty("MINAREA");
        if(strValues != null && !strValues.equals(""))
        	MYDCorer.g_dMinArea = Double.parseDouble(strValues);
        // ISMUTILFRAME and DELETELEIDA must be present: a null value throws here. These flags can
        // only be switched on; "false" leaves the current value.
        strValues = getProperty("ISMUTILFRAME");
        if(strValues.equalsIgnoreCase("true"))
        	pLeidaApp.bIsMutilFrame = true;
        strValues = getProperty("DELETELEIDA");
        if(strValues.equalsIgnoreCase("true"))
        	pLeidaApp.bIsDelLeidaData = true;
	}
	
	/*
	 * 从配置文件中读入信息
	 * 
	 */
	public void readConf() {
		InputStream confStream = null;
		try {
			// properties is replaced before loading, so after a failed load it is empty rather
			// than null and getProperty will not retry.
			properties = new Properties();
			//java class file
			confStream = this.getClass().getResourceAsStream("/config.properties");
			properties.load(confStream);
			// The stream is closed only on success; if the resource is missing, load throws and
			// the error is printed and swallowed.
			confStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());

		}
	}
	
	//test method .
	public static void main(String[] args) {
		mydService service = new mydService();
	}
	/**
	 * @see javax.servlet.GenericServlet#destroy()
	 */
	@Override
	public void destroy() {
		logger.info("destroy myd service ....");
		if(timer!=null)
			timer.cancel();
		
		// Null only if init never ran.
		if(pCacheManager!=null)
			pCacheManager.releaseAll();
		super.destroy();
	}
}
