// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a path (a part of a polyline): a list of points.
package com.esri.arcgis.geometry;

import java.util.ArrayList;
import java.util.List;

public class Path implements IGeometry, IPointCollection {
    private final List<IPoint> points = new ArrayList<IPoint>();

    public void addPoint(IPoint point) {
        points.add(point);
    }

    public int getPointCount() {
        return points.size();
    }

    public IPoint getPoint(int index) {
        return points.get(index);
    }

    public int getGeometryType() {
        return esriGeometryType.esriGeometryPath;
    }
}
