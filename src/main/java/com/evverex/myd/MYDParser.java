/*
 * Builds an MYDBase of drawing tags from geometry sources, then writes it to a file or reads one
 * back. The constructor creates the tag list with a single header first. Every add method appends
 * through addTag, so tags are encoded in call order: a fill style before the line strings it
 * applies to, then text and frame tags. Shapefile features read with GeoTools pass through
 * addGeometry, where polygon rings and line parts become MLineString tags with coordinates scaled
 * by iRate. Lists of SdeTableFigureWrap objects pass through addLinePath, which converts their
 * point lists with toInt.
 */
package com.evverex.myd;

import com.evverex.corer.IMParser;
import com.evverex.corer.MParser;
import com.evverex.corer.MYDCorer;
import com.evverex.geometry.MPoint;
import com.evverex.myd.datatype.MColor;
import com.evverex.myd.tag.MFrame;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MLayer;
import com.evverex.myd.tag.MLineString;
import com.evverex.myd.tag.MSolidFillStyle;
import com.evverex.myd.tag.MTag;
import com.evverex.myd.tag.MText;
import com.evverex.swf.SdeTableFigureWrap;
import com.evverex.swf.swfFrame;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.awt.Color;
import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public class MYDParser extends MParser implements IMParser {
	private final String VERSION = "2.0";
	/**
	 * The tag list that addTag fills and encodeToFile writes; decodeFromFile replaces its
	 * contents.
	 */
	public MYDBase movie = null;
	/**
	 * Header tag shared with movie. addHeader creates it at most once, so it stays the first tag,
	 * which MYDBase.encodeToStream requires.
	 */
	public MHeader pHeader = null;
	public Color[] m_Color;
	int iColorNum = 6;
	int uid = 1;
	int iLayer = 1;
	double g_dMinArea = 10000000;
	Color pLineColor = Color.black;
	Color pFillColor = Color.white;

	public MYDParser() {
		movie = new MYDBase();
		movie.setEncoding(CharacterEncoding.UTF8);
		addHeader();
	}

	public static void main(String[] args) {
		try {
			// Runs a round trip: builds tags from shape table data, encodes them to a file,
			// decodes that file into a second parser and prints it, then walks the file again with
			// convertMYD2Polygons.
			MYDParser swfparser = new MYDParser();
			swfparser.addHeader();
			swfparser.setLineColor(Color.black);
			swfparser.setFillColor(Color.white);
			swfparser.setScale(100);
			swfparser.setBounds(7312, 1712, 13512, 5612); 
			swfparser.pHeader.setCompressed(false);
		    MYDCorer test=new MYDCorer(null);

		    ArrayList list=test.getShapeTableData("D:\\ftp\\data\\20120607_190000.shp");
			
			 swfparser.addLinePath(list);
			  swfparser.addTime("2012");
			  swfparser.addFrame("ffff");
			
		    swfparser.encodeToFile("d://layer1.myd");
			
			File fin=new File("d://layer1.myd");
			if(fin.exists()){
				System.out.println("File exist");
			}else{
				System.out.println("File not exist");
			}
			 
			MYDParser swfparser2 = new MYDParser();
			swfparser2.decodeFromFile("d://layer1.myd");
			swfparser2.showDetail();
			
			swfparser.convertMYD2Polygons("d://layer1.myd");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addFrame(String strTitle) {
		MFrame sf = new MFrame(strTitle);
		addTag(sf);
	}

	public void addGeometry(Geometry g, String attrValue) {
		String str = g.getGeometryType();
		// Matches on the JTS type name, ignoring case. Any other geometry type adds nothing and is
		// only printed.
		if (str.equalsIgnoreCase("Point")) {
			addLable((Point) g, attrValue);
		} else if (str.equalsIgnoreCase("MultiPolygon")) {
			int isize = g.getNumGeometries();
			System.out.println("num:" + isize);
			for (int i = 0; i < isize; i++) {
				Geometry pSub = g.getGeometryN(i);
				// Each part of a MultiPolygon is a Polygon, so the cast holds. Its exterior ring
				// and every interior ring each become a separate line string, holes included,
				// followed by one label at the whole geometry's centroid.
				Polygon pPoly = (Polygon) pSub;
				Coordinate vec[];
				vec = pPoly.getExteriorRing().getCoordinates();
					addPolygon(vec);
				for (int k = 0; k < pPoly.getNumInteriorRing(); k++) {
					vec = pPoly.getInteriorRingN(k).getCoordinates();
						addPolygon(vec);
				}
			}
			Point pCen = g.getCentroid();
			addLable(pCen, attrValue);
		} else if (str.equalsIgnoreCase("MultiLineString")) {
			int isize = g.getNumGeometries();
			for (int i = 0; i < isize; i++) {
				Geometry pSub = g.getGeometryN(i);
				StringBuffer tempBuffer=new StringBuffer();
				Coordinate vec[];
				vec = pSub.getCoordinates();
				addLine(vec);
				
				
			}
		}
		System.out.println(str);
	}

	public void addHeader() {
		if (pHeader == null) {
			pHeader = new MHeader();
			addTag(pHeader);
		}
	}

	public void addLable(Point p, String attrvalue) {
	}

	public void addLayer(String strName) {
		MLayer sl = new MLayer(strName);
		addTag(sl);

	}

	public void addLine(Coordinate[] pCoords) {
		// Lines share the polygon path, so both end up as the same MLineString tag kind.
		addPolygon(pCoords);
	}

	public void addLinePath(ArrayList list) {
		  int icount = list.size();
		  System.out.println("多边形个数："+icount+"。");
		  for (int i = 0; i < icount; i++) {
			  
			
			  // Each element's pShapes is a list of paths, and each path is an ArrayList of
			  // MPoint, as toInt expects.
			  ArrayList  path = ((SdeTableFigureWrap)list.get(i)).pShapes;
			  //获得图层颜色
			  Color cColor=this.getSolidColor(i);
			  MSolidFillStyle MSFS =new 	MSolidFillStyle();
			  MSFS.setColor(new MColor(cColor.getRed(),cColor.getGreen(),cColor.getBlue(), cColor.getAlpha()));
			  addTag(MSFS);
			  
			   for (int j = 0, l = path.size(); j < l; j++) {
					   int pix[]=toInt((ArrayList) path.get(j));
					   MLineString lineString = new MLineString();
					   lineString.setInts(pix);
					   addTag(lineString);
				 }
		  }
	}

	public void addPolygon(Coordinate[] pCoords) {
		MLineString lineString = new MLineString();
		// Coordinates are scaled by iRate inside setCoordinates.
		lineString.setCoordinates(pCoords, iRate);
		addTag(lineString);
	}

	public void addTag(Object tag) {
		// Anything that is not an MTag is reported and dropped without an exception, so callers
		// get no failure signal.
		if (tag instanceof MTag) {
			movie.add((MTag) tag);
		} else {
			System.out.println("object is not the type of MTag !");
		}
	}

	public void addTime(String strTitle) {
		MText sft = new MText(strTitle);
		addTag(sft);
	}

	public void convertMYD2Polygons(String filepath) {
		swfFrame sf = new swfFrame();
		try {
			MYDBase movie = new MYDBase();
			
			if (filepath.startsWith("http://"))
				movie.decodeFromUrl(new URL(filepath));
			else
				movie.decodeFromFile(new File(filepath));
			List tagList = movie.getObjects();
			for (int i = 0; i < tagList.size(); i++) {
				MTag tag = (MTag) tagList.get(i);
				if (tag instanceof MSolidFillStyle) {
					MSolidFillStyle solid = (MSolidFillStyle) tag;
					int red = solid.getColor().getRed();
					int  green=solid.getColor().getGreen();
					int   blue =solid.getColor().getBlue();
					solid.showInfo();
				} else if (tag instanceof MLineString) {
					MLineString BiTmap = (MLineString) tag;
					int [] cl= BiTmap.getCoordinates();
					BiTmap.showInfo();

				} else if (tag instanceof MHeader) {

				} else if (tag instanceof MText) {
					MText text =(MText) tag;
					sf.strTitle =text.getText();
					text.showInfo();
					System.out.println("title:"+sf.strTitle);
				}
			}

		} catch (Exception e) {
			// Any failure, including an unknown signature, is printed and swallowed.
			e.printStackTrace();
		}
	}

	public void decodeFromFile(String swfFileName) {
		try {
			// Exceptions are printed, not thrown, so a failed decode leaves movie in whatever
			// state decodeFromStream had reached.
			movie.decodeFromFile(new File(swfFileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void encodeToFile(String swfFileName) {
		try {
			movie.encodeToFile(new File(swfFileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getValue(SimpleFeature feature, String key) {
		Object value = feature.getAttribute(key);
		// A missing or null attribute yields the text "null".
		String strValue = "" + String.valueOf(value);
		return strValue;
	}

	public String getVersion() {
		return VERSION;
	}

	public void parseShapeFile(String attr) {
		try
		{
			File f = new File(attr);
			ShapefileDataStore store = new ShapefileDataStore(f.toURI().toURL());
			// Attribute strings are decoded with the platform default charset. Only the first
			// feature type in the store is read, and each feature's NAME attribute goes to
			// addGeometry as the label text.
			Charset chaset = Charset.defaultCharset();
			store.setStringCharset(chaset); // 设置编码
			String typeName = store.getTypeNames()[0]; // 可以查找shp名字
			FeatureIterator feaIter = store.getFeatureSource(typeName).getFeatures().features();
			while (feaIter.hasNext())
			{
				SimpleFeature sf = (SimpleFeature) feaIter.next();
				Geometry cuFR = (Geometry) sf.getDefaultGeometry();
				String value = getValue(sf, "NAME");
				addGeometry(cuFR, value);
				System.out.println("===>"+value);
				
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}	}

	public void setBounds(int xMin, int xMax, int yMin, int yMax) {
		// Arguments pass to the header in the order xMin, xMax, yMin, yMax.
		pHeader.setBounds(xMin, xMax, yMin, yMax);
	}

	public void setCompressed(boolean compression) {
		// Makes sure the header exists before setting its flag, so this works even when pHeader is
		// null. When the flag is set, MYDBase writes the CYM signature and deflates the body.
		addHeader();
		pHeader.setCompressed(compression);
	}

	public void setFillColor(Color color) {
		pFillColor = color;
	}

	public void setLineColor(Color color) {
		pLineColor = color;
	}

	public void setMinArea(double dMin) {
		g_dMinArea = dMin;
	}

	public void showDetail() {
		try
		{
			List tagList = movie.getObjects();
			for (int i = 0; i < tagList.size(); i++)
			{
				MTag tag = (MTag) tagList.get(i);
				tag.showInfo();
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	protected int[] toInt(ArrayList points) {
		int[] pInt = new int[points.size() * 2];
		for (int i = 0; i < points.size(); i++) {
			MPoint p = (MPoint) points.get(i);
			// Scales, truncates toward zero and interleaves x and y: a point (1.239, -2.5) with
			// iRate 100 gives 123, -250.
			pInt[i * 2] = (int) (p.x * iRate);
			pInt[i * 2 + 1] = (int) (p.y * iRate);

		}
		return pInt;
	}
	

}
