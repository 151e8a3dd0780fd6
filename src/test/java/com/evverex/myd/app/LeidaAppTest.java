package com.evverex.myd.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evverex.WorkFolder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LeidaAppTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newestLatlonBecomesFrameListedInLeidaXml() throws Exception {
        File work = tmp.getRoot(), config = new File(work, "Config");
        WorkFolder.write(new File(work, "config.properties"), WorkFolder.radarSetup(config, work));
        String out = WorkFolder.run(work, LeidaApp.class, "Config");
        WorkFolder.assertRadarFrame(work, true);
        assertTrue(out, new File(work, "leida/ACHN.QREF000.20120622.154000.lock").exists());
    }

    @Test
    public void aSecondRunDoesNotListTheIndexAsAFrame() throws Exception {
        File work = tmp.getRoot(), config = new File(work, "Config");
        WorkFolder.write(new File(work, "config.properties"), WorkFolder.radarSetup(config, work));
        WorkFolder.run(work, LeidaApp.class, "Config");
        String out = WorkFolder.run(work, LeidaApp.class, "Config");
        String xml = new String(Files.readAllBytes(new File(work, "dest/leida.xml").toPath()), "UTF-8");
        assertTrue(out + xml, xml.contains("data=\"ACHN.QREF000.20120622.154000.myd\""));
        assertFalse(xml, xml.contains("leida.myd"));
    }
}
