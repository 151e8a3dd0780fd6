/*
 * Builds an SWF movie from shapefile features loaded through a ContourForEngine instance.
 * parseShapeFile binds the file to the layer "B000" and reads each feature's shape and optional
 * "Name" value. It hands both to addGeometry, which sends polygon and ring parts to addPolygon,
 * path parts to addLine, and points or area label points to addLable. Map coordinates are
 * multiplied by iRate and y is negated before drawing. Each shape, font and text field takes the
 * next value of this class's uid and is placed at a depth equal to its id. The current line and
 * fill colours are read when each shape is drawn, so main sets them before each parseShapeFile
 * call and then adds the frame.
 */
package com.evverex.swf;

import com.esri.arcgis.carto.IFeatureLayer;
import com.esri.arcgis.geodatabase.IFeature;
import com.esri.arcgis.geodatabase.IFeatureClass;
import com.esri.arcgis.geometry.IArea;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.esriGeometryType;
import com.flagstone.transform.Place2;
import com.flagstone.transform.datatype.Bounds;
import com.flagstone.transform.datatype.WebPalette;
import com.flagstone.transform.font.DefineFont2;
import com.flagstone.transform.text.DefineTextField;
import com.flagstone.transform.util.font.AWTDecoder;
import com.flagstone.transform.util.shape.Canvas;
import com.flagstone.transform.util.text.CharacterSet;
import com.flagstone.transform.util.text.TextTable;
import com.mygis.contour.core.ContourForEngine;

import java.awt.Color;
import java.awt.Font;

public class SWFWriter4Engine extends SWFParser {
	public Color[] m_Color;

	/**
	 * Scale from map units to shape coordinates: x = 120.5 becomes 12050, and y = 30.25 becomes
	 * -3025 after truncation and negation.
	 */
	int iRate = 100 ;

	int iColorNum = 6 ;

	/**
	 * This field hides the uid inherited from SWFParser; the methods of this class count with this
	 * one, starting at 1.
	 */
	int uid = 1;

	int iLayer = 1 ;

	double g_dMinArea = 1e7;

	Color pLineColor = Color.black;

	Color pFillColor = Color.white;

