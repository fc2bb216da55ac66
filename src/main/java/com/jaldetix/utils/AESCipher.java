package com.jaldetix.utils;

public class AESCipher {
	/**
	 * Two lowercase hex digits per byte. AES.encrypt gives null on failure, which becomes "".
	 */
	public static String toHex(byte[] bytes) {
		return bytes == null ? "" : UTUtils.toHex(bytes);
	}
}
