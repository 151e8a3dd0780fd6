package com.evverex.myd.datatype;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 颜色：红、绿、蓝、透明度各占一个字节
 */
public final class MColor {

    private static final String FORMAT = "(%d,%d,%d,%d)";

    private final int red;
    private final int green;
    private final int blue;
    private final int alpha;

    public MColor(MYDDecoder buff) throws IOException {
        red = buff.readByte();
        green = buff.readByte();
        blue = buff.readByte();
        alpha = buff.readByte();
    }

    public MColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    public MColor(MColor obj) {
        red = obj.red;
        green = obj.green;
        blue = obj.blue;
        alpha = obj.alpha;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    public int prepareToEncode(MContext ctx) {
        return 4;
    }

    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(red);
        buff.writeByte(green);
        buff.writeByte(blue);
        buff.writeByte(alpha);
    }

    @Override
    public String toString() {
        return String.format(FORMAT, red, green, blue, alpha);
    }
}
