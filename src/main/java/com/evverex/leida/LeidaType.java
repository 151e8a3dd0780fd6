/*
 * Reads a gridded binary file from a local path or an http URL. A 256-byte header fills the public
 * fields through the inherited byte helpers; then, for compression mode 1, run records become
 * Coordinate(longitude, latitude, value) entries in pList. Grid cells map to positions from the
 * header's north-west corner and per-cell steps. getCoods converts the list once through MYDCorer
 * and caches it, and getTime turns the header's day and second counts into a timestamp.
 */
package com.evverex.leida;

import com.evverex.corer.MYDCorer;
import com.evverex.geometry.MPoint;
import com.evverex.myd.MConvertor;
import com.mygis.contour.core.Coordinate;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

public class LeidaType extends MConvertor
{

	public LeidaType()
	{
		strDataName = "";
		strVarName = "";
		strUnitName = "";
		pList = new ArrayList();
		pCoods = null;
	}

	public LeidaType(String s)
	{
		strDataName = "";
		strVarName = "";
		strUnitName = "";
		pList = new ArrayList();
		pCoods = null;
		parse(s);
	}

	public static String Str2Size(int i, int j)
	{
		return Str2Size(String.valueOf(i), j);
	}

	/**
	 * Left-pads with zeros to width i and returns longer input unchanged; for example, 7 at width
	 * 2 gives "07".
	 */
	public static String Str2Size(String s, int i)
	{
		int j;
		String s1 = s;
		for( j = s1.length() + 1; j <= i; j++)
			s1 = (new StringBuilder("0")).append(s1).toString();
		return s1;
	}

	/**
	 * Keeps reading until b is full; it returns -1 only when the stream ends before any byte,
	 * otherwise the count read, so a short header yields a value below 256.
	 */
	private static int readFully(InputStream in, byte[] b) throws IOException
	{
		int n = 0;
		while (n < b.length)
		{
			int r = in.read(b, n, b.length - n);
			if (r == -1)
				return n == 0 ? -1 : n;
			n += r;
		}
		return n;
	}

