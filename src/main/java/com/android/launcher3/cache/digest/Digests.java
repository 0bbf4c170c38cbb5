/*
 * Turns a string into a lowercase hex MD5 fingerprint. hashMd5 encodes the text with the platform
 * default charset and passes the bytes to digest, which hashes them and hands the result to toHex.
 */
package com.android.launcher3.cache.digest;

import android.content.pm.PackageManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 资源指纹
 *
 */
public class Digests {

    private static PackageManager packageManager = null;

    public static String hashMd5(String txt) {
        return digest("MD5", txt.getBytes());
    }

    private static String digest(String algorithm, byte[] data) {
        String ret = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            messageDigest.reset();
            messageDigest.update(data);
            ret = toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException ex) {
            // If MD5 is unavailable, the byte array's identity hash code is returned in decimal
            // instead.
            ret = String.valueOf(data.hashCode());
        }
        return ret;
    }

    /**
     * 字节转16进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, and a leading zero keeps two
            // digits per byte, so 0x0A becomes "0a".
            int b = 0xFF & bytes[i];
            if (b < 0x10) {
                sb.append("0" + Integer.toHexString(b));
            } else if (b >= 0x10) {
                sb.append(Integer.toHexString(b));
            }
        }
        return sb.toString();
    }
}
