// Stand-in for the ArcGIS Engine Java API (com.esri.arcgis), which cannot be had here:
// a feature class held in memory, opened from a shapefile (read through the GeoTools
// replacement in stubs/org/geotools) and saved as a shapefile (.shp, .shx, .dbf, .prj).
// Point, polyline and polygon shapes; text (UTF-8) and number fields.
package com.esri.arcgis.geodatabase;

import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.IGeometryCollection;
import com.esri.arcgis.geometry.IPoint;
import com.esri.arcgis.geometry.IPointCollection;
import com.esri.arcgis.geometry.Path;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.Polygon;
import com.esri.arcgis.geometry.Polyline;
import com.esri.arcgis.geometry.Ring;
import com.esri.arcgis.geometry.esriGeometryType;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.LineString;

import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeatureClass implements IFeatureClass, ITable, IDataset {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String aliasName;
    private final int geometryType;
    private final List<String> fields = new ArrayList<String>();
    private final List<Feature> features = new ArrayList<Feature>();
    private String path;

    public FeatureClass(String aliasName, int geometryType, String[] fieldNames) {
        this.aliasName = aliasName;
        this.geometryType = geometryType;
        for (String name : fieldNames) {
            fields.add(name);
        }
    }

    public static FeatureClass open(String shpPath) throws IOException {
        File file = new File(shpPath);
        ShapefileDataStore store = new ShapefileDataStore(file.toURI().toURL());
        store.setStringCharset(UTF8);
        String name = store.getTypeNames()[0];
        FeatureClass fc = null;
        FeatureIterator<SimpleFeature> it = store.getFeatureSource(name).getFeatures().features();
        List<SimpleFeature> read = new ArrayList<SimpleFeature>();
        while (it.hasNext()) {
            read.add(it.next());
        }
        it.close();
        for (SimpleFeature sf : read) {
            Map<String, Object> attributes = sf.getAttributeMap();
            IGeometry shape = toShape((Geometry) sf.getDefaultGeometry());
            if (fc == null) {
                fc = new FeatureClass(name, shape == null ? esriGeometryType.esriGeometryPoint : shape.getGeometryType(),
                        attributes.keySet().toArray(new String[0]));
            }
            Feature f = fc.createFeature();
            f.setShape(shape);
            int i = 0;
            for (Object value : attributes.values()) {
                f.setValue(i++, value);
            }
            f.store();
        }
        if (fc == null) {
            fc = new FeatureClass(name, esriGeometryType.esriGeometryPoint, new String[0]);
        }
        fc.path = file.getAbsolutePath();
        return fc;
    }

    private static IGeometry toShape(Geometry g) throws IOException {
        if (g == null) {
            return null;
        }
        if (g instanceof com.vividsolutions.jts.geom.Point) {
            Point p = new Point();
            p.putCoords(g.getCoordinate().x, g.getCoordinate().y);
            return p;
        }
        if (g instanceof com.vividsolutions.jts.geom.MultiLineString) {
            Polyline line = new Polyline();
            for (int i = 0; i < g.getNumGeometries(); i++) {
                line.addGeometry(toPath(new Path(), g.getGeometryN(i).getCoordinates()));
            }
            return line;
        }
        if (g instanceof com.vividsolutions.jts.geom.MultiPolygon) {
            Polygon polygon = new Polygon();
            for (int i = 0; i < g.getNumGeometries(); i++) {
                com.vividsolutions.jts.geom.Polygon part = (com.vividsolutions.jts.geom.Polygon) g.getGeometryN(i);
                polygon.addGeometry(toPath(new Ring(), part.getExteriorRing().getCoordinates()));
                for (int k = 0; k < part.getNumInteriorRing(); k++) {
                    LineString hole = part.getInteriorRingN(k);
                    polygon.addGeometry(toPath(new Ring(), hole.getCoordinates()));
                }
            }
            return polygon;
        }
        throw new IOException("unsupported geometry " + g.getGeometryType());
    }

    private static Path toPath(Path path, Coordinate[] coords) {
        for (Coordinate c : coords) {
            Point p = new Point();
            p.putCoords(c.x, c.y);
            path.addPoint(p);
        }
        return path;
    }

    public Feature createFeature() {
        return new Feature(this, fields.size());
    }

    void add(Feature feature) {
        if (!features.contains(feature)) {
            features.add(feature);
        }
    }

    public int featureCount(Object queryFilter) {
        return features.size();
    }

    public IFeature getFeature(int id) {
        return features.get(id);
    }

    public String getAliasName() {
        return aliasName;
    }

    public int findField(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A name whose workspace is the folder of the shapefile this class was opened from or last
     * saved as.
     */
    public Object getFullName() {
        return new IDatasetName() {
            public IWorkspaceName getWorkspaceName() {
                return new IWorkspaceName() {
                    public String getPathName() {
                        return new File(path).getParent();
                    }
                };
            }
        };
    }

    /**
     * The shapefile this class was opened from or last saved as, or null.
     */
    public String getPath() {
        return path;
    }

    /**
     * Writes the features as a shapefile; prj (WKT) is written to the .prj file when not null.
     */
    public void saveAs(String shpPath, String prj) throws IOException {
        String base = shpPath.replaceFirst("(?i)\\.shp$", "");
        int shapeType = geometryType == esriGeometryType.esriGeometryPoint ? 1
                : geometryType == esriGeometryType.esriGeometryPolyline ? 3 : 5;
        ByteArrayOutputStream shp = new ByteArrayOutputStream();
        ByteArrayOutputStream shx = new ByteArrayOutputStream();
        double[] box = { 0, 0, 0, 0 };
        boolean first = true;
        for (int i = 0; i < features.size(); i++) {
            byte[] content = shapeContent(shapeType, features.get(i).getShape());
            if (content.length > 4) {
                double[] b = bounds(features.get(i).getShape());
                box = first ? b : new double[] { Math.min(box[0], b[0]), Math.min(box[1], b[1]),
                        Math.max(box[2], b[2]), Math.max(box[3], b[3]) };
                first = false;
            }
            shx.write(ByteBuffer.allocate(8).putInt((100 + shp.size()) / 2).putInt(content.length / 2).array());
            shp.write(ByteBuffer.allocate(8).putInt(i + 1).putInt(content.length / 2).array());
            shp.write(content);
        }
        write(base + ".shp", header(shapeType, 100 + shp.size(), box), shp.toByteArray());
        write(base + ".shx", header(shapeType, 100 + shx.size(), box), shx.toByteArray());
        write(base + ".dbf", dbf(), new byte[0]);
        if (prj != null) {
            write(base + ".prj", prj.getBytes(UTF8), new byte[0]);
        }
        path = new File(base + ".shp").getAbsolutePath();
    }

    private static void write(String name, byte[] head, byte[] body) throws IOException {
        OutputStream out = new FileOutputStream(name);
        try {
            out.write(head);
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static byte[] header(int shapeType, int length, double[] box) {
        ByteBuffer b = ByteBuffer.allocate(100);
        b.putInt(0, 9994).putInt(24, length / 2);
        b.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, shapeType);
        for (int i = 0; i < 4; i++) {
            b.putDouble(36 + 8 * i, box[i]);
        }
        return b.array();
    }

    private static List<IPointCollection> parts(IGeometry shape) throws IOException {
        List<IPointCollection> parts = new ArrayList<IPointCollection>();
        IGeometryCollection gc = (IGeometryCollection) shape;
        for (int i = 0; i < gc.getGeometryCount(); i++) {
            parts.add((IPointCollection) gc.getGeometry(i));
        }
        return parts;
    }

    private static double[] bounds(IGeometry shape) throws IOException {
        List<IPoint> points = new ArrayList<IPoint>();
        if (shape instanceof IPoint) {
            points.add((IPoint) shape);
        } else {
            for (IPointCollection pc : parts(shape)) {
                for (int i = 0; i < pc.getPointCount(); i++) {
                    points.add(pc.getPoint(i));
                }
            }
        }
        double[] box = { Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE };
        for (IPoint p : points) {
            box[0] = Math.min(box[0], p.getX());
            box[1] = Math.min(box[1], p.getY());
            box[2] = Math.max(box[2], p.getX());
            box[3] = Math.max(box[3], p.getY());
        }
        return box;
    }

    private static byte[] shapeContent(int shapeType, IGeometry shape) throws IOException {
        if (shape == null) {
            return new byte[4];
        }
        if (shapeType == 1) {
            IPoint p = (IPoint) shape;
            return ByteBuffer.allocate(20).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putDouble(p.getX())
                    .putDouble(p.getY()).array();
        }
        List<IPointCollection> parts = parts(shape);
        int numPoints = 0;
        for (IPointCollection pc : parts) {
            numPoints += pc.getPointCount();
        }
        ByteBuffer b = ByteBuffer.allocate(44 + 4 * parts.size() + 16 * numPoints).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(shapeType);
        for (double d : bounds(shape)) {
            b.putDouble(d);
        }
        b.putInt(parts.size()).putInt(numPoints);
        int start = 0;
        for (IPointCollection pc : parts) {
            b.putInt(start);
            start += pc.getPointCount();
        }
        for (IPointCollection pc : parts) {
            for (int i = 0; i < pc.getPointCount(); i++) {
                b.putDouble(pc.getPoint(i).getX()).putDouble(pc.getPoint(i).getY());
            }
        }
        return b.array();
    }

    /**
     * Fields whose values are all numbers become N fields (6 decimals unless all are whole),
     * the others C fields.
     */
    private byte[] dbf() throws IOException {
        int n = fields.size();
        char[] types = new char[n];
        int[] lengths = new int[n];
        int[] decimals = new int[n];
        int recordLength = 1;
        for (int f = 0; f < n; f++) {
            types[f] = 'N';
            lengths[f] = 1;
            for (Feature feature : features) {
                Object v = feature.getValue(f);
                if (v != null && !(v instanceof Number)) {
                    types[f] = 'C';
                }
                if (v instanceof Double || v instanceof Float) {
                    decimals[f] = 6;
                }
                lengths[f] = Math.min(254, Math.max(lengths[f], v == null ? 0 : v.toString().getBytes(UTF8).length));
            }
            if (types[f] == 'N') {
                lengths[f] = 20;
            }
            recordLength += lengths[f];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer head = ByteBuffer.allocate(32 + 32 * n + 1).order(ByteOrder.LITTLE_ENDIAN);
        head.put(0, (byte) 3).put(1, (byte) 112).put(2, (byte) 1).put(3, (byte) 1);
        head.putInt(4, features.size()).putShort(8, (short) (33 + 32 * n)).putShort(10, (short) recordLength);
        for (int f = 0; f < n; f++) {
            byte[] name = fields.get(f).getBytes("ISO-8859-1");
            head.position(32 + 32 * f);
            head.put(name, 0, Math.min(10, name.length));
            head.put(32 + 32 * f + 11, (byte) types[f]);
            head.put(32 + 32 * f + 16, (byte) lengths[f]).put(32 + 32 * f + 17, (byte) decimals[f]);
        }
        head.put(32 + 32 * n, (byte) 0x0d);
        out.write(head.array());
        for (Feature feature : features) {
            out.write(' ');
            for (int f = 0; f < n; f++) {
                Object v = feature.getValue(f);
                String text = v == null ? "" : types[f] == 'C' ? v.toString()
                        : decimals[f] > 0 ? String.format(Locale.ROOT, "%.6f", ((Number) v).doubleValue())
                        : Long.toString(((Number) v).longValue());
                byte[] bytes = text.getBytes(UTF8);
                byte[] cell = new byte[lengths[f]];
                java.util.Arrays.fill(cell, (byte) ' ');
                int len = Math.min(bytes.length, cell.length);
                System.arraycopy(bytes, 0, cell, types[f] == 'C' ? 0 : cell.length - len, len);
                out.write(cell);
            }
        }
        out.write(0x1a);
        return out.toByteArray();
    }
}
