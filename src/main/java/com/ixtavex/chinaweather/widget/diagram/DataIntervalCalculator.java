/*
 * Works out a y-axis range from chart values. The addData overloads only track the running minimum
 * and maximum. The getDataInterval methods then widen that range by a third on each side and round
 * it for ticks. setMin and setSurplus change that widening, so they must be called before the
 * getters.
 */
package com.ixtavex.chinaweather.widget.diagram;

import com.ixtavex.chinaweather.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class DataIntervalCalculator {

	private double minData = Double.MAX_VALUE;
	private double maxData = -Double.MAX_VALUE;
	private boolean isSurplus = true;

	/**
	 * Splits on '|' and skips empty tokens; a token that does not parse becomes null. Empty input
	 * returns null, not an empty list.
	 */
	public static List formatData(String dataStr){
		List result=null;
		if(false==StringUtil.isEmpty(dataStr)){
			StringTokenizer st = new StringTokenizer(dataStr, "|" );
			result=new ArrayList();
			while (st.hasMoreTokens()) {
				try {
					String temp=st.nextToken();
					if(false==StringUtil.isEmpty(temp)){
						result.add(Double.valueOf(temp));
					}
				}catch(NumberFormatException e){
					result.add(null);
					continue;
				}
			}
		}		
		return result;
	}
	
	/**
	 * Zero and negative values also count as empty; only a value above 0 makes the list non-empty.
	 */
	public static boolean isEmptyData(List list) {
		if (null != list) {
			for (Iterator iter = list.iterator(); iter.hasNext();) {
				Double temp = (Double) iter.next();
				if (null != temp && temp > 0) {// 当前数据列表包含有一个有效值时返回false
					return false;
				}
			}
		}
		return true;// 当前数据均不是有效值时返回true
	}
	
	public void addData(double d) {
		if (d < minData) {
			minData = d;
		}
		if (d > maxData) {
			maxData = d;
		}
	}
	
	public void addData(int d) {
		addData((double) d);
	}
	
	public void addData(List data) {
		if (data == null || data.isEmpty()) {
			return;
		}
		Iterator iter = data.iterator();
		while (iter.hasNext()) {
			Double date = (Double) iter.next();
			if (date != null) {
				double v = date;
				addData(v);
			}
		}
	}
	
	private double min = 0;

	public double[] getDataIntervalForDouble() {
		double[] result = null;
		// This branch is also taken when all values are equal, since max then equals min.
		if (maxData <= minData) {// 此时代表着无数据出现，固返回y轴默认数据
			result = new double[] { 0, 20 };
		} else {
			if (isSurplus) {
				// Min 10 and max 22 give a margin of 4 and {6, 26}. Min 2 and max 4 give a margin
				// under 1, so 8 is used, and -6 is raised to the floor of 0.
				double surplus = (maxData - minData) / 3d;
				if (surplus < 1) {
					surplus = 8d;
				}
				result = new double[] { minData - surplus, maxData + surplus };
				if (result[0] < min)
					result[0] = min;

			} else {
				result = new double[] { minData, maxData };
			}
		}
		return result;
	}
	
	public double[] getDataIntervalForDoubleNew() {
		double result[] = null;
		if (maxData <= minData) {// 此时代表着无数据出现，固返回y轴默认数据
			result = new double[] { 0, 20 };
		} else {
			if (isSurplus) {
				double surplus = (maxData - minData) / 3d;
				if (surplus < 1) {
					surplus = 8d;
				}
				double left = minData - surplus;
				// A non-negative lower bound drops to 0, so the axis starts at zero unless the
				// data goes below it.
				if (left >= 0)
					left = 0;
				result = new double[] { left, maxData + surplus };

			} else {
				result = new double[] { minData, maxData };
			}
		}
		return result;
	}
	
	public int[] getDataIntervalForInteger() {
		double[] arr = getDataIntervalForDouble();
		int[] result = new int[arr.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((int) arr[i]);
		}
		// Stretches the top so the span is a multiple of 5, adding a full 5 when it already is
		// one: {6, 26} becomes {6, 31}.
		result[1] += (5 - ((result[1]-result[0])%5));
		return result;
	}
	
	public int[] getDataIntervalForIntegerNew() {
		double[] arr = getDataIntervalForDoubleNew();
		int[] result = new int[arr.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = ((int) arr[i]);
		}
		result[1] += (5 - ((result[1] - result[0]) % 5));
		// When the bottom is negative, both ends slide down by one step s plus fix, so the bottom
		// lands on a multiple of s and 0 falls on a tick: {-7, 23} gives s 6, fix -1, and {-12,
		// 18}.
		if (result[0] < 0) {
			int s = (result[1]-result[0]) / 5;
			int fix = result[0] % s;
			result[0] -= (s+fix);
			result[1] -= (s+fix);
		}
		return result;
	}
	
	public void setMin(double min) {
		this.min = min;
	}
	
	public void setSurplus(boolean isSurplus) {
		this.isSurplus = isSurplus;
	}

}
