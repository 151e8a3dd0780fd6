package com.evverex.service;

import static org.junit.Assert.assertEquals;

import com.evverex.WorkFolder;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mydServiceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String call(int port, String method) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/mydService").openConnection();
        conn.setRequestMethod(method);
        if (method.equals("POST")) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write("a=1".getBytes("UTF-8"));
            out.close();
        }
        String body = new String(conn.getInputStream().readAllBytes(), "UTF-8");
        return body.replaceAll("(?s).*This is (.*) method.*", "$1");
    }

    @Test
    public void runsInJettyWithItsTimerOnTheConfiguredLeidaApp() throws Exception {
        File work = tmp.getRoot(), web = tmp.newFolder("web"), classes = new File(web, "WEB-INF/classes");
        WorkFolder.write(new File(classes, "config.properties"), WorkFolder.radarSetup(new File(classes, "Config"), work));
        WorkFolder.write(new File(web, "WEB-INF/web.xml"), Files.readAllBytes(Paths.get("src/main/webapp/WEB-INF/web.xml")));
        Server server = new Server(0);
        WebAppContext context = new WebAppContext(web.getPath(), "/");
        context.setExtraClasspath("target/classes");
        server.setHandler(context);
        server.start();
        try {
            int port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            assertEquals("class com.evverex.service.mydService, using the GET", call(port, "GET"));
            assertEquals("class com.evverex.service.mydService, using the POST", call(port, "POST"));
            // the timer's first run (after 1 s) converts the .latlon with the servlet's configuration (no leida.myd:
            // ENCODELEIDAXML is read only by LeidaApp.initConfig)
            for (int i = 0; i < 100 && !new File(work, "leida/ACHN.QREF000.20120622.154000.lock").exists(); i++) {
                Thread.sleep(100);
            }
            Thread.sleep(1000);
            WorkFolder.assertRadarFrame(work, false);
        } finally {
            server.stop();
        }
    }
}
