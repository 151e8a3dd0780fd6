/*
 * Holds a layer name as a tag record with the same layout as the frame tag: a TAG_LAYER type byte,
 * a one-byte length and the string. Decoding reads those fields in that order and encode writes
 * them back. prepareToEncode counts two header bytes plus one per name character.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 影片图层名称标签
 *  
 */
public final class MLayer implements MTag {
	
	private static final String FORMAT = "MLayer: (%s)";
    protected int byteLen = 60;
    int iTextLen = 0;
    String name;
    
    public final String getName() {
        return new String(this.name);
    }
    public final void setName(String name) {
        this.name = name;
    }
    
    public MLayer(String name) {
        this.name = name;
    }
    
    public MLayer(MLayer layer) {
    }
    
    /**
     * Skips the type byte without checking it and keeps the length byte only in iTextLen, because
     * readString returns the name by itself. An exception is printed and leaves name null.
     */
    public MLayer(MYDDecoder buff,MContext ctx) {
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
    public final MLayer copy() {
        return new MLayer(this);
    }

    @Override
    public final void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_LAYER);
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
