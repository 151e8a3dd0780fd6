// Working replacement for the part of GeoTools (not on Maven Central) that the code calls:
// reads a .shp file and its .dbf into features with JTS geometries (points, multi line strings,
// multi polygons, multi points) and attributes (C as String, N/F as Integer, Long or Double).
package org.geotools.data.shapefile;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShapefileDataStore {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    private final File shpFile;
    private Charset charset = Charset.forName("ISO-8859-1");

    public ShapefileDataStore(URL url) throws IOException {
        try {
            shpFile = new File(url.toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    public void setStringCharset(Charset charset) {
        this.charset = charset;
    }

    /**
     * The one type of a shapefile is its file name without .shp.
     */
    public String[] getTypeNames() {
        return new String[] { shpFile.getName().replaceFirst("(?i)\\.shp$", "") };
    }

    public SimpleFeatureSource getFeatureSource(String typeName) throws IOException {
        List<Geometry> geometries = readShapes(shpFile);
        File dbf = new File(shpFile.getParentFile(), typeName + ".dbf");
        List<Map<String, Object>> records = dbf.exists() ? readDbf(dbf) : new ArrayList<Map<String, Object>>();
        List<SimpleFeature> features = new ArrayList<SimpleFeature>();
        for (int i = 0; i < geometries.size(); i++) {
            Map<String, Object> attributes = i < records.size() ? records.get(i) : new LinkedHashMap<String, Object>();
            features.add(new SimpleFeature(geometries.get(i), attributes));
        }
        return new SimpleFeatureSource(new SimpleFeatureCollection(features));
    }

    static List<Geometry> readShapes(File file) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
        if (buf.order(ByteOrder.BIG_ENDIAN).getInt(0) != 9994) {
            throw new IOException("not a shapefile: " + file);
        }
        int end = Math.min(buf.getInt(24) * 2, buf.capacity());
        List<Geometry> shapes = new ArrayList<Geometry>();
        int pos = 100;
        while (pos + 8 <= end) {
            int length = buf.order(ByteOrder.BIG_ENDIAN).getInt(pos + 4) * 2;
            buf.order(ByteOrder.LITTLE_ENDIAN).position(pos + 8);
            shapes.add(readShape(buf));
            pos += 8 + length;
        }
        return shapes;
    }

    private static Geometry readShape(ByteBuffer buf) throws IOException {
        int type = buf.getInt();
        if (type == 0) {
            return null;
        }
        switch (type % 10) {
        case 1:
            return FACTORY.createPoint(new Coordinate(buf.getDouble(), buf.getDouble()));
        case 8: {
            buf.position(buf.position() + 32);
            return FACTORY.createMultiPoint(readPoints(buf, buf.getInt()));
        }
        case 3:
        case 5: {
            buf.position(buf.position() + 32);
            int numParts = buf.getInt();
            int numPoints = buf.getInt();
            int[] starts = new int[numParts + 1];
            for (int i = 0; i < numParts; i++) {
                starts[i] = buf.getInt();
            }
            starts[numParts] = numPoints;
            Coordinate[] all = readPoints(buf, numPoints);
            List<Coordinate[]> parts = new ArrayList<Coordinate[]>();
            for (int i = 0; i < numParts; i++) {
                Coordinate[] part = new Coordinate[starts[i + 1] - starts[i]];
                System.arraycopy(all, starts[i], part, 0, part.length);
                parts.add(part);
            }
            return type % 10 == 3 ? toLines(parts) : toPolygons(parts);
        }
        default:
            throw new IOException("unsupported shape type " + type);
        }
    }

    private static Coordinate[] readPoints(ByteBuffer buf, int n) {
        Coordinate[] points = new Coordinate[n];
        for (int i = 0; i < n; i++) {
            points[i] = new Coordinate(buf.getDouble(), buf.getDouble());
        }
        return points;
    }

    private static Geometry toLines(List<Coordinate[]> parts) {
        LineString[] lines = new LineString[parts.size()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = FACTORY.createLineString(parts.get(i));
        }
        return FACTORY.createMultiLineString(lines);
    }

    /**
     * Clockwise rings are shells; each counter-clockwise ring is a hole of the shell that holds it.
     */
    private static Geometry toPolygons(List<Coordinate[]> parts) {
        List<LinearRing> shells = new ArrayList<LinearRing>();
        List<List<LinearRing>> holes = new ArrayList<List<LinearRing>>();
        List<LinearRing> loose = new ArrayList<LinearRing>();
        for (Coordinate[] part : parts) {
            LinearRing ring = FACTORY.createLinearRing(part);
            if (CGAlgorithms.isCCW(part)) {
                loose.add(ring);
            } else {
                shells.add(ring);
                holes.add(new ArrayList<LinearRing>());
            }
        }
        for (LinearRing hole : loose) {
            int owner = -1;
            for (int i = 0; i < shells.size() && owner < 0; i++) {
                if (CGAlgorithms.isPointInRing(hole.getCoordinateN(0), shells.get(i).getCoordinates())) {
                    owner = i;
                }
            }
            if (owner < 0) {
                shells.add(hole);
                holes.add(new ArrayList<LinearRing>());
            } else {
                holes.get(owner).add(hole);
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int i = 0; i < polygons.length; i++) {
            polygons[i] = FACTORY.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
        }
        return FACTORY.createMultiPolygon(polygons);
    }

    private List<Map<String, Object>> readDbf(File file) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(Files.readAllBytes(file.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int count = buf.getInt(4);
        int headerLength = buf.getShort(8) & 0xffff;
        int recordLength = buf.getShort(10) & 0xffff;
        List<String> names = new ArrayList<String>();
        List<int[]> fields = new ArrayList<int[]>();
        for (int pos = 32; pos + 32 <= headerLength && buf.get(pos) != 0x0d; pos += 32) {
            byte[] name = new byte[11];
            buf.position(pos);
            buf.get(name);
            names.add(new String(name, "ISO-8859-1").replaceAll("\0.*", "").trim());
            fields.add(new int[] { buf.get(pos + 11), buf.get(pos + 16) & 0xff, buf.get(pos + 17) & 0xff });
        }
        List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
        for (int r = 0; r < count; r++) {
            int pos = headerLength + r * recordLength + 1;
            Map<String, Object> record = new LinkedHashMap<String, Object>();
            for (int f = 0; f < fields.size(); f++) {
                int[] field = fields.get(f);
                byte[] raw = new byte[field[1]];
                buf.position(pos);
                buf.get(raw);
                pos += field[1];
                record.put(names.get(f), value((char) field[0], new String(raw, charset).trim(), field[1], field[2]));
            }
            records.add(record);
        }
        return records;
    }

    private static Object value(char type, String text, int length, int decimals) {
        if (type != 'N' && type != 'F') {
            return text;
        }
        if (text.length() == 0 || text.startsWith("*")) {
            return null;
        }
        if (decimals > 0 || type == 'F') {
            return Double.valueOf(text);
        }
        return length < 10 ? (Object) Integer.valueOf(text) : (Object) Long.valueOf(text);
    }
}
