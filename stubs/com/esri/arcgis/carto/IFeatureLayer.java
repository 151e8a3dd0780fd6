// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a layer that shows a feature class.
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IFeatureClass;

import java.io.IOException;

public interface IFeatureLayer {
    IFeatureClass getFeatureClass() throws IOException;
}
