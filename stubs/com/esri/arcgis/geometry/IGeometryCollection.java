// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the parts (rings) of a polygon.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IGeometryCollection {
    int getGeometryCount() throws IOException;

    IGeometry getGeometry(int index) throws IOException;
}
