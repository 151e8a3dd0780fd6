// Working replacement for the part of GeoTools (not on Maven Central) that the code calls:
// one shapefile record: its JTS geometry and its .dbf attributes by field name.
package org.opengis.feature.simple;

import java.util.Map;

public class SimpleFeature {
    private final Object geometry;
    private final Map<String, Object> attributes;

    public SimpleFeature(Object geometry, Map<String, Object> attributes) {
        this.geometry = geometry;
        this.attributes = attributes;
    }

    public Object getDefaultGeometry() {
        return geometry;
    }

    /**
     * Null for a field the .dbf does not have.
     */
    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * All attributes in .dbf field order (used by the ArcGIS stand-in to build its tables).
     */
    public Map<String, Object> getAttributeMap() {
        return attributes;
    }
}
