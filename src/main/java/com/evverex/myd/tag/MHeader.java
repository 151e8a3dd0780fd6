/*
 * Carries the stream header. The scale, the bounds in an MBounds and the layer count go through
 * the encoder, while the version and the compression flag are taken from the MContext on decode
 * and are not written by encode. The decoding constructor and encode use the same order: scale as
 * a short, then bounds, then layer count as a short, with no leading type byte.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.datatype.MBounds;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 文件头标签，记录版本、比例、范围和图层数。
 *  
 */
public final class MHeader implements MTag {
    
    /**
     * 版本号。
     */
    int version = 1;
    int iScale = 100;
    int iLayercount = 0;
    public final int getVersion() {
        return this.version;
    }
    public final void setVersion(int version) {
        this.version = version;
    }

    /**
     * 影片尺寸
     */
    MBounds frameSize = null;
    
    public final void setBounds(int iMinX, int iMinY, int iMaxX, int iMaxY) {
        frameSize = new MBounds(iMinX,iMinY,iMaxX,iMaxY);
    }
    
    public final int getLayerCount() {
        return this.iLayercount;
    }
    public final void setLayerCount(int layerCount) {
        this.iLayercount = layerCount;
    }
    
    /**
     * 表示是否压缩
     */
    boolean compressed = false;
    
    /**
     * This replaces the field default of 1, so headers built here report version 2.
     */
    public MHeader() {
        this.version = 2;
    }
    
    public MHeader(MHeader header) {
    }
    
    public MHeader(MYDDecoder buff,MContext ctx) {
        try
        {
           // Both values come from context entries 1 and 17 rather than from the stream. If either
           // entry is null or not an Integer, the exception is caught and printed, and every later
           // field keeps its default: scale 100, null bounds and layer count 0.
           this.version = (Integer) ctx.get(1);
           compressed = (Integer) ctx.get(17) == 1;
           iScale = buff.readUnsignedShort();
           frameSize = new MBounds(buff);
           iLayercount = buff.readUnsignedShort();
           
         } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public final MHeader copy() {
        return new MHeader(this);
    }
    
    @Override
    public final void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeShort(iScale);
        frameSize.encode(buff, ctx);
        buff.writeShort(iLayercount);
    }
    
    @Override
    public final int prepareToEncode(MContext ctx) {
        return 2+frameSize.prepareToEncode(ctx);
    }

    @Override
    public final void showInfo() {
        frameSize.showInfo();
    }
    

    /**
     * 判断是否为压缩流文件
     */
    public final boolean isCompressed() {
        return compressed;
    }
    public final void setCompressed(boolean b) {
        compressed = b;
    }
}
