// Working replacement for the part of GeoTools (not on Maven Central) that the code calls:
// iterates over the features of a collection.
package org.geotools.feature;

public interface FeatureIterator<F> {
    boolean hasNext();

    F next();

    void close();
}
