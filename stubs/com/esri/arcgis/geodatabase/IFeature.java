// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a feature: shape and field values.
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;

import java.io.IOException;

public interface IFeature {
    IGeometry getShape() throws IOException;

    IGeometry getExtent() throws IOException;

    ITable getTable() throws IOException;

    Object getValue(int index) throws IOException;
}
