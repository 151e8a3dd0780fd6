// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a polyline made of paths.
package com.esri.arcgis.geometry;

import java.util.ArrayList;
import java.util.List;

public class Polyline implements IGeometry, IGeometryCollection {
    private final List<IGeometry> paths = new ArrayList<IGeometry>();

    public void addGeometry(IGeometry path) {
        paths.add(path);
    }

    public int getGeometryCount() {
        return paths.size();
    }

    public IGeometry getGeometry(int index) {
        return paths.get(index);
    }

    public int getGeometryType() {
        return esriGeometryType.esriGeometryPolyline;
    }
}
