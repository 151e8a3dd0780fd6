/*
 * Stores a polyline as an absolute start point plus one x/y delta for each later vertex.
 * setCoordinates scales doubles to ints and passes them to setInts, which computes the deltas;
 * getCoordinates adds the deltas back to rebuild the flat x,y list. On the wire the deltas are
 * packed as signed bit fields. prepareToEncode picks their width from the largest delta, and
 * encode calls it first so the width matches the current arrays.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MCoder;
import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;
import com.vividsolutions.jts.geom.Coordinate;

import java.io.IOException;

public class MLineString implements MTag
{
    protected int byteLen = 0;
    protected int iSizeBits = 6;
    
    int bIsInterior = 0; //是否是多面中孔
    int[] pXs;
    int[] pYs;
    
    private final static int BITS_TO_BYTES = 3;
    private final static int ROUND_TO_BYTES = 7;
    private final static int FIELD_SIZE = 5;
    
    private final static String FORMAT = "Bounds: (%d, %d) (%d, %d)";
    int startX = 0;
    int startY = 0;
    
    
    public int[] getCoordinates() {
    	
    	// The result holds the start point plus one pair per delta, so n deltas give 2n+2 ints.
    	// For example, start (10,20) with x deltas [3,2] and y deltas [-2,7] yields
    	// [10,20,13,18,15,25].
    	int[] resultObjectPosition = new int[pXs.length * 2 + 2];
    	
    	// First coordinate set
    	resultObjectPosition[0] = startX;
    	resultObjectPosition[1] = startY;
    	int curX = resultObjectPosition[0];
    	int curY = resultObjectPosition[1];
    	
    	// Remaining coordinates, accumulated from the stored deltas
    	for (int j = 0; j < pXs.length; j++) {
    		resultObjectPosition[(j+1) * 2] = curX + pXs[j];
    		resultObjectPosition[(j+1) * 2 + 1] = curY + pYs[j];
    		curX = resultObjectPosition[(j+1) * 2];
    		curY = resultObjectPosition[(j+1) * 2 + 1];
    	}
    	
    	
    	
    	return resultObjectPosition;
    }
    
    public MLineString copy() {
        return new MLineString(this);
    }
    
    public MLineString() {}
    
    public MLineString(MLineString obj) {}
    
    public MLineString(MYDDecoder buff,MContext ctx) {
        int len = 0;
        try
        {
           buff.readByte();
           startX = buff.readInt();
           startY = buff.readInt();
           len = buff.readUnsignedShort();
           // The stored 5-bit width is read unsigned, then each delta is read as a signed field of
           // that width, x before y for each vertex.
           iSizeBits = buff.readBits(FIELD_SIZE, false);
           pXs = new int[len];
           pYs = new int[len];
           for (int i = 0; i < len; ++i) { 
               pXs[i] = buff.readBits(iSizeBits,true);
               pYs[i] = buff.readBits(iSizeBits,true);
           }
           // The packed bits can end in the middle of a byte, so this moves to the next byte
           // boundary before any further reads.
           buff.alignToByte(); 
         } catch (Exception e) {
            e.printStackTrace();
        }
        
        if(pXs == null)
            System.out.println("read length:"+len);
        
    }
    
    @Override
    public void encode(MYDEncoder buff, MContext ctx) throws IOException {
        buff.writeByte(MTagTypes.TAG_LINGSTRING);
        prepareToEncode(ctx);
        buff.writeInt(startX);
        buff.writeInt(startY);
        buff.writeShort(pXs.length);
        buff.writeBits(iSizeBits, FIELD_SIZE);
        for (int i = 0; i < pXs.length; ++i) {
            buff.writeBits(pXs[i],iSizeBits);
            buff.writeBits(pYs[i],iSizeBits);
        }
        buff.alignToByte();
    }
    
    @Override
    public int prepareToEncode(MContext ctx) {
        iSizeBits = Math.max(MCoder.maxSize(pXs), MCoder.maxSize(pYs));
        // Takes the bits for all deltas plus the width field and rounds them up to whole bytes by
        // adding 7 and shifting right by 3. The 11 covers the type byte, the two 4-byte start ints
        // and the 2-byte count. For example, 2 deltas at 5 bits give (20+5+7)>>3 = 4, so 15 bytes
        // in total.
        int len = (2 * iSizeBits * pXs.length + FIELD_SIZE + 7) >> 3; 
        return len+ 8 + 3;
    }
    
    public void setCoordinates(Coordinate[] coord,int scale)
    {
        int pos = 0;
        int coords[] = new int[2 * coord.length];
        for (int i = 0; i < coord.length; ++i) {
            Coordinate pt = coord[i];
            // The cast truncates toward zero, so with scale 100 an x of 1.239 becomes 123 and
            // -1.239 becomes -123.
            coords[pos++] = (int) (pt.x * scale);
            coords[pos++] = (int) (pt.y * scale);
        }
        this.setInts(coords);
    }
    
    
    public void setInts(int ints[]) {
        // At least one x,y pair is needed. n pairs give n-1 deltas, each measured from the
        // previous vertex rather than from the start.
        int paths = ints.length / 2 - 1;
        startX = ints[0];
        startY = ints[1];
        pXs = new int[paths];
        pYs = new int[paths];

        int lastX = startX;
        int lastY = startY;
        for (int j = 0; j < paths; ++j) {
            pXs[j] = ints[(j+1) * 2] - lastX;
            pYs[j] = ints[(j+1) * 2 + 1] - lastY;
            lastX = ints[(j+1) * 2];
            lastY = ints[(j+1) * 2 + 1];
        }
    }

    @Override
    public void showInfo() {
        System.out.println("line:"+this.toString());
    }

    @Override
    public String toString() {
        int points[] = this.getCoordinates();
        String values = "";
        for (int i = 0; i <points.length; i++) {
            if(i==0)
                values = values +points[i] ;
            else 
                values = values +","+points[i] ;
        }
        return values;
    }
}
