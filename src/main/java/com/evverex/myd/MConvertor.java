/*
 * Converts between Java primitives or strings and byte arrays, using little-endian order for
 * multi-byte numbers: each decoder reads bytes at an offset in the caller's buffer, and each
 * encoder returns a new array.
 */
package com.evverex.myd;

import java.nio.ByteBuffer;

public class MConvertor {
	
	/**
	 * Reverses the four bytes at start into big-endian order, which ByteBuffer reads by default.
	 * The buffer therefore holds the float least significant byte first, the same layout
	 * floatToByte writes. Needs start+3 to lie within the buffer.
	 */
	public final static float byteToFloat(byte[] buffer,int start){
		byte[] changeValue = new byte[4];
		changeValue[3] = buffer[start];
		changeValue[2] = buffer[start+1];
		changeValue[1] = buffer[start+2];
		changeValue[0] = buffer[start+3];
		float floatValue = ByteBuffer.wrap(changeValue).asFloatBuffer().get();
		return floatValue;
	}
	
	public final static int byteToInt(byte[] buffer,int start){
		byte[] changeValue = new byte[4];
		changeValue[3] = buffer[start];
		changeValue[2] = buffer[start+1];
		changeValue[1] = buffer[start+2];
		changeValue[0] = buffer[start+3];
		// Rebuilds the original bytes in little-endian order: bytes 0x01, 0x02, 0x00, 0x00 at
		// start give 0x0201 = 513. Only the top byte keeps its sign.
		return ((int) changeValue[0] << 24) + 
		((changeValue[3] & 0xff) + 
		((changeValue[2] << 8) & 0xff00) + 
		((changeValue[1] << 16) & 0xff0000));
	}

	/**
	 * With littleEndian true, bytes 0x34, 0x12 give 0x1234; with false they give 0x3412.
	 */
	public final static short byteToShort(byte[] buffer, int start, boolean littleEndian){
		byte[] changeValue = new byte[2];
		changeValue[0] = buffer[start];
		changeValue[1] = buffer[start+1];
		
		if (changeValue.length > 2)
	         throw new IllegalArgumentException("byte array size > 2 !");
	     short r = 0;
	     if(littleEndian){
	    	 for (int i = changeValue.length - 1; i >= 0; i--) {
	    		 r <<= 8;
	    		 r |= (changeValue[i] & 0x00ff);
	    	 }
	     }else{
	    	 for (int i = 0; i < changeValue.length; i++) {
	    		 r <<= 8;
	    		 r |= (changeValue[i] & 0x00ff);
	    	 }
	     }		
		return r;
	}
	
	public final static String byteToString(byte[] buffer,int start,int len){
		// Decodes with the platform default charset, which is also what stringToByte encodes with.
		return new String(buffer,start,len);
	}
	
	public final static byte[] floatToByte(float value){
		ByteBuffer buffer = ByteBuffer.allocate(4);
		buffer.putFloat(value);
		byte[] temp = buffer.array();
		byte[] result = new byte[4];
		result[0] = temp[3];
		result[1] = temp[2];
		result[2] = temp[1];
		result[3] = temp[0];
		return result;
	}
	
	public final static byte[] intToByte(int value){
		byte[] target = null;
		target=new byte[]{ 
				new Integer(value).byteValue(),
				new Integer(value>>>8).byteValue(),
				new Integer(value>>>16).byteValue(),
				new Integer(value>>>24).byteValue()
		};
		return target;
	}

	public static void main(String[] args) {
		try {
			System.out.println(3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final static byte[] shortToByte(short value){
		byte[] target = null;
		target=new byte[]{ 
				new Integer(value).byteValue(),
				new Integer(value>>>8).byteValue(),
		};
		return target;
	}
	
	public final static byte[] stringToByte(String value){
		return value.getBytes();
	}
}
