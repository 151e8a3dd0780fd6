/*
 * Holds a single point as two ints, lon and lat. It is serialized as a TAG_POINTSTRING type byte
 * followed by lon and then lat as 4-byte ints. The decoding constructor skips the type byte and
 * reads them back in the same order. The text tags extend this class to reuse its coordinate
 * fields and accessors.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;

/**
 * 点对象 */
public class MPointString implements MTag {

    /**
     * The size is fixed: one type byte plus two 4-byte ints.
     */
    protected int byteLen = 9;
    protected int lon;
    protected int lat;
    private static final String FORMAT = "point: (%d,%d)";

    public MPointString() {
    }

    public MPointString(MPointString obj) {
    }

    public MPointString(int x,int y) {
        lon = x;
        lat = y;
    }

    public MPointString(MYDDecoder buff, MContext ctx) {
        try
        {
           // Read only to move past the type byte; its value is not checked.
           buff.readByte();
           lon = buff.readInt();
           lat = buff.readInt();
        } catch (Exception e) {
          e.printStackTrace();
      }
    }

    public MPointString copy() {
        return new MPointString(this);
    }

    @Override
    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_POINTSTRING);
        buff.writeInt(lon);
        buff.writeInt(lat);
    }

    public int getLat() {
        return lat;
    }

    public int getLon() {
        return lon;
    }

    @Override
    public int prepareToEncode(MContext ctx) {
        return byteLen;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLon(int lon) {
        this.lon = lon;
    }
    
    @Override
    public void showInfo() {
        System.out.println(this.toString());
    }
    
    @Override
    public String toString() {
        return String.format(FORMAT,this.lon,this.lat);
    }
    
}
