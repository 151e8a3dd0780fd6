/*
 * Applies a symmetric XOR transform: decrypt simply calls encrypt, because XORing twice with the
 * same key restores the input.
 */
package cn.com.dallanor.util;

public class DecStr {
	
	private static String KEY = "YOUR_XOR_KEY"; 

	public static byte[] decrypt(byte[] msg) {
		return encrypt(msg);
	}

	// XORs the bytes in place with the repeating key
	public static byte[] encrypt(byte[] errormsg) {
		byte[] keyb;
		try {
			keyb = KEY.getBytes("UTF-8");
		} catch (Exception e) {
			return null;
		}
		byte[] msg = errormsg;
		int kl = keyb.length;
		int ml = msg.length;
		// k wraps to 0 at the key length, so the key repeats across the message. The input array
		// itself is modified and returned.
		for (int i = 0, k = 0; i < ml; i++) {
			msg[i] ^= keyb[k++];
			if (k == kl)
				k = 0;
		}
		return msg;
	}

}
