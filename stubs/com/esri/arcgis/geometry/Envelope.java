// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the bounding box of a geometry.
package com.esri.arcgis.geometry;

public class Envelope implements IGeometry {
    private final double xMin, yMin, xMax, yMax;

    public Envelope(double xMin, double yMin, double xMax, double yMax) {
        this.xMin = xMin;
        this.yMin = yMin;
        this.xMax = xMax;
        this.yMax = yMax;
    }

    public int getGeometryType() {
        return esriGeometryType.esriGeometryEnvelope;
    }
}
