// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a map layer.
package com.esri.arcgis.carto;

import java.io.IOException;

public interface ILayer {
    String getName() throws IOException;
}
