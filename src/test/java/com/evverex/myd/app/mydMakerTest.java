package com.evverex.myd.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evverex.myd.MYDBase;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MText;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class mydMakerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void xmlUnderDataPathBecomesCompressedMyd() throws Exception {
        File data = tmp.newFolder("data", "radar");
        String xml = "<leidasj Version=\"2.0\"><leidaProps code=\"\" title=\"雷达\" data=\"a.myd\"/></leidasj>";
        Files.write(new File(data, "leida.xml").toPath(), xml.getBytes("UTF-8"));
        make();
        File myd = new File(data, "leida.myd");
        assertFalse(new File(data, "leida.xml").exists());
        assertEquals("CYM", new String(Files.readAllBytes(myd.toPath()), 0, 3, "ISO-8859-1"));
        MYDBase base = new MYDBase();
        base.decodeFromFile(myd);
        List objects = base.getObjects();
        assertEquals(2, objects.size());
        assertTrue(((MHeader) objects.get(0)).isCompressed());
        assertEquals(xml, ((MText) objects.get(1)).getText());
    }

    @Test
    public void aSourceWhoseMydIsNotWrittenIsKept() throws Exception {
        File data = tmp.newFolder("data");
        Files.write(new File(data, "leida.xml").toPath(), "<leidasj/>".getBytes("UTF-8"));
        // a folder stands where the .myd would go
        assertTrue(new File(data, "leida.myd").mkdir());
        make();
        assertTrue(new File(data, "leida.xml").exists());
    }

    private void make() throws Exception {
        Files.write(new File(tmp.getRoot(), "mydMaker.properties").toPath(),
                ("DATAPATH=" + tmp.getRoot().getPath() + "/data\nFILTER=.xml\nDELETESRC=true\nDEBUG=true\n").getBytes("UTF-8"));
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", tmp.getRoot().getPath());
        try {
            mydMaker.main(new String[0]);
        } finally {
            System.setProperty("user.dir", userDir);
        }
    }
}
