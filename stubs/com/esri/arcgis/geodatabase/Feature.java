// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a feature of a FeatureClass.
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.Envelope;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;

import java.io.IOException;

public class Feature implements IFeature {
    private final FeatureClass featureClass;
    private final Object[] values;
    private IGeometry shape;

    Feature(FeatureClass featureClass, int fieldCount) {
        this.featureClass = featureClass;
        this.values = new Object[fieldCount];
    }

    public IGeometry getShape() {
        return shape;
    }

    public void setShape(IGeometry shape) {
        this.shape = shape;
    }

    public Object getValue(int index) {
        return values[index];
    }

    public void setValue(int index, Object value) {
        values[index] = value;
    }

    public ITable getTable() {
        return featureClass;
    }

    /**
     * Adds the feature to its feature class.
     */
    public void store() {
        featureClass.add(this);
    }

    public IGeometry getExtent() throws IOException {
        double[] box = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        extend(box, shape);
        return new Envelope(box[0], box[1], box[2], box[3]);
    }

    private static void extend(double[] box, Object g) throws IOException {
        if (g instanceof IPoint) {
            IPoint p = (IPoint) g;
            box[0] = Math.min(box[0], p.getX());
            box[1] = Math.min(box[1], p.getY());
            box[2] = Math.max(box[2], p.getX());
            box[3] = Math.max(box[3], p.getY());
        } else if (g instanceof IPointCollection) {
            IPointCollection pc = (IPointCollection) g;
            for (int i = 0; i < pc.getPointCount(); i++) {
                extend(box, pc.getPoint(i));
            }
        } else if (g instanceof IGeometryCollection) {
            IGeometryCollection gc = (IGeometryCollection) g;
            for (int i = 0; i < gc.getGeometryCount(); i++) {
                extend(box, gc.getGeometry(i));
            }
        }
    }
}
