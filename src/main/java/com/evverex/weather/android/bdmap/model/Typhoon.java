/*
 * Models one typhoon and loads its data over the network as XML. The static getData lists a year's
 * typhoons from an index file and builds three URLs for each one. download then fetches and parses
 * the route, the text labels and the polygon. Parsing the route stores TyphoonNode objects, and
 * setTfNodes then runs init, which rebuilds the shared point lists that split observed positions
 * from forecast ones. The label list and the polygon are cached in fields and are also fetched
 * lazily by their public getters.
 */
package com.evverex.weather.android.bdmap.model;

import android.util.Log;

import com.baidu.mapapi.GeoPoint;
import com.evverex.weather.android.bdmap.overlayers.MPolygonOverlay;
import com.evverex.weather.android.bdmap.overlayers.MTextOverlay;
import com.evverex.weather.android.bdmap.overlayers.MVector;
import com.evverex.weather.android.bdmap.util.PublicUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Typhoon implements Serializable {
    /**
     * Set to true by getData when the index URL ends in ".myd" and never reset in this class, so
     * it affects every later getData call. While true, file names read from the index are
     * rewritten from ".xml" to ".myd".
     */
    private static boolean bIsMYDData = false;
	private String title;
	private String code;
	private String ztname;
	/**
	 * Holds the full route URL built by getData, not the parsed route, and downloadTyphoonRoute
	 * reads it.
	 */
	private String data;
	private String m_incPointURL;
	private String m_cityURL;
	private String zturl;
	private String TAG = "Typhoon";
	// 台风路线
	private List tfNodes;

	/**
	 * Caches the MTextOverlay list from getDenluInfo(String); null means it has not been loaded
	 * yet.
	 */
	private List pDenlu = null;
	private MPolygonOverlay pIncPolygonOverlay = null;

	/*
	 * 所有点、实况点、预测点
	 * */
	private List allPoints = new ArrayList();
	private List livePoints = new ArrayList();
	private List forcastPoints = new ArrayList();

	public List getAllPoints()
	{
		return allPoints;
	}

	public List getLivePoints()
	{
		return livePoints;
	}

	public List getForcastPoints()
	{
		return forcastPoints;
	}

	/**
	 * 初始化创建所有点、实况点、预测点
	 */
	public void init()
	{
		// The lists are cleared rather than replaced, so callers holding references from the
		// getters see the new contents.
		allPoints.clear();
		forcastPoints.clear();
		livePoints.clear();
		int liveDataEndPosition = -1;
		for(int index=0;index<tfNodes.size();index++)
		{
			TyphoonNode pNode = (TyphoonNode)tfNodes.get(index);
			// wd is passed first and jd second, each scaled to integer millionths of a degree. For
			// example, "21.5" becomes 21500000. A non-numeric value throws NumberFormatException.
			GeoPoint pt= new GeoPoint((int)(Double.parseDouble(pNode.getWd())*1E6),(int)(Double.parseDouble(pNode.getJd())*1E6));
			allPoints.add(pt);

			// 非整点数据，从此点为预测数据开始
			if( !pNode.getT().equals("00") && liveDataEndPosition == -1)
			{
				liveDataEndPosition = index;
			}
		}
		if(liveDataEndPosition == -1)
		{
			// Every node is on the hour, so there are no forecast points and forcastPoints stays
			// empty.
			livePoints.addAll(allPoints);
		}
		else
		{
			livePoints.addAll(allPoints.subList(0,liveDataEndPosition));
			// 将原来的前一个加进来
			forcastPoints.addAll(allPoints.subList(liveDataEndPosition -1,allPoints.size()));
		}
	}


	
	
	/**
	 * 解析台风路径文件，将台风节点存放在tfnodes中
	 */
	private void downloadTyphoonRoute(String src) {
		InputStream is = PublicUtil.openConn(src);
		if (src.endsWith(".myd"))
			is = PublicUtil.decodeInputStream(is);
		Log.v(TAG, src);
		if (is != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return;
			}
			Document doc = null;
			try {
				doc = builder.parse(is);
			} catch (SAXException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			Element e = doc.getDocumentElement();
			// getAttribute returns an empty string for a missing attribute, so these setters never
			// receive null.
			setTitle(e.getAttribute("title"));
			setZtname(e.getAttribute("ztname"));
			setZturl(e.getAttribute("zturl"));
			NodeList nodes = e.getElementsByTagName("tfProps");
			if (nodes.getLength() > 0) {
				List points = new ArrayList();
				for (int i = 0; i < nodes.getLength(); i++) {
					Element element = (Element) nodes.item(i);
					TyphoonNode node = new TyphoonNode();
					String y = element.getAttribute("y");
					String m = element.getAttribute("m");
					String d = element.getAttribute("d");
					String h = element.getAttribute("h");
					String t = element.getAttribute("t");
					String jd = element.getAttribute("jd");
					String wd = element.getAttribute("wd");
					String qy = element.getAttribute("qy");
					String fs = element.getAttribute("fs");
					String b7 = element.getAttribute("b7");
					String b10 = element.getAttribute("b10");
					String fx = element.getAttribute("fx");
					String sd = element.getAttribute("sd");
					String fl = element.getAttribute("fl");
					node.setY(y);
					node.setM(m);
					node.setD(d);
					node.setH(h);
					node.setT(t);
					node.setJd(jd);
					node.setWd(wd);
					node.setQy(qy);
					node.setFs(fs);
					node.setB7(b7);
					node.setB10(b10);
					node.setFx(fx);
					node.setSd(sd);
					node.setFl(fl);
					points.add(node);
				}
				// Replaces the node list only when the file has at least one tfProps element, and
				// triggers init through the setter.
				setTfNodes(points);
			}
		}
	}

	
	/**
	 * 获取当前台风
	 * @return
	 */
	public static Typhoon getCurrentTyphoon(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
		String year = formatter.format(new Date());
		List typhoons = getData(Integer.parseInt(year));
		if(typhoons.size()==0){
			typhoons = getData(Integer.parseInt(year)-1);
		}
		if(typhoons.size()==0)
			return null;
		return (Typhoon)typhoons.get(typhoons.size()-1);
	}
	/**
	 * @return 获取指定年份的台风数据
	 */
	public static List getData(int year) {

		List typhoons = new ArrayList();
		String url = PublicUtil.strTypoonURLHeader + year + PublicUtil.strTaiFengTail;

		InputStream is = PublicUtil.openConn(url);
		if (url.endsWith(".myd"))
        {
            is = PublicUtil.decodeInputStream(is);
            bIsMYDData= true;
        }
		if (is != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return typhoons;
			}
			Document doc = null;
			try {
				doc = builder.parse(is);
			} catch (SAXException e) {
				e.printStackTrace();
				return typhoons;
			} catch (IOException e) {
				e.printStackTrace();
				return typhoons;
			}
			Element e = doc.getDocumentElement();
			NodeList nodes = e.getElementsByTagName("tfProps");
			if (nodes.getLength() > 0) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Element element = (Element) nodes.item(i);
					Typhoon typhoon = new Typhoon();
					String code = element.getAttribute("code");
					String title = element.getAttribute("title");
					String data = element.getAttribute("data");
					String city = element.getAttribute("city");
					String incPoint = element.getAttribute("incPoint");
					typhoon.setCode(code);
					typhoon.setTitle(title);
                    if(bIsMYDData)
                    {
                        // 替换后缀名
                        data = data.replace(".xml", ".myd");
                        city = city.replace(".xml",".myd");
                        incPoint = incPoint.replace(".xml",".myd");
                    }
					// Turns names relative to the index into full URLs under the year folder, for
					// example strTypoonURLHeader + year + "/" + data.
					typhoon.setData(PublicUtil.strTypoonURLHeader + year + "/" + data);
					typhoon.setCity(PublicUtil.strTypoonURLHeader + year + "/" + city);
					typhoon.setIncPoint(PublicUtil.strTypoonURLHeader + year +"/"+ incPoint);
					typhoons.add(typhoon);
				}
			}
		}
		return typhoons;
	}
	/**
	 * 解析台风带信息
	 * 
	 * @return
	 */
	private List getDenluInfo(String url) {
		List points = new ArrayList();
		InputStream is = PublicUtil.openConn(url);
		if (url.endsWith(".myd"))
			is = PublicUtil.decodeInputStream(is);
		Log.v(TAG, "getDenluInfo:" + url);
		if (is != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return points;
			}
			Document doc = null;
			try {
				doc = builder.parse(is);
			} catch (SAXException e) {
				e.printStackTrace();
				return points;
			} catch (IOException e) {
				e.printStackTrace();
				return points;
			}
			Element e = doc.getDocumentElement();
			// The tag here is lowercase "tfprops", unlike the "tfProps" read by the other parsers.
			// DOM tag matching is case-sensitive, so the spelling must match this file's format.
			NodeList nodes = e.getElementsByTagName("tfprops");
			if (nodes.getLength() > 0) { // 获取台风可能经过地区
				for (int i = 0; i < nodes.getLength(); i++) {
					Element element = (Element) nodes.item(i);
					int longitude = (int) (Double.parseDouble(element
							.getAttribute("jd")) * 1E6);
					int latitude = (int) (Double.parseDouble(element
							.getAttribute("wd")) * 1E6);
					String info = element.getAttribute("info");
					GeoPoint pt = new GeoPoint(latitude,longitude);
					// Points with no info text are dropped, so the result can be shorter than the
					// element count.
					if (info != null && !info.equals(""))
						points.add(new MTextOverlay(pt, info));
				}
			}
		}
		return points;
	}
	
	/**
	 * 解析台风区域（台风圈）数据
	 * @return 返回台风圈《多边形》
	 */
	private MPolygonOverlay getIncPolygon(String src)
	{
		MPolygonOverlay iOverlay = null;
		InputStream is = PublicUtil.openConn(src);
		if (src.endsWith(".myd"))
			is = PublicUtil.decodeInputStream(is);
		Log.v(TAG, src);
		
		if (is != null)
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = null;
			try {
				builder = dbf.newDocumentBuilder();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return null;
			
			}
			Document doc = null;
			try {
				doc = builder.parse(is);
			} catch (SAXException e) {
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			Element e = doc.getDocumentElement();
			NodeList nodes = e.getElementsByTagName("IncPoint");
			if(nodes.getLength() > 0){
				List points = new ArrayList();
				for (int i = 0; i < nodes.getLength(); i++) {
					Element element = (Element) nodes.item(i);
					int x = (int)(Double.parseDouble(element.getAttribute("x"))*1E6);
					int y = (int)(Double.parseDouble(element.getAttribute("y"))*1E6);				
					// y is passed first and x second, in the same latitude-first order as the
					// route points.
					GeoPoint node = new GeoPoint(y,x);
					points.add(node);
				}
				iOverlay = new MPolygonOverlay(points);
				iOverlay.setColor(MVector.parseToColor("red"));
				iOverlay.setAlpha(200);
				iOverlay.setLineWidth(2f);
			}
		}
		return iOverlay;
	}
	
	/**
	 *  一次性 下载所有信息：台风路径数据，警戒区（台风带），影响地区（台风圈）
	 */
	public void download(){
		try{
			downloadTyphoonRoute(getData());
			pDenlu = getDenluInfo(getCity());
			pIncPolygonOverlay = getIncPolygon(getIncPoint());
		}catch(Exception e){
			Log.v("typoon", String.valueOf(e.getMessage()));
		}
	}

	/**
	 * 获取台风路线节点
	 * @return
	 */
	public List getTfNodes() {
		return tfNodes;
	}
	public String getCity() {
		return m_cityURL;
	}
	public String getCode() {
		return code;
	}
	public String getData() {
		return data;
	}

	public String getIncPoint() {
		return m_incPointURL;
	}
	/**
	 * 获取强风区信息
	 * @return
	 */
	public List getDenluInfo()
	{
		// Loads on first use. If the load gives an empty list, that list is cached and is not
		// fetched again.
		if(pDenlu==null)
		{
			pDenlu = getDenluInfo(getCity());
		}
		return pDenlu;
	}

	public MPolygonOverlay getIncPolygon()
	{
		// A null result is not cached, so while the polygon file yields nothing, every call
		// downloads and parses it again.
		if(pIncPolygonOverlay == null)
		{
			pIncPolygonOverlay = getIncPolygon(getIncPoint());
		}

		return pIncPolygonOverlay;
	}

	public String getTitle() {
		return title;
	}

	public String getZtname() {
		return ztname;
	}

	public String getZturl() {
		return zturl;
	}

	public void setCity(String city) {
		m_cityURL = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setIncPoint(String incPoint) {
		m_incPointURL = incPoint;
	}

	/**
	 * Calls init right away, so the list must be non-null and every node must have numeric jd and
	 * wd and a non-null t.
	 */
	public void setTfNodes(List tfnodes) {
		this.tfNodes = tfnodes;
		init();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setZtname(String ztname) {
		this.ztname = ztname;
	}

	public void setZturl(String zturl) {
		this.zturl = zturl;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("<tfsj,title=" + title);
		sb.append(",ztname=" + ztname);
		sb.append(",zturl=" + zturl + ">");
		// Returns an empty string until a route has been loaded; otherwise it builds a tag-like
		// string with one tfProps segment per node.
		if (tfNodes != null) {
			for (int i = 0; i < tfNodes.size(); i++) {
				sb.append("<tfProps" + ",y="
						+ ((TyphoonNode) tfNodes.get(i)).getY() + ",m="
						+ ((TyphoonNode) tfNodes.get(i)).getM() + ",d="
						+ ((TyphoonNode) tfNodes.get(i)).getD() + ",h="
						+ ((TyphoonNode) tfNodes.get(i)).getH() + ",t="
						+ ((TyphoonNode) tfNodes.get(i)).getT() + ",jd="
						+ ((TyphoonNode) tfNodes.get(i)).getJd() + ",wd="
						+ ((TyphoonNode) tfNodes.get(i)).getWd() + ",qy="
						+ ((TyphoonNode) tfNodes.get(i)).getQy() + ",fs="
						+ ((TyphoonNode) tfNodes.get(i)).getFs() + ",b7="
						+ ((TyphoonNode) tfNodes.get(i)).getB7() + ",b10="
						+ ((TyphoonNode) tfNodes.get(i)).getB10() + ",fx="
						+ ((TyphoonNode) tfNodes.get(i)).getFx() + ",sd="
						+ ((TyphoonNode) tfNodes.get(i)).getSd() + ",fl="
						+ ((TyphoonNode) tfNodes.get(i)).getFl() + "</tfProps>");
			}
			sb.append("</tfsj>");
			return sb.toString();
		} else {
			return "";
		}
	}
}
