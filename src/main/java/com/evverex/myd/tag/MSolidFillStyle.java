/*
 * Reuses the line style's colour and width fields and its byte layout for a solid fill. It differs
 * only in writing TAG_SOLIDFILLSTYLE as the type byte and in the label that showInfo prints.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.datatype.MColor;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 实心填充样式 */
public final class MSolidFillStyle extends MLineStyle {

    public MSolidFillStyle() {
    }

    public MSolidFillStyle(MSolidFillStyle obj) {
        // As in the parent class, the copy shares the source's MColor object.
        mColor = obj.mColor;
        width = obj.width;
    }

    public MSolidFillStyle(MYDDecoder buff, MContext ctx) {
        try
        {
           // Reads the same layout as the line style: a type byte that is skipped, an MColor from
           // the stream, then a one-byte width.
           buff.readByte();
           mColor = new MColor(buff);
           width = buff.readByte();
        } catch (Exception e) {
          e.printStackTrace();
      }
    }

    @Override
    public final MSolidFillStyle copy() {
        return new MSolidFillStyle(this);
    }

    @Override
    public final void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_SOLIDFILLSTYLE);
        mColor.encode(buff, ctx);
        buff.writeByte(width);
    }
    
    @Override
    public final int prepareToEncode(MContext ctx) {
        // The same layout as MLineStyle, so the same size.
        return super.prepareToEncode(ctx);
    }
    
    @Override
    public final void showInfo() {
        System.out.println("MSolidFillStyle:(red,green,blue,alpha):"+this.mColor.toString());
    }
    
}