	public static void main(String[] args) {
		try {

			ContourForEngine cc = new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
			cc.setRasterPath("F:/test/Engine");
			cc.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");		
			SWFWriter4Engine swfw1=new SWFWriter4Engine(cc);
			swfw1.addHeader();
			swfw1.setLineColor(Color.black);
			swfw1.setFillColor(Color.white);
			swfw1.parseShapeFile("E:\\ezmap\\data\\china\\shp\\SJXZQ_PG.shp");
			swfw1.addFrame("");
			swfw1.setLineColor(Color.red);
			swfw1.parseShapeFile("E:\\ezmap\\data\\china\\shp\\ZYTL_PL.shp");
			swfw1.addFrame("");
			swfw1.setBounds(733764, 176103,1353764, 561103);
			swfw1.encodeToFile("d:\\layer_engine.swf");
			cc.releaseAll();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public SWFWriter4Engine(ContourForEngine cc){
		// Uses the given instance, or else builds and opens a default one so that parseShapeFile
		// always has a layer source.
		if(cc!=null){
			pCoutour = cc;
		}
		else{
			pCoutour = new ContourForEngine("F:/working_demo/java/WeatherPlot/bin/Mxd/Prj/WGS84.prj");
			pCoutour.setRasterPath("F:/test/Engine");
			pCoutour.openMxd("F:/working_demo/java/MapChart/data/shp/test.mxd");	
		}
	}

	public 	ContourForEngine pCoutour = null;

	/**
	 * Adds a geometry and its label.
	 */
	public void addGeometry(IGeometry pGeometry,String strName){
		try {
			if(pGeometry.getGeometryType() ==  esriGeometryType.esriGeometryPoint){
				System.out.println("esriGeometryPoint");
				addLable((IPoint) pGeometry,strName);
			}else{
				// Any geometry that is not a point is cast to a part collection, and the parts are
				// dispatched by type; parts of any other type are skipped.
				IGeometryCollection pCollection = (IGeometryCollection) pGeometry;
				for(int i = 0;i<pCollection.getGeometryCount();i++){
					IGeometry geom = pCollection.getGeometry(i);
					if (geom.getGeometryType() == esriGeometryType.esriGeometryPolygon)
						addPolygon((IPointCollection) geom);
					else if (geom.getGeometryType() == esriGeometryType.esriGeometryRing)
						addPolygon((IPointCollection) geom);
					else if (geom.getGeometryType() == esriGeometryType.esriGeometryPath) {
						System.out.println("esriGeometryPath");
						addLine((IPointCollection) geom);
					}

				}
				IArea pArea;
				try {
					// Only geometries that can be cast to an area get a label at their label
					// point; lines fail here and stay unlabelled.
					pArea = (IArea) pGeometry;
					addLable(pArea.getLabelPoint(),strName);
				} catch (Exception e) {
					// geometries without an area get no label
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Each label uses two ids, one for a font definition holding only the label's characters and
	 * one for a read-only text field. The field is placed at the scaled point.
	 */
	protected void addLable(IPoint pPoint,String strLable){
		try {
			AWTDecoder decoder = new AWTDecoder();
			Font font = new Font("Arial", Font.PLAIN, 8);
			decoder.read(font);

			com.flagstone.transform.util.font.Font _font = (com.flagstone.transform.util.font.Font) decoder
			.getFonts().get(0);
			CharacterSet charset = new CharacterSet();
			charset.add(strLable);
			int fontID = uid++;
			DefineFont2 def = _font.defineFont(fontID,
					charset.getCharacters());
			TextTable table = new TextTable(def, 80);

			header.getFrameSize();
			Bounds bounds = table.boundsForText(strLable);

			movie.add(def);

			int iX = (int) (pPoint.getX() * iRate);
			int iY = - (int) (pPoint.getY() * iRate);

			DefineTextField text = new DefineTextField( uid ++);
			text.setBounds(bounds);
			text.setFontHeight(80);
			text.setFontIdentifier(def.getIdentifier());
			text.setEmbedded(false);
			text.setColor(WebPalette.BLACK.color());
			text.setInitialText(strLable);
			text.setReadOnly(true);
			text.setAutoSize(true);
			movie.add(text);
			Place2 rule = Place2.show(text.getIdentifier(), text.getIdentifier(), iX, iY);
			movie.add(rule);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("error:"+e.getMessage());
		}
	}

	/**
	 * Adds a line.
	 * 
	 * @param pLine
	 */
	public void addLine(IPointCollection pLine) {
		try {
			Canvas pCanvas = new Canvas();
			pCanvas.setPixels(false);
			pCanvas.setLineStyle(getSolidLine(pLineColor));
			// Draws an open polyline with the current line colour and no fill; the first point
			// moves the pen and each later point adds a line.
			int uid = this.uid++;
			for (int j = 0; j < pLine.getPointCount(); j++) {
				IPoint pPoint = pLine.getPoint(j);
				int iX = (int) (pPoint.getX() * iRate);
				int iY = - (int) (pPoint.getY() * iRate);

				if (j == 0)
					pCanvas.move(iX, iY );
				else
					pCanvas.line(iX, iY);
			}
			this.movie.add(pCanvas.defineShape(uid));
			this.movie.add(Place2.show(uid, uid, 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Adds a polygon.
	 * 
	 * @param pPolygon
	 */
	public void addPolygon(IPointCollection pPolygon) {
		try {
			Canvas pCanvas = new Canvas();
			pCanvas.setPixels(false);
			pCanvas.setFillStyle(getSolidFill(pFillColor));
			pCanvas.setLineStyle(getSolidLine(pLineColor));
			int uid = this.uid++;
			// Skips the collection's last point and closes the ring with an explicit line back to
			// the first point, using the current fill and line colours.
			for (int j = 0; j < pPolygon.getPointCount()-1; j++) {
				IPoint pPoint = pPolygon.getPoint(j);
				int iX = (int) (pPoint.getX() * iRate);
				int iY = - (int) (pPoint.getY() * iRate);

				if (j == 0)
					pCanvas.move(iX, iY );
				else
					pCanvas.line(iX, iY);
			}
			// close the ring back at the first point
			IPoint pPoint = pPolygon.getPoint(0);
			pCanvas.line( (int) (pPoint.getX() * iRate), -(int) (pPoint.getY() * iRate));
			pCanvas.close();
			this.movie.add(pCanvas.defineShape(uid));
			this.movie.add(Place2.show(uid, uid, 0, 0));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void parseShapeFile(String strShapeFile) {

		try {
			// One try block covers the whole loop, so an exception stops processing of the
			// remaining features after printing its message.
			IFeatureClass pFeatureClass = pCoutour.createFeatureClassFromFile(strShapeFile);
			pCoutour.changeLayerDatasoure("B000", pFeatureClass);	
			pFeatureClass = ((IFeatureLayer)pCoutour.getLayer("B000")).getFeatureClass();
			int count = pFeatureClass.featureCount(null);

			for (int i = 0; i < count; i++) {
				IFeature pFeature = pFeatureClass.getFeature(i);
				IGeometry pGeometry = pFeature.getShape();
				// A missing "Name" field leaves the label empty; the value is otherwise cast
				// straight to String.
				int iFldIndex = pFeature.getTable().findField("Name");
				String strLable = "";
				if (iFldIndex >= 0) {
					strLable = (String) pFeature.getValue(iFldIndex);
				}
				addGeometry(pGeometry,strLable);
				System.out.println("record:" + i +","+strLable);
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("GP\u5904\u7406\u7a0b\u5e8f\u8fd0\u884c.....\u9519\u8bef:"+e.getMessage());
		}

	}
}
