// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a point with x and y.
package com.esri.arcgis.geometry;

public class Point implements IPoint {
    private double x;
    private double y;

    public void putCoords(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public int getGeometryType() {
        return esriGeometryType.esriGeometryPoint;
    }
}
