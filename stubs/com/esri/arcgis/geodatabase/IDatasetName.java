// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the name of a dataset.
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IDatasetName {
    IWorkspaceName getWorkspaceName() throws IOException;
}
