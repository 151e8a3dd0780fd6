/*
 * Gzip-compresses and decompresses byte arrays entirely in memory, and cuts a byte array into
 * consecutive pieces whose lengths are given as a comma-separated list. compress and uncompress
 * return null or empty input unchanged, and return null on any failure.
 */
package cn.com.dallanor.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipStr {

    /**
     * Copies the half-open range [start, end) into a new array. An end before start throws
     * NegativeArraySizeException, and an end past the source length throws
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[] mysubstring(byte[] bytesUrl, int start, int end) {
        byte[] newByte = new byte[end - start];
        int index = 0;
        for (int i = start; i < end; i++) {
            newByte[index] = bytesUrl[i];
            index++;
        }
        return newByte;
    }

    /**
     * Pieces are taken back to back from offset 0. For example, "2,3" on a 6-byte array yields
     * [0,2) and [2,5), and byte 5 is left out. The two loc updates together advance by len. A
     * non-numeric length throws NumberFormatException, and lengths summing past the array throw
     * from mysubstring.
     */
    public static List splitByte(byte[] bytesUrl, String partLen) {
        List byteList = new ArrayList();
        String[] str = partLen.split(",");
        int loc = 0;
        for (int i = 0; i < str.length; i++) {
            byte[] tempByte = null;
            int len = Integer.parseInt(str[i]);
            tempByte = mysubstring(bytesUrl, loc, loc + len);
            byteList.add(tempByte);
            loc++;
            loc += len - 1;
        }
        return byteList;
    }

    /**
     * 压缩
     * @param bytesUrl
     * @return
     */
    public static byte[] compress(byte[] bytesUrl) {
        // An empty array is returned as-is, not gzipped, and uncompress passes it straight back,
        // so the round trip still holds.
        if (bytesUrl == null || bytesUrl.length == 0) {
            return bytesUrl;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(bytesUrl);
            // close() finishes the deflater and writes the gzip trailer; calling toByteArray
            // before it would give truncated output.
            gzip.close();
        } catch (IOException e) {
            return null;
        }catch (Exception e) {
            return null;
        }
        
        return out.toByteArray();
    }

    /**
     * 解压缩
     * @param bytesUrl
     * @return
     */
    public static byte[] uncompress(byte[] bytesUrl) {
        if (bytesUrl == null || bytesUrl.length == 0) {
            return bytesUrl;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytesUrl);
        GZIPInputStream gunzip;
        try {
            gunzip = new GZIPInputStream(in);
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 only at the end of the stream, so a 0-byte read just writes nothing
            // and the loop continues.
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Input that is not gzip data fails while the header is read, and the method returns
            // null rather than partial output.
            e.printStackTrace();
            return null;
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        
        return out.toByteArray();
    }

}
