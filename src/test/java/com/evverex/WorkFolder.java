package com.evverex;

import com.esri.arcgis.geodatabase.Feature;
import com.esri.arcgis.geodatabase.FeatureClass;
import com.esri.arcgis.geometry.IGeometry;
import com.esri.arcgis.geometry.Path;
import com.esri.arcgis.geometry.Point;
import com.esri.arcgis.geometry.Polygon;
import com.esri.arcgis.geometry.Polyline;
import com.esri.arcgis.geometry.Ring;
import com.esri.arcgis.geometry.esriGeometryType;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Test input for the radar and SWF tools: a small .latlon, small shapefiles, config files, and a
 * way to run a tool's main in its own JVM with a working folder.
 */
public final class WorkFolder {
    /** One run at row 1, column 199 wrapping onto row 2, values 150, 5, 300, -20 (amp 10). */
    public static void writeLatlon(File file) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(270).order(ByteOrder.LITTLE_ENDIAN);
        b.put("ACHN.QREF000.20120622.154000.latlon".getBytes("ISO-8859-1"));
        b.putFloat(180, 17f).putFloat(184, 73f).putFloat(188, 54f).putFloat(192, 136f);
        b.putInt(204, 100).putInt(208, 200).putFloat(212, 0.5f).putFloat(216, 0.5f);
        b.putShort(230, (short) 10).putShort(232, (short) 1).putShort(234, (short) 15514).putInt(236, 56400);
        b.position(256);
        for (int v : new int[] { 1, 199, 4, 150, 5, 300, -20 }) {
            b.putShort((short) v);
        }
        write(file, b.array());
    }

    /** A clockwise (exterior) square ring. */
    static Ring square(double x, double y, double size) {
        Ring ring = new Ring();
        double[][] xy = { { x, y }, { x, y + size }, { x + size, y + size }, { x + size, y }, { x, y } };
        for (double[] p : xy) {
            ring.addPoint(point(p[0], p[1]));
        }
        return ring;
    }

    static Point point(double x, double y) {
        Point p = new Point();
        p.putCoords(x, y);
        return p;
    }

    /** One feature NAME=beijing: a 1 degree square at (100,30) and a 0.001 degree square at (110,40). */
    public static void writePolygons(File shp) throws IOException {
        Polygon polygon = new Polygon();
        polygon.addGeometry(square(100, 30, 1));
        polygon.addGeometry(square(110, 40, 0.001));
        save(shp, esriGeometryType.esriGeometryPolygon, polygon);
    }

    /** One feature NAME=beijing: a clockwise 24-point circle of radius 1 around (110,35). */
    public static void writeCircle(File shp) throws IOException {
        Ring ring = new Ring();
        for (int i = 0; i <= 24; i++) {
            ring.addPoint(point(110 + Math.sin(i * Math.PI / 12), 35 + Math.cos(i * Math.PI / 12)));
        }
        Polygon polygon = new Polygon();
        polygon.addGeometry(ring);
        save(shp, esriGeometryType.esriGeometryPolygon, polygon);
    }

    /** One feature NAME=rail: a two-part line. */
    public static void writeLines(File shp) throws IOException {
        Polyline line = new Polyline();
        for (int part = 0; part < 2; part++) {
            Path path = new Path();
            path.addPoint(point(100 + part, 30));
            path.addPoint(point(101 + part, 31));
            line.addGeometry(path);
        }
        save(shp, esriGeometryType.esriGeometryPolyline, line);
    }

    private static void save(File shp, int type, IGeometry shape) throws IOException {
        shp.getParentFile().mkdirs();
        FeatureClass fc = new FeatureClass("test", type, new String[] { "NAME" });
        Feature f = fc.createFeature();
        f.setShape(shape);
        f.setValue(0, type == esriGeometryType.esriGeometryPolygon ? "beijing" : "rail");
        f.store();
        fc.saveAs(shp.getPath(), null);
    }

    /**
     * The radar pipeline's input: config folder files (projection, map document with layer B000,
     * clip shape, toolbox), a .latlon in work/leida and the GP tool's output shapefile in work/data.
     * Returns config.properties with the folders under work.
     */
    public static String radarSetup(File config, File work) throws IOException {
        write(new File(config, "WGS84.prj"), "GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]]");
        write(new File(config, "test.mxd"), "B000=\n");
        write(new File(config, "mygisroad.tbx"), "");
        writePolygons(new File(config, "china_pg.shp"));
        writeLatlon(new File(work, "leida/ACHN.QREF000.20120622.154000.latlon"));
        writePolygons(new File(work, "data/20120622_154000.shp"));
        String w = work.getAbsolutePath() + "/";
        return "WGS84PRJ=WGS84.prj\nCLIPSHAPE=china_pg.shp\nMXDPATH=test.mxd\nTOOLBOXPATH=mygisroad.tbx\nFUNCNAME=LeiDaOK\n"
                + "LEIDAPATH=" + w + "leida\nDESTPATH=" + w + "dest\nDATAPATH=" + w + "data\nTMPPATH=" + w + "tmp\n"
                + "REFRESHITERVAL=3600000\nREMOVEPOINT=false\nMINAREA=10000000\nISMUTILFRAME=false\nDELETELEIDA=false\n"
                + "DELETETEMPPATH=true\nENCODELEIDAXML=true\n";
    }

    /**
     * Checks what LeidaApp made in work/dest (and leida.myd if index); the tiny square is below
     * MINAREA and left out.
     */
    public static void assertRadarFrame(File work, boolean index) throws Exception {
        File dest = new File(work, "dest");
        String xml = new String(Files.readAllBytes(new File(dest, "leida.xml").toPath()), "UTF-8");
        org.junit.Assert.assertTrue(xml, xml.contains("Version=\"2.0\"") && xml.contains("data=\"ACHN.QREF000.20120622.154000.myd\""));
        com.evverex.myd.MYDBase frame = new com.evverex.myd.MYDBase();
        frame.decodeFromFile(new File(dest, "ACHN.QREF000.20120622.154000.myd"));
        List<String> tags = new ArrayList<String>();
        for (Object tag : frame.getObjects()) {
            String name = tag.getClass().getSimpleName();
            tags.add(name.matches("MHeader|MSolidFillStyle") ? name : name + " " + tag);
        }
        org.junit.Assert.assertEquals("MHeader,MSolidFillStyle,MLineString 10000,3000,10000,3100,10100,3100,10100,3000,10000,3000,"
                + "MText text: (2012-06-22  23:40:00),MFrame MFrame: (frame)", String.join(",", tags));
        org.junit.Assert.assertFalse(((com.evverex.myd.tag.MHeader) frame.getObjects().get(0)).isCompressed());
        if (index) {
            com.evverex.myd.MYDBase leida = new com.evverex.myd.MYDBase();
            leida.decodeFromFile(new File(dest, "leida.myd"));
            org.junit.Assert.assertEquals(xml, ((com.evverex.myd.tag.MText) leida.getObjects().get(1)).getText());
        }
    }

    public static File write(File file, String text) throws IOException {
        return write(file, text.getBytes("UTF-8"));
    }

    public static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** Runs main in a new JVM whose working folder (also first on the class path) is dir; returns its output. */
    public static String run(File dir, Class<?> main, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-Dswfserver=" + System.getProperty("swfserver", "localhost:1"), "-cp",
                dir.getPath() + File.pathSeparator + System.getProperty("java.class.path"), main.getName()));
        cmd.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        p.waitFor();
        return out;
    }
}
