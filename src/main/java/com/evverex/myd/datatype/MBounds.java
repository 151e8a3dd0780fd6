package com.evverex.myd.datatype;

import com.evverex.myd.coder.MCoder;
import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 矩形范围。编码为5位的位宽n，再依次是n位有符号的minX、maxX、minY、maxY，最后对齐到字节。
 */
public final class MBounds {

    private static final String FORMAT = "Bounds: (%d, %d) (%d, %d)";
    private static final int FIELD_SIZE = 5;

    private final int minX;
    private final int minY;
    private final int maxX;
    private final int maxY;

    public MBounds(int minX, int minY, int maxX, int maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    public MBounds(MYDDecoder buff) throws IOException {
        int size = buff.readBits(FIELD_SIZE, false);
        minX = buff.readBits(size, true);
        maxX = buff.readBits(size, true);
        minY = buff.readBits(size, true);
        maxY = buff.readBits(size, true);
        buff.alignToByte();
    }

    public int prepareToEncode(MContext ctx) {
        int size = MCoder.maxSize(new int[] { minX, minY, maxX, maxY });
        return (FIELD_SIZE + 4 * size + 7) >> 3;
    }

    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        int size = MCoder.maxSize(new int[] { minX, minY, maxX, maxY });
        buff.writeBits(size, FIELD_SIZE);
        buff.writeBits(minX, size);
        buff.writeBits(maxX, size);
        buff.writeBits(minY, size);
        buff.writeBits(maxY, size);
        buff.alignToByte();
    }

    public void showInfo() {
        System.out.println(this.toString());
    }

    @Override
    public String toString() {
        return String.format(FORMAT, minX, minY, maxX, maxY);
    }
}
