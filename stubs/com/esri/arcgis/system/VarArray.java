// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// an array of tool arguments.
package com.esri.arcgis.system;

import java.util.ArrayList;
import java.util.List;

public class VarArray implements IVariantArray {
    private final List<Object> values = new ArrayList<Object>();

    public void add(Object value) {
        values.add(value);
    }

    public int getCount() {
        return values.size();
    }

    public Object getElement(int index) {
        return values.get(index);
    }
}
