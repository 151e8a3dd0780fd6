/*
 * Axis-aligned bounding box in map coordinates that also converts between coordinates, zoom levels
 * and a tile grid. The map pixel size, span scale and origin are static and shared by every
 * instance, so set them through the static setters before building tiles or asking for row and
 * column ranges. The tile constructor turns a zoom, row and column into bounds, and the min/max
 * row and column getters invert that for any box. Other constructors derive the zoom from a screen
 * size or take bounds from a point list that getPanelPolygon projects into panel pixels.
 */
package com.evverex.geometry;

import java.awt.Polygon;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class MBR
{

	private static final double _m_Scale = 0.0009765625D;

	private static float m_mapspan_scale = 1F;

	private static MPoint pOrigin = new MPoint(0, 0);

	private static int m_iMapPixels = 128;

	/**
	 * Tile span at zoom 0 and scale 1, recomputed by setMapPixel; for example, 256 pixels doubles
	 * it to 0.001953125.
	 */
	private static double m_span = 0.0009765625D * (double) m_iMapPixels / 128D;

	public MBR()
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
	}

	public MBR(double d, double d1, double d2, double d3)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
		dMinX = d;
		dMinY = d1;
		dMaxX = d2;
		dMaxY = d3;
	}

	public MBR(double d, double d1, double d2, double d3, int i)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
		dMinX = d;
		dMinY = d1;
		dMaxX = d2;
		dMaxY = d3;
		iZoom = i;
	}

	/**
	 * Derives iZoom from the box and the given pixel size, then prints the resulting level.
	 */
	public MBR(double d, double d1, double d2, double d3, int i, int j)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
		dMinX = d;
		dMinY = d1;
		dMaxX = d2;
		dMaxY = d3;
		iWidth = i;
		iHeight = j;
		refreshZoom();
		System.out.println((new StringBuilder("级别：")).append(iZoom).toString());
	}

	/**
	 * Each tile spans m_span * 2^zoom * scale, shifted by the scaled origin; with the defaults,
	 * zoom 0, row 2 and column 3 give X from 0.0029296875 to 0.00390625.
	 */
	public MBR(int i, int j, int k)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
		iZoom = i;
		iRow = j;
		iCol = k;
		double d = m_span * Math.pow(2D, iZoom) * (double) m_mapspan_scale;
		dMinX = (double) iCol * d - (double) m_mapspan_scale * (double) pOrigin.x;
		dMaxX = (double) (iCol + 1) * d - (double) m_mapspan_scale * (double) pOrigin.x;
		dMinY = (double) iRow * d - (double) m_mapspan_scale * (double) pOrigin.y;
		dMaxY = (double) (iRow + 1) * d - (double) m_mapspan_scale * (double) pOrigin.y;
	}

	/**
	 * The first x,y pair seeds the bounds and later pairs widen them; a null or empty string
	 * leaves both lists null and the bounds at zero, and an odd token count makes nextToken throw.
	 */
	public MBR(String s)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;

		if (s != null && !s.equalsIgnoreCase(""))
		{
			StringTokenizer stringtokenizer = new StringTokenizer(s, ",");
			pListX = new ArrayList();
			pListY = new ArrayList();

			while (stringtokenizer.hasMoreElements())
			{
				double d = Double.parseDouble(stringtokenizer.nextToken());
				Double double1 = new Double(d);
				pListX.add(double1);
				double d1 = Double.parseDouble(stringtokenizer.nextToken());
				Double double2 = new Double(d1);
				pListY.add(double2);

				if (pListY.size() == 1)
				{
					dMinX = d;
					dMaxX = d;
					dMinY = d1;
					dMaxY = d1;
				}
				else
				{
					if (d < dMinX)
						dMinX = d;

					if (d > dMaxX)
						dMaxX = d;

					if (d1 < dMinY)
						dMinY = d1;

					if (d1 > dMaxY)
						dMaxY = d1;
				}
			}
		}
	}

	public MBR(String s, String s1, String s2, String s3)
	{
		iWidth = 0;
		iHeight = 0;
		pListX = null;
		pListY = null;
		dMinX = Double.parseDouble(s);
		dMinY = Double.parseDouble(s1);
		dMaxX = Double.parseDouble(s2);
		dMaxY = Double.parseDouble(s3);
	}

	public static int getMapPixel()
	{
		return m_iMapPixels;
	}

	public static void setMapPixel(int i)
	{
		m_iMapPixels = i;
		m_span = 0.0009765625D * (double) m_iMapPixels / 128D;
	}

	public static void setMapScale(float f)
	{
		m_mapspan_scale = f;
	}

	public static void setOrigin(MPoint mpoint)
	{
		pOrigin = mpoint;
	}

	/**
	 * True only for a non-null box lying fully inside this one; shared edges count as inside.
	 */
	public boolean bIsContain(MBR mbr)
	{
		return mbr != null && dMinX <= mbr.dMinX && dMaxX >= mbr.dMaxX && dMinY <= mbr.dMinY && dMaxY >= mbr.dMaxY;
	}

	/**
	 * Touching edges count as intersecting, and a null argument also yields true.
	 */
	public boolean bIsIntersect(MBR mbr)
	{
		return mbr == null || !(dMinX > mbr.dMaxX) && !(dMaxX < mbr.dMinX) && !(dMinY > mbr.dMaxY)
				&& !(dMaxY < mbr.dMinY);
	}

	public int getHeight()
	{
		return (int) Math.round((dMaxY - dMinY) / getPixSpan());
	}

	/**
	 * Floor for the minimum and ceil for the maximum keeps partial tiles; the tile at column 3
	 * above gives min 3 and max 4, one past the last covered column.
	 */
	public int getMaxCol()
	{
		double d = m_span * Math.pow(2D, iZoom) * (double) m_mapspan_scale;
		return (int) Math.ceil((dMaxX + (double) pOrigin.x * (double) m_mapspan_scale) / d);
	}

	public int getMaxRow()
	{
		double d = m_span * Math.pow(2D, iZoom) * (double) m_mapspan_scale;
		return (int) Math.ceil((dMaxY + (double) pOrigin.y * (double) m_mapspan_scale) / d);
	}

	public int getMinCol()
	{
		double d = m_span * Math.pow(2D, iZoom) * (double) m_mapspan_scale;
		return (int) Math.floor((dMinX + (double) pOrigin.x * (double) m_mapspan_scale) / d);
	}

	public int getMinRow()
	{
		double d = m_span * Math.pow(2D, iZoom) * (double) m_mapspan_scale;
		return (int) Math.floor((dMinY + (double) pOrigin.y * (double) m_mapspan_scale) / d);
	}

	/**
	 * X scales linearly so dMinX lands on 0, and Y is flipped so dMaxY lands on row 0; null comes
	 * back for a missing list, a list of exactly two points, or a thrown exception after its trace
	 * is printed.
	 */
	public Polygon getPanelPolygon(int i, int j)
	{
		Polygon polygon = null;
		try
		{
			if (pListX == null || pListX.size() == 2)
				return null;

			int k = pListX.size();
			int ai[] =
			new int[k];
			int ai1[] =
			new int[k];
			System.out.println("***************************");

			for (int l = 0; l < pListX.size(); l++)
			{
				ai[l] = (int) (((Double) pListX.get(l) - dMinX) * (double) i / (dMaxX - dMinX));
				Double double1 = (Double) pListY.get(l);
				ai1[l] = (int) (((double) dMaxY - double1) * (double) j / (dMaxY - dMinY));
			}

			System.out.println("***************************");
			polygon = new Polygon(ai, ai1, k);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return polygon;
	}

	/**
	 * Map units per pixel at the current zoom; unlike m_span it ignores setMapPixel, and getWidth
	 * and getHeight divide the spans by it and round.
	 */
	public double getPixSpan()
	{
		return 0.0009765625D * Math.pow(2D, iZoom) / 128D * (double) m_mapspan_scale;
	}

	public int getWidth()
	{
		return (int) Math.round((dMaxX - dMinX) / getPixSpan());
	}

	public double getXSpan()
	{
		return dMaxX - dMinX;
	}

	public double getYSpan()
	{
		return dMaxY - dMinY;
	}

	/**
	 * Example with scale 1, iHeight and iWidth both 100, a Y span of 0.1 and an X span of 0.05:
	 * the larger per-pixel span, 0.001, is 131.072 base spans, log2 gives about 7.03, so iZoom
	 * becomes 7.
	 */
	public void refreshZoom()
	{
		// zoom level is log2 of the span per pixel relative to the base span, clamped to [-2, 16]
		iZoom = (int) Math
				.floor(Math.log(Math.max((dMaxY - dMinY) / (double) iHeight, (dMaxX - dMinX) / (double) iWidth)
						/ (0.0009765625D * (double) m_mapspan_scale / 128D)) / Math.log(2D));

		if (iZoom < -2)
			iZoom = -2;

		if (iZoom > 16)
			iZoom = 16;
	}

	/**
	 * Grows each side by (d - 1) times the half span and keeps the centre; d = 2 turns an X span
	 * of 10 into 20, and d below 1 shrinks the box.
	 */
	public void scale(double d)
	{
		double d1 = d - 1.0D;
		double d2 = getXSpan() / 2D;
		double d3 = getYSpan() / 2D;
		dMinX -= d1 * d2;
		dMaxX += d1 * d2;
		dMinY -= d1 * d3;
		dMaxY += d1 * d3;
	}

	public void setMBR(MBR mbr)
	{
		dMinX = mbr.dMinX;
		dMinY = mbr.dMinY;
		dMaxX = mbr.dMaxX;
		dMaxY = mbr.dMaxY;
	}

	public String toConfigInfo()
	{
		return (new StringBuilder(String.valueOf(dMinX))).append(",").append(dMinY).append(",").append(dMaxX)
				.append(",").append(dMaxY).append(",").append(iZoom).toString();
	}

	/**
	 * This output parses back through MBR(String) as two corner points, giving the same bounds.
	 */
	public String toMBR()
	{
		return (new StringBuilder(String.valueOf(dMinX))).append(",").append(dMinY).append(",").append(dMaxX)
				.append(",").append(dMaxY).toString();
	}

	public String toString()
	{
		return (new StringBuilder("Level:")).append(iZoom).append(",[").append(dMinX).append(",").append(dMinY)
				.append(",").append(dMaxX).append(",").append(dMaxY).append("]").append("col:[").append(getMinCol())
				.append(",").append(getMaxCol()).append("]").toString();
	}

	/**
	 * The box argument must be non-null, unlike union(MPoint), which ignores null.
	 */
	public void union(MBR mbr)
	{
		dMinX = Math.min(dMinX, mbr.dMinX);
		dMinY = Math.min(dMinY, mbr.dMinY);
		dMaxX = Math.max(dMaxX, mbr.dMaxX);
		dMaxY = Math.max(dMaxY, mbr.dMaxY);
	}

	public void union(MPoint mpoint)
	{
		if (mpoint != null)
		{
			dMinX = Math.min(dMinX, mpoint.x);
			dMinY = Math.min(dMinY, mpoint.y);
			dMaxX = Math.max(dMaxX, mpoint.x);
			dMaxY = Math.max(dMaxY, mpoint.y);
		}
	}

	public int iWidth;
	public int iHeight;
	public ArrayList pListX;
	public ArrayList pListY;
	public double dMinX;
	public double dMinY;
	public double dMaxX;
	public double dMaxY;
	public int iZoom;
	private int iRow;
	private int iCol;
}
