// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// an array of tool arguments.
package com.esri.arcgis.system;

import java.io.IOException;

public interface IVariantArray {
    void add(Object value) throws IOException;

    int getCount() throws IOException;

    Object getElement(int index) throws IOException;
}
