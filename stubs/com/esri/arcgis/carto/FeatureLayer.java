// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a feature layer of a map document.
package com.esri.arcgis.carto;

import com.esri.arcgis.geodatabase.IFeatureClass;

public class FeatureLayer implements ILayer, IFeatureLayer {
    private final String name;
    private IFeatureClass featureClass;

    public FeatureLayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public IFeatureClass getFeatureClass() {
        return featureClass;
    }

    public void setFeatureClassByRef(IFeatureClass featureClass) {
        this.featureClass = featureClass;
    }
}
