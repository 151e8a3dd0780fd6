// Working replacement for the part of GeoTools (not on Maven Central) that the code calls:
// the features of one type in a store.
package org.geotools.data.simple;

import java.io.IOException;

public class SimpleFeatureSource {
    private final SimpleFeatureCollection features;

    public SimpleFeatureSource(SimpleFeatureCollection features) {
        this.features = features;
    }

    public SimpleFeatureCollection getFeatures() throws IOException {
        return features;
    }
}
