/*
 * Builds and checks a signed token around AesUrlCipher output. Encoding joins key1, a 10-digit
 * CRC32 of the plaintext and the encrypted text, encodes that through Base64Codec, interleaves it
 * with its MD5 hex and URL-encodes the result. Decoding undoes these steps in reverse and throws
 * when the MD5 check, decryption or CRC32 check fails.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.zip.CRC32;

import lombok.SneakyThrows;

public class SignedPayloads {

	/**
	 * The key1 argument is not read; decryption uses the first four payload chars as key1, so the
	 * token's key1 must be four chars for the split to line up.
	 */
	public static String decodeSigned(String key1, String key2, String iv, String input)
			throws Exception {

		String[] values = splitPayload(input);
		return decodeVerified(values[0], key2, iv, values[2], values[1]);
	}

	public static String encodeSigned(String key1, String key2, String iv, String input)
			throws UnsupportedEncodingException {

		String urlEnc = AesUrlCipher.encryptUrl(input, key1, key2, iv);
		// Example: a CRC of 12345 becomes "0000012345"; CRC32 never exceeds ten digits, so only
		// padding happens here.
		String crcDigits = normalizeDigits(10, String.valueOf(crc32(input)));
		StringBuilder builder = new StringBuilder();
		builder.append(key1);
		builder.append(crcDigits);
		builder.append(urlEnc);
		builder = new StringBuilder(Base64Codec.encode((builder.toString().getBytes()), Base64.DEFAULT));
		return URLEncoder.encode(interleave(AesUrlCipher.md5Hex(builder.toString()), builder.toString()), "UTF-8");
	}

	// Even 8-char blocks of the first 64 chars plus the tail form the message; odd blocks hold its MD5
	@SneakyThrows
	private static String verifyAndUnmix(String input) {
		// Fewer than 64 chars cannot hold the four message blocks and four digest blocks;
		// @SneakyThrows lets the checked Exception escape undeclared.
		if (TextUtils.isEmpty(input) || input.length() < 64) {
			throw new Exception("unvalid input params");
		}
		StringBuilder md5str = new StringBuilder();
		StringBuilder msg = new StringBuilder();
		int k = 0;
		for (int i = 0; i < 8; i++) {
			k = i * 8;
			if (i % 2 == 0) {
				msg.append(input.substring(k, k + 8));
			} else {
				md5str.append(input.substring(k, k + 8));
			}
		}
		msg.append(input.substring(64, input.length()));
		String result = msg.toString();
		if (!AesUrlCipher.md5Hex(result).equalsIgnoreCase(md5str.toString())) {
			throw new Exception("md5 check failed");
		}
		return result;
	}

	private static String decodeVerified(String key1, String key2, String iv, String urlEnc, String crcDigits)
			throws Exception {

		String dec = AesUrlCipher.decryptUrl(urlEnc, key1, key2, iv);
		if (dec == null) {
			throw new Exception("decrypt failed");
		}
		// Long.parseLong drops the padding zeros, so "0000012345" equals 12345.
		if (crc32(dec) != Long.parseLong(crcDigits)) {
			throw new Exception("crc32 check failed");
		}
		return dec;
	}

	@SneakyThrows
	private static String interleave(String md5Str, String base64Str) {
		if (TextUtils.isEmpty(md5Str) || TextUtils.isEmpty(base64Str) || md5Str.length() < 32
				|| base64Str.length() < 32) {
			throw new Exception("unvalid input params");
		}
		StringBuilder result = new StringBuilder();
		int begin = 0;
		int end = 0;
		// Each round emits 8 encoded chars, then 8 digest chars, filling 64 chars; the encoded
		// text from index 32 follows unchanged.
		for (int i = 0; i < 4; i++) {
			begin = i * 8;
			end = (i + 1) * 8;
			result.append(base64Str.substring(begin, end));
			result.append(md5Str.substring(begin, end));
		}
		result.append(base64Str.substring(32, base64Str.length()));
		return result.toString();
	}

	private static String[] splitPayload(String input) throws UnsupportedEncodingException {

		String message = verifyAndUnmix(URLDecoder.decode(input, "UTF-8"));
		String payload = new String(Base64Codec.decode(message, Base64.DEFAULT));
		// Fixed offsets give 4 chars of key1, 10 CRC digits, then the ciphertext; a payload under
		// 14 chars throws StringIndexOutOfBoundsException.
		return new String[] { payload.substring(0, 4), payload.substring(4, 14), payload.substring(14, payload.length()) };
	}

	private static long crc32(String input) {
		CRC32 crc = new CRC32();
		crc.update(input.getBytes());
		return crc.getValue();
	}

	private static String normalizeDigits(int len, String input) {
		if (TextUtils.isEmpty(input)) {
			return null;
		}
		input = input.replaceAll("\\D", "");
		int len1 = input.length();
		int diff = Math.abs(len1 - len);
		int temp = 0;
		if (len >= len1) {
			while (temp < diff) {
				input = "0" + input;
				temp++;
			}
		} else {
			input = input.substring(0, len);
		}
		return input;
	}
}
