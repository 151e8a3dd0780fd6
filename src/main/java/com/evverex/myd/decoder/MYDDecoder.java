package com.evverex.myd.decoder;

import com.evverex.myd.CharacterEncoding;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * 从MYD流中读取整数、位字段和字符串，与MYDEncoder的写法相对。流提前结束时抛出EOFException。
 */
public final class MYDDecoder {

    private static final int BUFFER_SIZE = 4096;

    private final PushbackInputStream in;
    private String encoding = CharacterEncoding.UTF8.getEncoding();
    private int bits;
    private int bitCount;

    /**
     * size只是缓冲区大小的建议值，并不限制可读的字节数。
     */
    public MYDDecoder(InputStream stream, int size) {
        in = new PushbackInputStream(new BufferedInputStream(stream, size > 0 ? size : BUFFER_SIZE), 2);
    }

    public MYDDecoder(InputStream stream) {
        this(stream, BUFFER_SIZE);
    }

    public void setEncoding(CharacterEncoding enc) {
        encoding = enc.getEncoding();
    }

    /**
     * 读取一个无符号字节（0..255）
     */
    public int readByte() throws IOException {
        int value = in.read();
        if (value < 0) {
            throw new EOFException();
        }
        return value;
    }

    /**
     * 查看下一个字节，但不读取
     */
    public int scanByte() throws IOException {
        int value = readByte();
        in.unread(value);
        return value;
    }

    public int readUnsignedShort() throws IOException {
        return readByte() | (readByte() << 8);
    }

    /**
     * 查看下一个无符号短整数，但不读取
     */
    public int scanUnsignedShort() throws IOException {
        int low = readByte();
        int high = in.read();
        if (high < 0) {
            in.unread(low);
            throw new EOFException();
        }
        in.unread(new byte[] { (byte) low, (byte) high });
        return low | (high << 8);
    }

    public int readInt() throws IOException {
        return readUnsignedShort() | (readUnsignedShort() << 16);
    }

    /**
     * 填满数组后返回它
     */
    public byte[] readBytes(byte[] bytes) throws IOException {
        int read = 0;
        while (read < bytes.length) {
            int n = in.read(bytes, read, bytes.length - read);
            if (n < 0) {
                throw new EOFException();
            }
            read += n;
        }
        return bytes;
    }

    /**
     * 读取numberOfBits位，signed为真时做符号扩展；0位返回0。
     */
    public int readBits(int numberOfBits, boolean signed) throws IOException {
        int value = 0;
        for (int i = 0; i < numberOfBits; i++) {
            if (bitCount == 0) {
                bits = readByte();
                bitCount = 8;
            }
            bitCount--;
            value = (value << 1) | ((bits >>> bitCount) & 1);
        }
        if (signed && numberOfBits > 0 && numberOfBits < 32 && (value >>> (numberOfBits - 1)) == 1) {
            value |= -1 << numberOfBits;
        }
        return value;
    }

    /**
     * 跳过当前字节剩下的位
     */
    public void alignToByte() {
        bitCount = 0;
    }

    /**
     * 读取到0为止（含0），按字符编码返回字符串
     */
    public String readString() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int value;
        while ((value = readByte()) != 0) {
            bytes.write(value);
        }
        return new String(bytes.toByteArray(), encoding);
    }
}
