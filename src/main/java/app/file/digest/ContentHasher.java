/*
 * Turns a byte array into the hex text of its MD5 digest, and returns null instead of throwing on
 * any failure.
 */
package app.file.digest;

import java.security.MessageDigest;

public class ContentHasher {

	/**
	 * Lower-case MD5 hex of the bytes; null for null input.
	 */
	public static String hash(byte[] content) {
		if (content == null) {
			return null;
		}
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md.digest(content);
			// The digest has 16 bytes, so the text has 32 characters; the builder is sized to
			// twice the digest length.
			StringBuilder hex = new StringBuilder(md5Bytes.length * 2);
			for (byte b : md5Bytes) {
				// Masking with 0xff makes a negative byte such as -1 print as ff instead of a
				// sign-extended value, and %02x keeps the leading zero, so 10 prints as 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Throwable e) {

		}
		return null;
	}

}