	/**
	 * Demo that parses a sample file and prints its time and the positions of two neighbouring
	 * cells.
	 */
	public static void main(String args[])
	{
		try
		{
			LeidaType leidatype = new LeidaType();
			leidatype.parse("D:\\ftp\\leidaSource\\ACHN.QREF000.20120622.154000.latlon");
			System.out.println((new StringBuilder("时间:")).append(leidatype.getTime()).toString());
			MPoint mpoint = leidatype.convert2Point(751, 973);
			System.out.println(mpoint.toString());
			MPoint mpoint1 = leidatype.convert2Point(752, 973);
			System.out.println(mpoint1.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}

	/**
	 * Column i steps east from fWLon and row j steps south from fNLat; for example, fWLon 70 and
	 * dlon 0.01 give longitude 77.51 for column 751.
	 */
	public MPoint convert2Point(int i, int j)
	{
		float f = fWLon + (float) i * dlon;
		float f1 = fNLat - (float) j * dlat;
		return new MPoint(f, f1);
	}

	/**
	 * Converts on the first call only, so later additions to pList do not reach the cached array.
	 */
	public Coordinate[] getCoods()
	{
		if (pCoods == null)
			pCoods = MYDCorer.convert2Coords(pList);

		return pCoods;
	}

	public ArrayList getList()
	{
		return pList;
	}

	/**
	 * Throws when the data name is shorter than 35 characters; the replaceAll patterns are regular
	 * expressions.
	 */
	public String getShpName()
	{
		return strDataName.substring(0, 35).replaceAll("ACHN.QREF000.", "").replaceAll(".latlon", "")
				.replaceAll("\\.", "_");
	}

	/**
	 * dates counts days with 1 meaning 1970-01-01; for example, dates 1 and seconds 3600 give
	 * "1970-01-01  09:00:00", with two spaces between the date and the time.
	 */
	public String getTime()
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based: 0 is January, and get(2) below needs + 1.
		calendar.set(1970, 0, 1, 0, 0, 0);
		calendar.add(5, dates - 1);
		calendar.add(13, seconds);
		// shift by 8 hours
		calendar.add(11, 8);
		int i = calendar.get(1);
		int j = calendar.get(2) + 1;
		int k = calendar.get(5);
		int l = calendar.get(11);
		int i1 = calendar.get(12);
		int j1 = calendar.get(13);
		StringBuilder stringbuilder = new StringBuilder();
		stringbuilder.append(i).append("-");
		stringbuilder.append(Str2Size(j, 2)).append("-");
		stringbuilder.append(Str2Size(k, 2)).append("  ");
		stringbuilder.append(Str2Size(l, 2)).append(":");
		stringbuilder.append(Str2Size(i1, 2)).append(":");
		stringbuilder.append(Str2Size(j1, 2));
		return stringbuilder.toString();
	}

	public void parse(String s)
	{
		InputStream inputstream = null;
		ByteArrayOutputStream bytearrayoutputstream = null;
		try
		{
			if (s.startsWith("http:"))
				inputstream = (new URL(s)).openStream();
			else
				inputstream = new FileInputStream(s);

			// fixed 256-byte header
			byte abyte0[] = new byte[256];
			bytearrayoutputstream = new ByteArrayOutputStream();

			// A short header only prints a message, and compMode then keeps its previous value,
			// zero on a fresh object, which leads to the unsupported branch.
			if (readFully(inputstream, abyte0) == 256)
			{
				strDataName = new String(abyte0, 0, 128);
				strVarName = new String(abyte0, 128, 32);
				strUnitName = new String(abyte0, 160, 16);
				iUnitLen = byteToShort(abyte0, 178, true);
				rows = byteToInt(abyte0, 204);
				cols = byteToInt(abyte0, 208);
				fSLat = byteToFloat(abyte0, 180);
				fWLon = byteToFloat(abyte0, 184);
				fNLat = byteToFloat(abyte0, 188);
				fELon = byteToFloat(abyte0, 192);
				fCLat = byteToFloat(abyte0, 196);
				fCLon = byteToFloat(abyte0, 200);
				dlat = byteToFloat(abyte0, 212);
				dlon = byteToFloat(abyte0, 216);
				iLevelBytes = byteToInt(abyte0, 224);
				iLevelNum = byteToShort(abyte0, 228, true);
				amp = byteToShort(abyte0, 230, true);
				compMode = byteToShort(abyte0, 232, true);
				dates = byteToShort(abyte0, 234, true);
				seconds = byteToInt(abyte0, 236);
				min_value = byteToShort(abyte0, 240, true);
				max_value = byteToShort(abyte0, 242, true);
			}
			else
			{
				System.out.println("文件格式有错!");
			}

			if (compMode == 1)
			{
				// each record: start row, start column, value count, then the values
				do
				{
					byte abyte1[] = new byte[2];

					// End of stream before a record ends the loop.
					if (readFully(inputstream, abyte1) == -1)
						break;

					iStartRow = byteToShort(abyte1, 0, true);
					readFully(inputstream, abyte1);
					iStartCol = byteToShort(abyte1, 0, true);
					readFully(inputstream, abyte1);
					iNum = byteToShort(abyte1, 0, true);
					// Runs are indexed linearly across the grid, so a run can continue onto the
					// next row; index l gives row l / cols and column l % cols.
					int i = iStartRow * cols + iStartCol;

					for (int j = 0; j < iNum; j++)
					{
						if (readFully(inputstream, abyte1) == -1)
							continue;

						short word0 = byteToShort(abyte1, 0, true);
						int l = i + j;
						short word1 = (short) (l / cols);
						short word3 = (short) (l % cols);
						MPoint mpoint = convert2Point(word3, word1);
						double d = mpoint.x;
						double d1 = mpoint.y;
						// Integer division by the header's amp drops the fraction, so 355 with amp
						// 10 gives 35; only positive results are kept.
						int k = word0 / amp;

						if (k > 0)
						{
							Coordinate coordinate = new Coordinate(d, d1, k);
							pList.add(coordinate);
						}
					}
				}
				while (true);
			}
			else
			{
				System.out.println("没有实现!");
			}

			bytearrayoutputstream.flush();
			return;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		finally
		{
			try
			{
				if (inputstream != null)
					inputstream.close();

				if (bytearrayoutputstream != null)
					bytearrayoutputstream.close();
			}
			catch (Exception exception1)
			{
				exception1.printStackTrace();
			}
		}
	}

	public String strDataName;
	public String strVarName;
	public String strUnitName;
	public short iUnitLen;
	public int cols;
	public int rows;
	public float fWLon;
	public float fNLat;
	public float fSLat;
	public float fELon;
	public float fCLon;
	public float fCLat;
	public float dlat;
	public float dlon;
	public int iLevelBytes;
	public short iLevelNum;
	public int seconds;
	public short dates;
	public short amp;
	public short compMode;
	public short min_value;
	public short max_value;
	public short iStartRow;
	public short iStartCol;
	public short iNum;
	/**
	 * parse appends to this list and never clears it, so a second parse adds to the earlier cells.
	 */
	private ArrayList pList;
	private Coordinate pCoods[];
}
