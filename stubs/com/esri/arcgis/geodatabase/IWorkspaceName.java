// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the name of a workspace (a folder of shapefiles).
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IWorkspaceName {
    String getPathName() throws IOException;
}
