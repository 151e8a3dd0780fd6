/*
 * Holds a scale factor and a small colour palette, and turns decimal coordinates into scaled
 * integer arrays with y negated. It also has an array pass that drops consecutive repeated points.
 * The constructor builds the palette, so getSolidColor works at once, and setScale must come
 * before toInt for a new factor to apply.
 */
package com.evverex.corer;

import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.evverex.geometry.MPoint;
import com.evverex.util.MHelper;

import java.awt.Color;
import java.util.ArrayList;

import org.apache.log4j.Logger;

public class MParser {
    public static Logger logger    = Logger.getLogger(MParser.class);
	/**
	 * Multiplier applied to every coordinate before it becomes an int; with 100, 1.25 becomes 125.
	 */
	protected int        iRate     = 100;
	/**
	 * Size of m_Color; getSolidColor returns red for any id at or above it.
	 */
	protected int        iColorNum = 6;
	public Color[]        m_Color;
	public String        strTitle=null;

	public MParser() {
		initColor();
	}

	/**
	 * Entries alternate x and y, so odd indices are negated: ["1.5","2"] with rate 100 gives [150,
	 * -200]. An entry that fails to parse is printed and left as 0.
	 */
	private int[] toInt(String[] points) {
		int[] array = new int[points.length];
		for (int i = 0; i < points.length; i++) {
			try {
				array[i] = Math.round(Float.parseFloat(points[i]) * iRate);
				if (i % 2 == 1) { // 转换为左手坐标系,逆时针
					array[i] = -array[i];
				}
			} catch (Exception e) {				
				System.out.println("points:" + points[i]);
				e.printStackTrace();
			}

		}
		return array;
	}
	public ArrayList   convert2ArrayList(IPointCollection  pc)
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
	public int getScale() {
		return iRate;
	}

	public Color getSolidColor(int iColorId) {
		if (iColorId < iColorNum)
			return m_Color[iColorId];
		return Color.RED;
	}

	public void initColor() {

		// The palette is built only once, and each guard lets a smaller iColorNum skip the later
		// slots.
		if (m_Color == null) {
			m_Color = new Color[iColorNum];
			m_Color[0] = MHelper.parseToColor("03a4f6");// 深蓝
			if (iColorNum > 1)
				m_Color[1] = MHelper.parseToColor("00c800");// 绿色
			if (iColorNum > 2)
				m_Color[2] = MHelper.parseToColor("ffff00");// 黄的
			if (iColorNum > 3)
				m_Color[3] = MHelper.parseToColor("ff9000");
			if (iColorNum > 4)
				m_Color[4] = Color.GREEN;
			if (iColorNum > 5)
				m_Color[5] = Color.lightGray;

		}

	}

	/**
	 * 重构坐标数组，去掉重复坐标点
	 * 
	 * @param Old_coords
	 */
	public int[] rebuildCoordinate(int[] Old_coords) {
		ArrayList pList = new ArrayList();
		for (int j = 0; j < Old_coords.length / 2; j++) {

			if (pList.size() == 0) {
				pList.add(Integer.valueOf(Old_coords[j]));
				pList.add(Integer.valueOf(Old_coords[j + 1]));
			} else {
				// Only consecutive repeats are dropped: [1,2,1,2,3,4,1,2] becomes [1,2,3,4,1,2]. A
				// trailing odd value is ignored because the loop runs length/2 times.
				Integer tx = (Integer) pList.get(pList.size() - 2);
				Integer ty = (Integer) pList.get(pList.size() - 1);
				if ((tx.intValue() != Old_coords[2 * j])
						|| (ty.intValue() != Old_coords[2 * j + 1])) {
					pList.add(Integer.valueOf(Old_coords[2 * j]));
					pList.add(Integer.valueOf(Old_coords[2 * j + 1]));
				}
			}
		}
		int[] coords = new int[pList.size()];

		for (int i = 0; i < pList.size(); i++) {
			coords[i] = ((Integer) pList.get(i)).intValue();
		}
		return coords;
	}

	public void setScale(int iRate) {
		this.iRate = iRate;
	}
	public void setTitle(String  strTitle)
	{
		this.strTitle=strTitle;;
	}
	public void showDetail()
	{
		
	}

	protected int[] toInt(ArrayList points) {
		int[] array = new int[points.size() * 2];
		// TODO:目标适用的是左手坐标系,逆时针,这跟导入进来的数据顶点正好相反,所以需要修正
		for (int i = 0; i < points.size(); i++) {
			MPoint pt = (MPoint) points.get(i);
			// Truncates with a cast, unlike the rounding String overload: x of 1.239 at rate 100
			// gives 123. y is negated to match the left-handed target.
			array[i * 2] = (int) (pt.x  * iRate);

			array[i * 2 + 1] = (int) (-pt.y  * iRate);
		}
		return array;
	}

}
