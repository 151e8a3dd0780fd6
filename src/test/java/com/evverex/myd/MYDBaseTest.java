package com.evverex.myd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.evverex.myd.datatype.MColor;
import com.evverex.myd.tag.MFrame;
import com.evverex.myd.tag.MHeader;
import com.evverex.myd.tag.MLayer;
import com.evverex.myd.tag.MLineString;
import com.evverex.myd.tag.MLineStyle;
import com.evverex.myd.tag.MPointString;
import com.evverex.myd.tag.MPointText;
import com.evverex.myd.tag.MSolidFillStyle;
import com.evverex.myd.tag.MText;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MYDBaseTest {

    private static MYDBase frameFile(boolean compressed) {
        MHeader header = new MHeader();
        header.setBounds(7337, 1761, 13537, 5611);
        header.setCompressed(compressed);
        MSolidFillStyle fill = new MSolidFillStyle();
        fill.setColor(new MColor(3, 164, 246, 255));
        MLineString line = new MLineString();
        line.setInts(new int[] { 13537, 5611, 7337, 1761, 7338, 1761, 7338, -3 });
        return new MYDBase().add(header).add(fill).add(new MLineStyle(new MColor(255, 0, 0, 128), 3)).add(line)
                .add(new MPointString(11630, 3990)).add(new MText("2012-06-22  15:40:00 雷达"))
                .add(new MPointText(-12, 7, "北京")).add(new MLayer("layer")).add(new MFrame("frame"));
    }

    private static byte[] encode(MYDBase base) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        base.encodeToStream(out);
        return out.toByteArray();
    }

    private static MYDBase decode(byte[] bytes) throws Exception {
        MYDBase base = new MYDBase();
        base.decodeFromStream(new ByteArrayInputStream(bytes));
        return base;
    }

    private static List<String> describe(MYDBase base) {
        List<String> result = new ArrayList<String>();
        for (Object tag : base.getObjects()) {
            String text = tag.getClass().getSimpleName() + ":";
            if (tag instanceof MHeader) {
                MHeader h = (MHeader) tag;
                text += h.getVersion() + "," + h.getLayerCount() + "," + h.isCompressed();
            } else if (tag instanceof MLineStyle) {
                text += ((MLineStyle) tag).getColor();
            } else if (tag instanceof MPointText) {
                text += tag + ((MPointText) tag).getText();
            } else {
                text += tag;
            }
            result.add(text);
        }
        return result;
    }

    @Test
    public void everyTagRoundTripsPlainAndCompressed() throws Exception {
        for (boolean compressed : new boolean[] { false, true }) {
            MYDBase original = frameFile(compressed);
            byte[] bytes = encode(original);
            assertArrayEquals(compressed ? MYDBase.CYM : MYDBase.DYM, Arrays.copyOf(bytes, 3));
            assertEquals(MYDBase.VERSION, bytes[3]);
            MYDBase decoded = decode(bytes);
            assertEquals(describe(original), describe(decoded));
            assertEquals("MLineString:13537,5611,7337,1761,7338,1761,7338,-3", describe(decoded).get(3));
            // the compressed flag belongs to each header, not to every header in the JVM
            assertFalse(new MHeader().isCompressed());
        }
    }

    private static byte[] headerAndFrame() throws IOException {
        MHeader header = new MHeader();
        header.setBounds(7337, 1761, 13537, 5611);
        return encode(new MYDBase().add(header).add(new MFrame("frame")));
    }

    private static int lengthField(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    @Test
    public void aFillStyleCountsItsBytesInTheLengthField() throws Exception {
        MHeader header = new MHeader();
        header.setBounds(7337, 1761, 13537, 5611);
        MSolidFillStyle fill = new MSolidFillStyle();
        fill.setColor(new MColor(3, 164, 246, 255));
        byte[] bytes = encode(new MYDBase().add(header).add(fill).add(new MFrame("frame")));
        byte[] without = headerAndFrame();
        assertEquals(bytes.length - without.length, lengthField(bytes) - lengthField(without));
    }

    @Test
    public void unknownTagTypeFails() throws Exception {
        byte[] bytes = headerAndFrame();
        // the frame tag (type, length, "frame", 0) sits before the end marker 63 00
        int frameAt = bytes.length - 2 - 8;
        assertEquals(30, bytes[frameAt]);
        bytes[frameAt] = 7;
        try {
            decode(bytes);
            fail();
        } catch (IOException e) {
            assertEquals("Unknown tag type: 7", e.getMessage());
        }
    }

    @Test
    public void aServedFileSentWithoutALengthIsDecoded() throws Exception {
        byte[] bytes = headerAndFrame();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // length 0: the reply is chunked and carries no Content-Length
        server.createContext("/", x -> { x.sendResponseHeaders(200, 0); x.getResponseBody().write(bytes); x.close(); });
        server.start();
        try {
            MYDBase base = new MYDBase();
            base.decodeFromUrl(new URL("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/leida.myd"));
            assertEquals(2, base.getObjects().size());
        } finally {
            server.stop(0);
        }
    }

    @Test(expected = EOFException.class)
    public void fileCutShortFails() throws Exception {
        byte[] bytes = headerAndFrame();
        decode(Arrays.copyOf(bytes, bytes.length - 3));
    }
}
