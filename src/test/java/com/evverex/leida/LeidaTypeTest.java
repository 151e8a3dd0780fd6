package com.evverex.leida;

import static org.junit.Assert.assertEquals;

import com.evverex.WorkFolder;
import com.mygis.contour.core.Coordinate;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LeidaTypeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void headerRunsAndDateAreDecoded() throws Exception {
        File file = new File(tmp.getRoot(), "ACHN.QREF000.20120622.154000.latlon");
        WorkFolder.writeLatlon(file);
        LeidaType leida = new LeidaType(file.getPath());
        assertEquals(200, leida.cols);
        assertEquals("20120622_154000", leida.getShpName());
        // 15:40:00 UTC on 2012-06-22 is 23:40:00 in Beijing
        assertEquals("2012-06-22  23:40:00", leida.getTime());
        // the run wraps from (row 1, col 199) onto row 2; 5/10 and -20/10 are not above 0
        List points = leida.getList();
        assertEquals(2, points.size());
        Coordinate first = (Coordinate) points.get(0), second = (Coordinate) points.get(1);
        assertEquals(172.5, first.x, 1e-4);
        assertEquals(53.5, first.y, 1e-4);
        assertEquals(15, first.z, 0);
        assertEquals(73.5, second.x, 1e-4);
        assertEquals(53.0, second.y, 1e-4);
        assertEquals(30, second.z, 0);
    }
}
