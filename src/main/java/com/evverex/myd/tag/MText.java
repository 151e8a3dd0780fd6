/*
 * Holds free text with no coordinates, although it extends the point tag. encode writes the type
 * byte, a 2-byte count of UTF-8 bytes and those bytes, and the decoding constructor reads exactly
 * that. encode_writeString and decode_readString form a second pair that writes the character
 * count and uses the encoder's string routines. A stream written by encode is read by the decoding
 * constructor, and one written by encode_writeString is read by decode_readString.
 */
package com.evverex.myd.tag;

import com.evverex.myd.coder.MContext;
import com.evverex.myd.coder.MYDEncoder;
import com.evverex.myd.decoder.MYDDecoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text对象
 */
public class MText extends MPointString {

	int byteLen = 3;
	int iTextLen = 0;
	String text;
	private final static String FORMAT = "text: (%s)";

	public MText(String text) {
		this.text = text;
	}

	public MText(MYDDecoder buff, MContext ctx) {
		try {
			buff.readByte();
			iTextLen = buff.readUnsignedShort();
			System.out.println("read length:" + this.iTextLen);
			// The 2-byte length counts bytes, not characters. For example, "地图" is 2 characters
			// but 6 UTF-8 bytes.
			byte[] bys = new byte[iTextLen];
			buff.readBytes(bys);
			text = new String(bys, "utf-8");
			System.out.println("read **************************************");
			System.out.println(text);
			System.out.println("text length **************************************"
							+ text.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void encode(MYDEncoder buff, MContext ctx) throws IOException {
		buff.writeByte(MTagTypes.TAG_TEXT);
		byte[] bys = text.getBytes("utf-8");
		System.out.println("write length:" + bys.length);
		buff.writeShort(bys.length);
		buff.writeBytes(bys);
	}

	public void encode_writeString(MYDEncoder buff, MContext ctx)
			throws IOException {
		buff.writeByte(MTagTypes.TAG_TEXT);
		System.out.println("write length:" + text.length());
		// Here the length field holds text.length(), which is the number of UTF-16 chars, not a
		// byte count.
		buff.writeShort(text.length());
		buff.writeString(text);
	}
	public void decode_readString(MYDDecoder buff, MContext ctx) {
		try {
			buff.readByte();
			iTextLen = buff.readUnsignedShort();
			System.out.println("read length:" + this.iTextLen);
			// The length just read is kept in iTextLen but does not limit this read; readString
			// decides how much is taken.
			text = buff.readString();
			System.out.println("read **************************************");
			System.out.println(text);
			System.out.println("text length **************************************"
							+ text.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int prepareToEncode(MContext ctx) {
		// byteLen 3 is the type byte plus the two-byte length. The UTF-8 byte count added here
		// matches what encode writes.
		return byteLen + text.getBytes(StandardCharsets.UTF_8).length;
	}

	public String getText() {
		return text;
	}

	@Override
	public void showInfo() {
		System.out.println(this.toString());
	}

	@Override
	public String toString() {
		return String.format(FORMAT, this.text);
	}

	public void setText(String text) {
		this.text = text;
	}

}
