package com.evverex.weather.android.bdmap.overlayers;

import com.baidu.mapapi.GeoPoint;

/**
 * Bounds are stored as integer degrees times 1,000,000, the same scale as GeoPoint E6 values.
 * Constructors do not check that min is below max.
 */
public class MBR {
	public int dMaxX;
	public int dMaxY;
	public int dMinX;
	public int dMinY;
	/**
	 * Scale factor for the double constructor, e.g. 116.4 becomes 116400000.
	 */
	public final int	iScale = 1000000;
	/**默认构造函数*/
	public MBR(){}
	
	/**构造函数
	 *@param minx 左下角X坐标
	 *@param miny 左下角Y坐标
	 *@param maxx 右上角X坐标
	 *@param maxy 右上角Y坐标
	 */
	public MBR(double minx,double miny,double maxx,double maxy){
		// The int cast truncates toward zero, so digits past the sixth decimal are dropped.
		dMinX = (int)(minx*iScale);
		dMinY = (int)(miny*iScale);
		dMaxX = (int)(maxx*iScale);
		dMaxY = (int)(maxy*iScale);
	}
	
	/**构造函数*/
	public MBR(int minx,int miny,int maxx,int maxy){
		dMinX = minx;
		dMinY = miny;
		dMaxX = maxx;
		dMaxY = maxy;
	}
	
	/**构造函数
	 *@param point 经纬度点，矩形退化为该点
	 */
	public MBR(GeoPoint point){
		dMinX = point.getLongitudeE6();
		dMinY = point.getLatitudeE6();
		dMaxX = dMinX;
		dMaxY = dMinY;
	}
	
	/**构造函数
	 *@param minx 左下角X坐标
	 *@param miny 左下角Y坐标
	 *@param maxx 右上角X坐标
	 *@param maxy 右上角Y坐标
	 */
	public MBR(String minx,String miny,String maxx,String maxy){
		// Strings must already be scaled integers. Decimal or blank text makes parseInt throw
		// NumberFormatException.
		dMinX = Integer.parseInt(minx);
		dMinY = Integer.parseInt(miny);
		dMaxX = Integer.parseInt(maxx);
		dMaxY = Integer.parseInt(maxy);
	}
	
	/**判断是否包含
	 *@param mbr 矩形范围
	 *@return true,包含；false，不包含
	 */
	public boolean bIsContain(MBR mbr){
		if(mbr == null)
			return false;
		return (dMinX<=mbr.dMinX && dMaxX>=mbr.dMaxX
				&& dMinY<=mbr.dMinY && dMaxY>=mbr.dMaxY);
	}
	
	/**判断是否相交
	 *@param mbr 矩形范围
	 *@return true,矩形相交；false，矩形不相交
	 */
	public boolean bIsIntersect(MBR mbr){
		// A null rectangle counts as intersecting, while bIsContain treats null as not contained.
		if(mbr == null)
			return true;
		// The comparisons are inclusive, so rectangles that only share an edge or corner count as
		// intersecting.
		return (dMinX<=mbr.dMaxX && dMaxX>=mbr.dMinX
				&& dMinY<=mbr.dMaxY && dMaxY>=mbr.dMinY);
	}
	
	/**获取中心点X坐标
	 *@return 中心点X坐标
	 */
	public double getCenterX(){
		return (dMaxX+dMinX)/2;
	}
	
	/**获取中心点Y坐标
	 *@return 中心点Y坐标
	 */
	public double getCenterY(){
		return (dMaxY+dMinY)/2;
	}
	
	/**获取矩形X轴大小
	 *@return 矩形X轴大小
	 */
	public double getXSpan(){
		return Math.abs(dMaxX-dMinX);
	}
	
	/**获取矩形Y轴大小
	 *@return 矩形Y轴大小
	 */
	public double getYSpan(){
		return Math.abs(dMaxY-dMinY);
	}
	
	/**设置矩形范围*/
	public void setMBR(MBR mbr){
		dMinX = mbr.dMinX;
		dMinY = mbr.dMinY;
		dMaxX = mbr.dMaxX;
		dMaxY = mbr.dMaxY;
	}

	/**输出矩形*/
	public String toMBR(){
		// Output order is minX,minY,maxX,maxY.
		return (new StringBuilder(String.valueOf(dMinX))).append(",").append(dMinY).append(",").append(dMaxX).append(",").append(dMaxY).toString();
	}

	public void union(GeoPoint point){
		if(point != null){
			dMinX = Math.min(dMinX, point.getLongitudeE6());
			dMinY = Math.min(dMinY, point.getLatitudeE6());
			dMaxX = Math.max(dMaxX, point.getLongitudeE6());
			dMaxY = Math.max(dMaxY, point.getLatitudeE6());
		}
	}
	
	/**合并矩形
	 *@param mbr 矩形范围
	 */
	public void union(MBR mbr){
		// There is no null check here, so a null argument throws NullPointerException.
		dMinX = Math.min(dMinX, mbr.dMinX);
		dMinY = Math.min(dMinY, mbr.dMinY);
		dMaxX = Math.max(dMaxX, mbr.dMaxX);
		dMaxY = Math.max(dMaxY, mbr.dMaxY);
	}
	
}
