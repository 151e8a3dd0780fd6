// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a point.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IPoint extends IGeometry {
    double getX() throws IOException;

    double getY() throws IOException;
}
