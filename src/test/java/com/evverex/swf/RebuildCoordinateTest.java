package com.evverex.swf;

import static org.junit.Assert.assertArrayEquals;

import com.evverex.corer.MParser;
import com.evverex.corer.MYDCorer;
import com.mygis.contour.core.ContourForEngine;

import org.junit.Test;

public class RebuildCoordinateTest {
    /** Repeated points go; a point that moves along one axis only stays. */
    @Test
    public void ringThinningDropsOnlyRepeatedPoints() {
        int[] ring = { 5, 5, 5, 5, 5, 7, 6, 7, 6, 7 };
        int[] thinned = { 5, 5, 5, 7, 6, 7 };
        ContourForEngine engine = new ContourForEngine("none.prj");
        assertArrayEquals(thinned, new mygisPolygon2().rebuildCoordinate(ring.clone()));
        assertArrayEquals(thinned, new MParser().rebuildCoordinate(ring.clone()));
        assertArrayEquals(thinned, new SWFParserExt().rebuildCoordinate(ring.clone()));
        assertArrayEquals(thinned, new MYDCorer(engine).rebuildCoordinate(ring.clone()));
        assertArrayEquals(thinned, new MSWF_write(engine).rebuildCoordinate(ring.clone()));
    }
}
