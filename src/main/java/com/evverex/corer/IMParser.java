/*
 * Declares the operations a parser offers: setting an integer scale and a minimum area, reading a
 * shape file, encoding to or decoding from a file, appending frames, headers, times, geometry,
 * polygons, lines and labels, and setting colours, bounds and compression.
 */
package com.evverex.corer;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.Point;

import java.awt.Color;
import java.util.ArrayList;

public interface IMParser {

    public int getScale();

    public void setScale(int iScale);
    public void setMinArea(double dArea);
    public void parseShapeFile(String strPath);

    public void encodeToFile(String strPath);
    public void decodeFromFile(String strPath);

    public void addTag(Object obj);
    public void addFrame(String strTag);
    public void addHeader();
    public void addTime(String strTime);
    public void addGeometry(Geometry geom, String strName);
    public void addPolygon(Coordinate[] coords);
    /**
     * The points list is a raw ArrayList, so the compiler does not check its element type.
     */
    public void addLinePath(ArrayList points);
    public void addLable(Point pt,String strLable);
    public void addLine(Coordinate[] coords);
    public void setLineColor(Color color);
    public Color getSolidColor(int iColorId);
    public void setFillColor(Color color);
    public void showDetail();
    public void setBounds(int iLeft,int iTop,int iRight,int iButtom);
    public void setCompressed(boolean bValue);
    public String getVersion();


}
