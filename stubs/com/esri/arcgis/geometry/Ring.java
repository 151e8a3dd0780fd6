// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a closed ring; clockwise rings are exterior, as in shapefiles.
package com.esri.arcgis.geometry;

import java.io.IOException;

public class Ring extends Path implements IRing {

    /**
     * Twice the signed area (shoelace): negative for a clockwise ring.
     */
    double signedArea2() throws IOException {
        double sum = 0;
        int n = getPointCount();
        for (int i = 0; i < n; i++) {
            IPoint a = getPoint(i);
            IPoint b = getPoint((i + 1) % n);
            sum += a.getX() * b.getY() - b.getX() * a.getY();
        }
        return sum;
    }

    public boolean isExterior() throws IOException {
        return signedArea2() <= 0;
    }

    @Override
    public int getGeometryType() {
        return esriGeometryType.esriGeometryRing;
    }
}
