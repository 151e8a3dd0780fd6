/*
 * Describes a line style as a colour and a width. It is serialized as a TAG_LINESTYLE type byte,
 * then the MColor fields, then the width as one byte. The decoding constructor reads the same
 * order after skipping the type byte. prepareToEncode adds the two fixed bytes in byteLen to the
 * colour's own size.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.datatype.MColor;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 线样式，包含颜色和线宽 */
public class MLineStyle implements MTag {

    protected int byteLen = 2;
    protected int width;
    protected MColor mColor;

    public MLineStyle() {
    }

    public MLineStyle(MLineStyle obj) {
        // The copy shares the same MColor object as the source.
        mColor = obj.mColor;
        width = obj.width;
    }

    public MLineStyle(MColor c,int w) {
        mColor = c;
        width = w;
    }

    public MLineStyle(MYDDecoder buff, MContext ctx) {
        try
        {
            buff.readByte();
            mColor = new MColor(buff);
            width = buff.readByte();
        } catch (Exception e) {
          e.printStackTrace();
      }
    }

    public MLineStyle copy() {
        return new MLineStyle(this);
    }

    @Override
    public void showInfo() {
        System.out.println("MLineStyle:(red,green,blue,alpha):"+this.mColor.toString());
    }

    public MColor getColor() {
        return mColor;
    }
    
    public void setColor(MColor c) {
        // The setter stores a new MColor built from the argument, whereas getColor returns the
        // held object itself.
        mColor = new MColor(c);
    }

    @Override
    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_LINESTYLE);
        mColor.encode(buff, ctx);
        buff.writeByte(width);
    }

    @Override
    public int prepareToEncode(MContext ctx) {
        return byteLen+mColor.prepareToEncode(ctx);
    }
}
