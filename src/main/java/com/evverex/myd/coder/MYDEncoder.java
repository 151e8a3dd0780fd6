package com.evverex.myd.coder;

import com.evverex.myd.CharacterEncoding;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 把整数、位字段和字符串写入MYD流。多字节整数低字节在前，位字段高位在前。
 */
public final class MYDEncoder {

    private final OutputStream out;
    private String encoding = CharacterEncoding.UTF8.getEncoding();
    private int bits;
    private int bitCount;

    public MYDEncoder(OutputStream stream) {
        out = new BufferedOutputStream(stream);
    }

    public void setEncoding(CharacterEncoding enc) {
        encoding = enc.getEncoding();
    }

    public void writeByte(int value) throws IOException {
        out.write(value);
    }

    public void writeShort(int value) throws IOException {
        out.write(value);
        out.write(value >>> 8);
    }

    public void writeInt(int value) throws IOException {
        writeShort(value);
        writeShort(value >>> 16);
    }

    /**
     * 写入value的低numberOfBits位
     */
    public void writeBits(int value, int numberOfBits) throws IOException {
        for (int i = numberOfBits - 1; i >= 0; i--) {
            bits = (bits << 1) | ((value >>> i) & 1);
            if (++bitCount == 8) {
                out.write(bits);
                bits = 0;
                bitCount = 0;
            }
        }
    }

    /**
     * 将未满的字节补零写出
     */
    public void alignToByte() throws IOException {
        if (bitCount > 0) {
            writeBits(0, 8 - bitCount);
        }
    }

    /**
     * 按字符编码写入字符串，以0结尾
     */
    public void writeString(String str) throws IOException {
        out.write(str.getBytes(encoding));
        out.write(0);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        out.write(bytes);
    }

    public void flush() throws IOException {
        alignToByte();
        out.flush();
    }
}
