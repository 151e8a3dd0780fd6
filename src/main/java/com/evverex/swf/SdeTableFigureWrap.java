/*
 * Holds one map feature's attributes, keyed by field name in a Hashtable, plus its outline as
 * text: comma-separated x,y values, with one ';'-separated segment per part. addStrShape turns
 * such text into lists of MPoint appended to pShapes. strShape is public, so it can be assigned
 * directly and read back through getStrShape.
 */
package com.evverex.swf;

import com.evverex.geometry.MPoint;
import com.vividsolutions.jts.geom.Envelope;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * @remark SDE图层图形信息
 */
public class SdeTableFigureWrap {
	
	//SDE图层属性字段(关键字<字段名称,字段值>)
	private Hashtable attrFields = new Hashtable();
	//SDE图层对象之图形字符串(包括多边形的全部点，如果是多种图形，依次用";"号隔开)
	public String strShape="";
	//SDE图层对象之图形字符串(对象的四个边界点字符串)
	private String strExtent="";
	//SDE图层对象之图形字符串(对象之重心字符串)
	private String strCentroid="";
	//SDE图层对象之图形(Shape的POINT数组)
	public MPoint[] Shape=null;
	//SDE图层对象之四个边界(对象的四个边界点)
	public Envelope pEnvelope=null;
	//SDE图层对象之重心(对象的重心点)
	public MPoint pCentroid=null;
	//SDE图层对象之多种图形
	public ArrayList pShapes = new ArrayList();
	
	/**
	 * @remark 解析图形字符串(包括多边形的全部点，如果是多种图形，依次用";"号隔开)，将各图形的点集加入pShapes.
	 * @param str:输入的图形字符串
	 */
	public void addStrShape(String str)
	{
		  //////////////////////////////////////////////////////////////////////
	      //组合多对象(每个元素中都含独立的多边形信息)
	      //////////////////////////////////////////////////////////////////////
		  String[] shapeStr = str.split(";");
		  for(int m = 0;m<shapeStr.length;m++)
		  {
			   final String a_StrShape = shapeStr[m];
		       ArrayList shapeList = new ArrayList();
			   String[] points = a_StrShape.split(",");
			   // Values are taken in pairs and a trailing odd value is dropped; e.g. "1,2,3"
			   // yields the single point (1,2).
			   for(int i = 0;i<points.length/2;i++)
			   {
				  // Parsing goes through float, so each value keeps only float precision before it
				  // is widened to double.
				  double x = Float.parseFloat(points[i*2]);
				  double y = Float.parseFloat(points[i*2+1]);
				  MPoint pPoint = new MPoint(x,y);
				  shapeList.add(pPoint); 
			   }
			   
			   // One list is added per segment, so an empty segment between two ';' still adds an
			   // empty list.
			   pShapes.add(shapeList);
		  }
	}
	
	/**
	 * @remark 查询SDE图层对象之属性字段值.
	 * @param str:输入的字段名
	 */
	public Object getAttrFields(String str)
	{
		return this.attrFields.get(str);
	}
	
	/**
	 * @remark 设置SDE图层属性字段(关键字<字段名称,字段值>).
	 * @param str:字段名称,name:字段值
	 */
	public void pushAttrFields(String str,Object name)
	{
		// Hashtable rejects a null key or value with NullPointerException.
		this.attrFields.put(str,name);
	}
	
	/**
	 * @remark 查询SDE图层对象之图形字符串(包括多边形的全部点，如果是多种图形，依次用";"号隔开).
	 * @return 返回strShape
	 */
	public String getStrShape()
	{
		return this.strShape;
	}
	
	public void setAttrFields(Hashtable table) {
		// The caller's table becomes this object's table, so later changes the caller makes to it
		// show up here.
		attrFields = table;
	}
}
