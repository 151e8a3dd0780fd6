// Working replacement for the part of GeoTools (not on Maven Central) that the code calls:
// a list of features.
package org.geotools.data.simple;

import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

import java.util.Iterator;
import java.util.List;

public class SimpleFeatureCollection {
    private final List<SimpleFeature> features;

    public SimpleFeatureCollection(List<SimpleFeature> features) {
        this.features = features;
    }

    public FeatureIterator<SimpleFeature> features() {
        final Iterator<SimpleFeature> it = features.iterator();
        return new FeatureIterator<SimpleFeature>() {
            public boolean hasNext() {
                return it.hasNext();
            }

            public SimpleFeature next() {
                return it.next();
            }

            public void close() {
            }
        };
    }
}
