/*
 * Thin static wrappers over Android's Base64 that pass the caller's flags through unchanged.
 */
package app.crypto;

import android.util.Base64;

public class Base64Codec {

	public static byte[] decode(String s, int flags) {
		return Base64.decode(s, flags);
	}

	public static String encode(byte[] data, int flags) {
		return Base64.encodeToString(data, flags);
	}

}
