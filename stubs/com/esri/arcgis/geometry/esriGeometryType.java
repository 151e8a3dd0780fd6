// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the geometry type codes.
package com.esri.arcgis.geometry;

public interface esriGeometryType {
    int esriGeometryPoint = 1;
    int esriGeometryPolyline = 3;
    int esriGeometryPolygon = 4;
    int esriGeometryEnvelope = 5;
    int esriGeometryPath = 6;
    int esriGeometryRing = 11;
}
