// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a closed ring of a polygon.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IRing extends IGeometry {
    boolean isExterior() throws IOException;
}
