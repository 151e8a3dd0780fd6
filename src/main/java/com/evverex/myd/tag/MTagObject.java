/*
 * Keeps a tag of unknown type as raw bytes so it can be written back unchanged. The header is a
 * 16-bit short whose upper ten bits hold the type and lower six bits the length; a length of 63
 * means a 4-byte length follows. prepareToEncode sets length from the data and has to run before
 * encode, which writes the header form that length selects and then the bytes.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;
import com.evverex.util.MArrays;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 包含未知内容的标签。<br>
 *  
 */
public final class MTagObject implements MTag {

    private static final String FORMAT = "MovieObject: { type=%d; data=byte<%d> ...}";
    private static final int CHUNK_SIZE = 8192;

    private final transient int type;
    private final transient byte[] data;
    private transient int length;

    /**
     * 构造函数。
     * 
     * @param type 未知标签的类型
     * @param data 未知标签的内容
     */
    public MTagObject(int type, byte[] data) {
        this.type = type;

        if (data == null) {
            throw new IllegalArgumentException();
        }
        // 防止内容被修改
        this.data = MArrays.copyOf(data, data.length);
    }
    public MTagObject(MYDDecoder buff) throws IOException {
        // The type is the upper ten bits of the value scanUnsignedShort returns, and the length is
        // the lower six bits of the value readUnsignedShort returns. For example, 0x0145 gives
        // type 5 and length 5.
        this.type = buff.scanUnsignedShort() >>> 6;
        this.length = buff.readUnsignedShort() & 0x3f;
        if (this.length == 0x3f) {
            this.length = buff.readInt();
        }
        // A negative 4-byte length is rejected here, before any buffer is sized from it.
        if (this.length < 0) {
            throw new IOException("Invalid tag length: " + this.length);
        }
        this.data = readData(buff, this.length);
    }

    private static byte[] readData(MYDDecoder buff, int length) throws IOException {
        // Reads in chunks of at most 8192 bytes, so a length of 20000 takes reads of 8192, 8192
        // and 3616. A length of 0 reads nothing and returns an empty array.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, CHUNK_SIZE));
        int remaining = length;
        while (remaining > 0) {
            int n = Math.min(remaining, CHUNK_SIZE);
            byte[] part = buff.readBytes(new byte[n]);
            out.write(part, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    @Override
    public final MTagObject copy() {
        return new MTagObject(this);
    }
    
    /**
     * 拷贝构造函数。
     */
    public MTagObject(MTagObject obj) {
        this.type = obj.type;
        this.data = obj.data;
    }

    
    @Override
    public final void encode(MYDEncoder buff,MContext ctx) throws IOException {
        // lengths that do not fit in the 6-bit field use the 0x3f escape
        if(this.length>=0x3f){
            buff.writeShort((this.type << 6)|0x3f);
            buff.writeInt(this.length);
        }else{
            buff.writeShort((this.type << 6)|this.length);
        }
        buff.writeBytes(this.data);
    }
    
    
    
    @Override
    public final int prepareToEncode(MContext ctx) {
        this.length = this.data.length;
        // For example, 100 data bytes use the escaped form, 2 + 4 + 100 = 106, while 10 bytes need
        // only 2 + 10 = 12.
        return (this.length>=0x3f ? 6 : 2)+this.length;
    }
    
    
    /**
     * 获得未知标签的类型。
     */
    public final int getType() {
        return this.type;
    }

    /**
     * 获得未知标签的内容。
     * 
     * @return 新的数组对象
     */
    public final byte[] getData() {
        // 防止内容被修改
        return MArrays.copyOf(this.data, this.data.length);
    }

    @Override
    public final String toString() {
        return String.format(FORMAT, this.type, this.data.length);
    }

    
    @Override
    public final void showInfo() {
        
        
    }

}
