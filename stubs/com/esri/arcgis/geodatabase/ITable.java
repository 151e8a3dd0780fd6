// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// the table of a feature class.
package com.esri.arcgis.geodatabase;

import java.io.IOException;

public interface ITable {
    /**
     * The field index, ignoring case, or -1.
     */
    int findField(String name) throws IOException;
}
