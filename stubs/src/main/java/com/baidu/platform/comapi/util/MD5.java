/* Stand-in for the Baidu map SDK's internal MD5 helper (com.baidu.platform.comapi.util), which no registry serves. */
package com.baidu.platform.comapi.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    /** Lowercase hex MD5 of the UTF-8 bytes. */
    public static String getMD5String(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
