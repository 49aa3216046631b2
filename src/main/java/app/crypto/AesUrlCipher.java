/*
 * Encrypts and decrypts strings with AES/CBC/PKCS5Padding and carries the ciphertext as
 * URL-encoded text produced through Base64Codec. Both directions derive the same key from the MD5
 * hex of key1 + key2. When no iv is given, encryption prepends the cipher's generated IV to the
 * ciphertext and decryption reads it back from there. Any failure in the byte-level methods is
 * caught and returned as null, which the public methods pass on.
 */
package app.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUrlCipher {

	private static byte[] decryptBytes(byte[] data, String key1, String key2, String iv) {
		try {
			IvParameterSpec params = null;
			if (iv != null && !iv.isEmpty()) {
				params = new IvParameterSpec(ivFromString(iv));
			}
			String md5Key = md5Hex(key1 + key2);
			if (md5Key == null) {
				return null;
			}
			byte[] rawKey = md5Key.getBytes("utf-8");
			// The 32-char hex digest gives 32 UTF-8 bytes, and offset 16 with length 16 takes the
			// second half, a 16-byte AES-128 key.
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, rawKey.length / 2, rawKey.length / 2, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			if (params != null) {
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);
			} else {
				// Without an iv, the first block is the one encryptBytes generated and kept.
				cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(data, 0, 16));
				// Drops the IV so only ciphertext reaches doFinal; input under 16 bytes already
				// failed in the IV spec above and returns null.
				data = Arrays.copyOfRange(data, 16, data.length);
			}
			return cipher.doFinal(data);
		} catch (Throwable e) {

		}
		return null;
	}

	/**
	 * A null or empty url or key2 returns null before any decoding; the plaintext is built with
	 * the platform default charset.
	 */
	public static String decryptUrl(String url, String key1, String key2, String iv) throws UnsupportedEncodingException {
		if (url == null || key2 == null || url.isEmpty() || key2.isEmpty()) {
			return null;
		}
		byte[] data = Base64Codec.decode(URLDecoder.decode(url, "UTF-8"), Base64.DEFAULT);
		byte[] dataDec = decryptBytes(data, key1, key2, iv);
		if (dataDec == null) {
			return null;
		}
		return new String(dataDec);
	}

	private static byte[] encryptBytes(String data, String key1, String key2, String iv) {
		try {
			IvParameterSpec params = null;
			if (iv != null && !iv.isEmpty()) {
				params = new IvParameterSpec(ivFromString(iv));
			}
			String md5Key = md5Hex(key1 + key2);
			if (md5Key == null) {
				return null;
			}
			byte[] rawKey = md5Key.getBytes("utf-8");
			SecretKeySpec skeySpec = new SecretKeySpec(rawKey, rawKey.length / 2, rawKey.length / 2, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			if (params != null) {
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, params);
			} else {
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			}
			byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
			// Without an iv, the one the cipher generated is kept in front, where decryptBytes reads it.
			return params != null ? encrypted : ByteBuffer.allocate(16 + encrypted.length).put(cipher.getIV()).put(encrypted).array();
		} catch (Throwable e) {

		}
		return null;
	}

	public static String encryptUrl(String url, String key1, String key2, String iv) throws UnsupportedEncodingException {
		if (url == null || key2 == null || url.isEmpty() || key2.isEmpty()) {
			return null;
		}
		byte[] data = encryptBytes(url, key1, key2, iv);
		if (data == null) {
			return null;
		}
		// URL-encoding keeps characters such as +, / and = intact inside a URL.
		return URLEncoder.encode(Base64Codec.encode(data, Base64.DEFAULT), "UTF-8");
	}

	/**
	 * Gives 32 uppercase hex chars, or null if hashing throws.
	 */
	protected static String md5Hex(String input) {
		String result = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md.digest(input.getBytes("utf-8"));
			if (md5Bytes != null) {
				result = toHex(md5Bytes);
			}
		} catch (Throwable e) {

		}
		return result;
	}


	private static byte[] ivFromString(String iv) {
		if (iv == null || iv.isEmpty()) {
			return null;
		}
		try {
			// Pads with zero bytes or truncates to exactly 16: a 5-byte string gets 11 zeros
			// appended, and a 20-byte one keeps its first 16.
			return Arrays.copyOf(iv.getBytes("utf-8"), 16);
		} catch (Throwable e) {
		}
		return null;
	}

	private static String toHex(byte raw[]) {
		if (raw == null) {
			return null;
		}

		StringBuffer buf = new StringBuffer();
		for (int n = 0; n < raw.length; n++) {
			String hex = Integer.toHexString(raw[n] & 0xff);
			if (hex.length() == 1) {
				// Example: 0x0A gives "a", then "0a", then "0A", so each byte always takes two
				// chars.
				hex = '0' + hex;
			}

			buf.append(hex.toUpperCase());
		}
		return buf.toString();
	}
}
