/*
 * Holds a frame name as a tag record. The decoding constructor reads a type byte, a one-byte
 * length and the string, and encode writes the same three fields with TAG_FRAME as the type.
 * prepareToEncode counts the type and length bytes plus one per character of name.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 帧名称标签
 *  
 */
public final class MFrame implements MTag {
	
	private static final String FORMAT = "MFrame: (%s)";
    protected int byteLen = 60;
    int iTextLen = 0;
    String name;
    
    public final String getName() {
        return new String(this.name);
    }
    public final void setName(String name) {
        this.name = name;
    }
    
    public MFrame(String name) {
        this.name = name;
    }
    
    public MFrame(MFrame frame) {
    }
    
    /**
     * The leading type byte is read only to move past it, and its value is not checked. The length
     * byte is kept in iTextLen, but readString alone decides the name. On any exception the stack
     * trace is printed and name stays null.
     */
    public MFrame(MYDDecoder buff,MContext ctx) {
        try
        {
           buff.readByte();
           iTextLen = buff.readByte();
           name = buff.readString(); 
         } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final MFrame copy() {
        return new MFrame(this);
    }

    @Override
    public final void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_FRAME);
        buff.writeByte(name.length());
        buff.writeString(name);
    }

    @Override
    public final int prepareToEncode(MContext ctx) {
        return 2+this.name.length();
    }

    @Override
    public final void showInfo() {
        System.out.println(this.toString());
    }

    @Override
    public final String toString() {
        return String.format(FORMAT, this.name);
    }
}
