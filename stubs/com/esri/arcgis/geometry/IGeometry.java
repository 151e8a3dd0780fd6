// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a geometry with its esriGeometryType code.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IGeometry {
    int getGeometryType() throws IOException;
}
