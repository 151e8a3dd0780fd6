// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a geometry with an area.
package com.esri.arcgis.geometry;

import java.io.IOException;

public interface IArea {
    IPoint getLabelPoint() throws IOException;
}
