// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the vertices of a path or ring.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IPointCollection {
    int getPointCount() throws IOException;

    IPoint getPoint(int index) throws IOException;
}
