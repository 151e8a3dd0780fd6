// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a layer with a data source name.
package com.esri.arcgis.carto;

import java.io.IOException;

public interface IDataLayer {
    Object getDataSourceName() throws IOException;
}
