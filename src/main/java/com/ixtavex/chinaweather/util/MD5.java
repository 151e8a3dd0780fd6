/*
 * Hashes text or bytes with MD5 and returns the digest as uppercase hex; the string overload
 * passes its bytes to the byte overload, which hashes them and then calls the hex encoder.
 */
package com.ixtavex.chinaweather.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	public static String HexEncode(byte[] bytes) {
		StringBuilder builder = new StringBuilder(2 * bytes.length);
		for (byte b : bytes) {
			// High nibble first, so byte 0x3C appends "3" then "c", and the final uppercasing
			// turns that into "3C".
			builder.append(Integer.toHexString((b & 0xF0) >>> 4));
			builder.append(Integer.toHexString(b & 0xF));
		}
		return builder.toString().toUpperCase();
	}

	public static String MD5Encode(String text) {
		return MD5Encode(text.getBytes());
	}

	public static String MD5Encode(byte[] bytes) {
		String result = "";
		try {
		    MessageDigest digest = MessageDigest.getInstance("MD5");
		    digest.reset();
		    digest.update(bytes);
		    result = HexEncode(digest.digest());
		} catch (NoSuchAlgorithmException e) {
		}
		return result;
	}
}
