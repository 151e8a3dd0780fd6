/*
 * Extends the point tag with a label. After the type byte and the two coordinate ints it carries a
 * one-byte length and then the text. toString and showInfo are inherited, so they show only the
 * coordinates.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 点Text对象 */
public class MPointText extends MPointString {

    /**
     * This shadows the parent's byteLen. It counts the type byte, two 4-byte ints and the length
     * byte, and prepareToEncode adds one byte per text character.
     */
    int byteLen = 10;
    int iTextLen = 0;
    String text;
    
    public MPointText(int x,int y,String text) {
        lon = x;
        lat = y;
        this.text = text;
    }
    
    public MPointText(MYDDecoder buff, MContext ctx) {
        try
        {
           buff.readByte();
           lon = buff.readInt();
           lat = buff.readInt();
           iTextLen = buff.readByte();
           text = buff.readString();
        } catch (Exception e) {
          e.printStackTrace();
      }
    }

    @Override
    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_POINTTEXT);
        buff.writeInt(this.lon);
        buff.writeInt(this.lat);
        buff.writeByte(text.length());
        buff.writeString(text);
    }
    
    @Override
    public int prepareToEncode(MContext ctx) {
        return byteLen+text.length();
    }

    public String getText() {
        return text;
    }
    
    public void setText(String text) {
        this.text = text;
    }
    
    
}
