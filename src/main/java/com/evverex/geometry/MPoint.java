/*
 * Point with x, y and z plus label and drawing attributes; integer coordinates are stored scaled
 * down by dAmp, and distances are planar in x and y only.
 */
package com.evverex.geometry;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.Color;

public class MPoint
{

	public MPoint()
	{
		dAmp = 10000F;
		name = null;
		fontcolor = Color.RED;
		fillcolor = Color.RED;
		innerringcolor = Color.RED;
		innerringsize = -1;
		isize = 8;
		ifontsize = 10;
		iWordwarp = 6;
		bLabelVisable = true;
		bjoinoverlap = true;
		delaunayNum = 0;
		strKey = null;
	}

	public MPoint(double d, double d1)
	{
		dAmp = 10000F;
		name = null;
		fontcolor = Color.RED;
		fillcolor = Color.RED;
		innerringcolor = Color.RED;
		innerringsize = -1;
		isize = 8;
		ifontsize = 10;
		iWordwarp = 6;
		bLabelVisable = true;
		bjoinoverlap = true;
		delaunayNum = 0;
		strKey = null;
		x = d;
		y = d1;
	}

	public MPoint(double d, double d1, double d2)
	{
		dAmp = 10000F;
		name = null;
		fontcolor = Color.RED;
		fillcolor = Color.RED;
		innerringcolor = Color.RED;
		innerringsize = -1;
		isize = 8;
		ifontsize = 10;
		iWordwarp = 6;
		bLabelVisable = true;
		bjoinoverlap = true;
		delaunayNum = 0;
		strKey = null;
		x = d;
		y = d1;
		z = d2;
	}

	/**
	 * Divides by dAmp, so 1163987 becomes 116.3987.
	 */
	public MPoint(int i, int j)
	{
		dAmp = 10000F;
		name = null;
		fontcolor = Color.RED;
		fillcolor = Color.RED;
		innerringcolor = Color.RED;
		innerringsize = -1;
		isize = 8;
		ifontsize = 10;
		iWordwarp = 6;
		bLabelVisable = true;
		bjoinoverlap = true;
		delaunayNum = 0;
		strKey = null;
		System.out.println();
		x = (double) i / (double) dAmp;
		y = (double) j / (double) dAmp;
	}

	/**
	 * Multiplies by 10000 and truncates before the constructor divides back, so coordinates keep
	 * four decimals: 116.39876 gives 116.3987.
	 */
	public static MPoint convert2Point(Coordinate coordinate)
	{
		return new MPoint((int) (coordinate.x * 10000D), (int) (coordinate.y * 10000D));
	}

	public static void setControlPoint(MPoint mpoint)
	{
		pPoint = mpoint;
	}

	/**
	 * Each of x, y and z must differ by less than 1e-7.
	 */
	public boolean equal(MPoint mpoint)
	{
		return Math.abs(x - mpoint.x) < 1E-007D && Math.abs(y - mpoint.y) < 1E-007D
				&& Math.abs(z - mpoint.z) < 1E-007D;
	}

	/**
	 * Measures to the shared point set by setControlPoint, which must be called first; z is
	 * ignored.
	 */
	public double getDistance()
	{
		return Math.sqrt((x - pPoint.x) * (x - pPoint.x) + (y - pPoint.y) * (y - pPoint.y));
	}

	public double getDistance(MPoint mpoint)
	{
		return Math.sqrt((x - mpoint.x) * (x - mpoint.x) + (y - mpoint.y) * (y - mpoint.y));
	}

	/**
	 * Truncates x times dAmp, the reverse of the int constructor.
	 */
	public int getXE6()
	{
		return (int) (x * (double) dAmp);
	}

	public int getYE6()
	{
		return (int) (y * (double) dAmp);
	}

	public String toString()
	{
		return (new StringBuilder("[")).append(x).append(",").append(y).append(",").append(z).append("]")
				.toString();
	}

	/**
	 * Control point shared by every instance, used by getDistance().
	 */
	public static MPoint pPoint = null;
	/**
	 * Scale between the stored doubles and the integers used by the int constructor, getXE6 and
	 * getYE6.
	 */
	public float dAmp;
	public double x;
	public double y;
	public double z;
	public String name;
	public Color fontcolor;
	public Color fillcolor;
	public Color innerringcolor;
	public int innerringsize;
	public int isize;
	public int ifontsize;
	public int iWordwarp;
	public boolean bLabelVisable;
	public boolean bjoinoverlap;
	public int delaunayNum;
	public String strKey;

}
