// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a dataset and its name.
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IDataset {
    /**
     * The dataset's name, an IDatasetName.
     */
    Object getFullName() throws IOException;
}
