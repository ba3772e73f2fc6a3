/*
 * Hashes a string for signing and formats the digest as hex.
 */
package com.healthcare.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5签名: lower-case hex of the MD5 of the string's UTF-8 bytes.
 */
public class Md5Utils {

	/**
	 * A null str throws from getBytes; both checked exceptions are wrapped, although every Java
	 * platform supports MD5 and UTF-8.
	 */
	public static String getMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// Writes two zero-padded hex digits per byte: byte 10 gives 0a, and byte -1 masks
				// to 255 and gives ff; the 16 digest bytes make 32 characters.
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
