// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a polygon made of rings.
package com.esri.arcgis.geometry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Polygon implements IGeometry, IGeometryCollection, IArea {
    private final List<IGeometry> rings = new ArrayList<IGeometry>();

    public void addGeometry(IGeometry ring) {
        rings.add(ring);
    }

    public int getGeometryCount() {
        return rings.size();
    }

    public IGeometry getGeometry(int index) {
        return rings.get(index);
    }

    public int getGeometryType() {
        return esriGeometryType.esriGeometryPolygon;
    }

    /**
     * The centroid of the first exterior ring (its vertex mean if the ring has no area).
     */
    public IPoint getLabelPoint() throws IOException {
        for (IGeometry g : rings) {
            Ring ring = (Ring) g;
            if (!ring.isExterior()) {
                continue;
            }
            int n = ring.getPointCount();
            double a2 = ring.signedArea2(), cx = 0, cy = 0, mx = 0, my = 0;
            for (int i = 0; i < n; i++) {
                IPoint p = ring.getPoint(i), q = ring.getPoint((i + 1) % n);
                double cross = p.getX() * q.getY() - q.getX() * p.getY();
                cx += (p.getX() + q.getX()) * cross;
                cy += (p.getY() + q.getY()) * cross;
                mx += p.getX() / n;
                my += p.getY() / n;
            }
            Point label = new Point();
            if (a2 == 0) {
                label.putCoords(mx, my);
            } else {
                label.putCoords(cx / (3 * a2), cy / (3 * a2));
            }
            return label;
        }
        return null;
    }
}
