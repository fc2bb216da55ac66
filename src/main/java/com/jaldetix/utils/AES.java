/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, and turns bytes into
 * lowercase hex. The cipher methods catch any exception, log a fixed message and return null. For
 * a round trip, both sides need the same key, hash flag and 16-byte IV.
 */
package com.jaldetix.utils;

import android.util.Log;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
	private static String LOG_TAG = "AES";

	public static byte[] encrypt(byte[] src, byte[] key, boolean isHashKey,
			byte[] iv) {
		byte[] encrypted = null;

		try {
			// Hashing with MD5 yields 16 bytes, an AES-128 key, from a key of any length; unhashed
			// keys must already be 16, 24 or 32 bytes.
			if (isHashKey)
				key = MessageDigest.getInstance("MD5").digest(key);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES"); // 密匙
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); // 创建密码
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec,
					new IvParameterSpec(iv));
			encrypted = cipher.doFinal(src);

		} catch (Exception e) {
			Log.e(LOG_TAG, "加密遇到异常");
		}
		return encrypted;

	}

	public static byte[] decrypt(byte[] src, byte[] key, boolean isHashKey,
			byte[] iv) {
		byte[] decrypted = null;

		try {
			if (isHashKey)
				key = MessageDigest.getInstance("MD5").digest(key);
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec,
					new IvParameterSpec(iv));
			decrypted = cipher.doFinal(src);

		} catch (Exception e) {
			Log.e(LOG_TAG, "解密遇到异常");
		}
		return decrypted;
	}

	/**
	 * 字节数组转换成十六进制字符输出
	 */
	public static String bytesToHexString(byte[] src) {
		String hex = null;
		StringBuilder stringBuilder = new StringBuilder("");
		// A null or empty array returns null, not an empty string.
		if (src != null && src.length > 0) {
			for (int i = 0; i < src.length; i++) {
				// The 0xFF mask stops sign extension, so byte -1 gives "ff"; 0x0a gives "a" and is
				// padded to "0a".
				String s = Integer.toHexString(src[i] & 0xFF);
				if (s.length() < 2) {
					stringBuilder.append(0);
				}
				stringBuilder.append(s);
			}
			hex = stringBuilder.toString();
		}
		return hex;
	}
}
