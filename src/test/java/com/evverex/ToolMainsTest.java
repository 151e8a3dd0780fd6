package com.evverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evverex.leida.LeidaType;
import com.evverex.myd.MYDBase;
import com.evverex.myd.MYDParser;
import com.evverex.myd.app.testAPP;
import com.evverex.myd.tag.MLineString;
import com.evverex.swf.MSWF_write;
import com.evverex.swf.SWFParser;
import com.evverex.swf.SWFWriter4Engine;
import com.evverex.swf.mygisPolygon;
import com.evverex.swf.mygisPolygon2;
import com.evverex.util.DateUtil;
import com.evverex.util.LeidaXML;
import com.evverex.util.MConfig;
import com.evverex.util.MHelper;
import com.flagstone.transform.Movie;
import com.flagstone.transform.shape.DefineShape2;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each tool's main runs in a working folder that holds its fixed Windows paths as plain names
 * (on this system "D:\ftp\data\x.shp" is one file name, "d://x.swf" is x.swf in the folder "d:").
 */
public class ToolMainsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File work() throws Exception {
        File w = new File(tmp.getRoot(), "work");
        if (w.exists()) {
            return w;
        }
        WorkFolder.radarSetup(new File(w, "F:/working_demo/java/WeatherPlot/bin/Mxd/Prj"), w);
        WorkFolder.write(new File(w, "F:/working_demo/java/MapChart/data/shp/test.mxd"), "B000=wujie.shp\n");
        WorkFolder.writeCircle(new File(w, "F:/working_demo/java/MapChart/data/shp/wujie.shp"));
        WorkFolder.write(new File(w, "F:\\working_demo\\java\\toolbox\\mygisroad.tbx"), "");
        WorkFolder.write(new File(w, "F:\\working_demo\\java\\Testyl\\new\\NodeTree.xml"), "<NodeTree/>");
        WorkFolder.writePolygons(new File(w, "D:\\ftp\\data\\20120721_205000.shp"));
        WorkFolder.writePolygons(new File(w, "D:\\ftp\\data\\20120607_190000.shp"));
        WorkFolder.writeLatlon(new File(w, "D:\\ftp\\leidaSource\\ACHN.QREF000.20120622.154000.latlon"));
        WorkFolder.writeLatlon(new File(w, "F:\\working_demo\\java\\雷达图调研\\雷达数据/ACHN.QREF000.20120622.154000.latlon"));
        WorkFolder.writePolygons(new File(w, "E:\\ezmap\\data\\china\\shp\\SJXZQ_PG.shp"));
        WorkFolder.writeLines(new File(w, "E:\\ezmap\\data\\china\\shp\\ZYTL_PL.shp"));
        WorkFolder.writeCircle(new File(w, "data/wujie_ok.shp"));
        WorkFolder.write(new File(w, "Config.properties"), "Template_tempLive=temp_live.html\n");
        new File(w, "d:").mkdir();
        return w;
    }

    private static int shapes(File swf) throws Exception {
        Movie movie = new Movie();
        movie.decodeFromFile(swf);
        int n = 0;
        for (Object tag : movie.getObjects()) {
            n += tag instanceof DefineShape2 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void leidaTypePrintsTimeAndGridPoints() throws Exception {
        String out = WorkFolder.run(work(), LeidaType.class);
        assertTrue(out, out.contains("时间:2012-06-22  23:40:00\n[448.5,-432.5,0.0]\n[449.0,-432.5,0.0]"));
    }

    @Test
    public void testAppWritesSwfAndMydOfTheShapefile() throws Exception {
        WorkFolder.run(work(), testAPP.class);
        assertEquals(1, shapes(new File(work(), "d:/myd_frame_Line_all.swf")));
        MYDBase myd = new MYDBase();
        myd.decodeFromFile(new File(work(), "d:/myd_frame_Line_all.myd"));
        assertTrue(myd.getObjects().get(2) instanceof MLineString);
    }

    @Test
    public void mydParserWritesLayer() throws Exception {
        String out = WorkFolder.run(work(), MYDParser.class);
        assertTrue(out, out.contains("File exist") && out.contains("line:10000,3000,"));
    }

    @Test
    public void swfToolsWriteMovies() throws Exception {
        WorkFolder.run(work(), MSWF_write.class);
        assertEquals(1, shapes(new File(work(), "F:\\working_demo\\java\\雷达图调研\\雷达myd/ACHN.QREF000.20120622.154000.swf")));
        WorkFolder.run(work(), SWFParser.class);
        assertTrue(shapes(new File(work(), "d:/layer_open.swf")) >= 2);
        WorkFolder.run(work(), SWFWriter4Engine.class);
        assertTrue(shapes(new File(work(), "d:\\layer_engine.swf")) >= 2);
        WorkFolder.run(work(), mygisPolygon.class);
        assertTrue(shapes(new File(work(), "MBasicShapes3.swf")) > 0);
    }

    @Test
    public void mygisPolygon2WritesCurvesAndReadsTheSwfServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final File served = new File(work(), "d:/curve1.swf");
        server.createContext("/data/conus_2011-12-12_0235.swf", ex -> {
            byte[] body = Files.readAllBytes(served.toPath());
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        System.setProperty("swfserver", "127.0.0.1:" + server.getAddress().getPort());
        String out;
        try {
            out = WorkFolder.run(work(), mygisPolygon2.class);
        } finally {
            server.stop(0);
            System.clearProperty("swfserver");
        }
        for (String f : new String[] { "data/data.mxd", "vector.txt", "d:/line.swf", "d:/curve2.swf" }) {
            assertTrue(f, new File(work(), f).length() > 0);
        }
        // convertSWF2Polygons read the served movie's shapes
        assertTrue(out, shapes(served) > 0 && out.contains("Shape:"));
    }

    @Test
    public void utilMainsWriteAndPrint() throws Exception {
        WorkFolder.run(work(), LeidaXML.class);
        String xml = new String(Files.readAllBytes(new File(work(), "c:\\request.xml").toPath()), "UTF-8");
        assertTrue(xml, xml.contains("<leidasj Version=\"2.0\"/>"));
        assertEquals("temp_live.html\n", WorkFolder.run(work(), MConfig.class));
        assertTrue(WorkFolder.run(work(), MHelper.class).contains("java.version:"));
        String hours = new SimpleDateFormat("yyyyMMddHH").format(new Date(System.currentTimeMillis() - 72 * 3600000L));
        assertEquals(hours + ".000\n", WorkFolder.run(work(), DateUtil.class));
    }
}
