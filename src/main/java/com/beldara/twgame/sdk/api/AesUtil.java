/*
 * Encrypts and decrypts UTF-8 text with AES in CBC mode with PKCS7 padding, using a key and IV
 * fixed in static fields. It also converts bytes to and from lowercase hex. The request builder
 * encrypts pay parameters and then hex-encodes the ciphertext so it can travel inside a JSON
 * string. Undoing that means calling fromHexString first and decrypt second.
 */
package com.beldara.twgame.sdk.api;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    private static final String aesKey = "YOUR_AES_KEY_16B";
    private static final String aesIv = "YOUR_AES_IV_16B_";

    /**
     * Returns the ciphertext of data's UTF-8 bytes, or null if any step throws, including when
     * data is null.
     */
    public static byte[] encrypt(String data) {
        byte[] rst = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(aesIv.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, zeroIv);
            rst = cipher.doFinal(data.getBytes("UTF-8"));
        } catch (Exception ex) {

        }
        return rst;
    }

    /**
     * Reverses encrypt. A message that is null, corrupt or not a whole number of blocks makes
     * doFinal throw, and the method then returns null.
     */
    public static String decrypt(byte[] message) {
        String rst = null;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(aesIv.getBytes("UTF-8"));
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, zeroIv);
            rst = new String(cipher.doFinal(message), "UTF-8");
        } catch (Exception ex) {

        }
        return rst;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Masking to 0..255 stops negative bytes from sign-extending into ffffff.. hex.
            // One-digit values get a leading 0, so bytes {10, -1} give "0aff".
            int bint = b[i] & 0xff;
            String hexString = Integer.toHexString(bint);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    public static byte[] fromHexString(String str) {
        // Two characters make one byte, so an odd trailing character is ignored. "0aff" gives {10,
        // -1}, since 255 narrows to -1. A non-hex pair throws NumberFormatException.
        byte[] arr = new byte[str.length() / 2];
        for (int i = 0; i < arr.length; ++i) {
            arr[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return arr;
    }
}
