// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a feature class (the features of a shapefile).
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface IFeatureClass {
    /**
     * The filter is not used by the stand-in: every feature is counted.
     */
    int featureCount(Object queryFilter) throws IOException;

    IFeature getFeature(int id) throws IOException;

    String getAliasName() throws IOException;
}
