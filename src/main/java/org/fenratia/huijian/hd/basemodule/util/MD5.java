/*
 * Hashes text with MD5 and returns the digest as a hex string.
 */
package org.fenratia.huijian.hd.basemodule.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class MD5 {

    /** MD5 of the UTF-8 text as 32 lower-case hex digits; "" for null. */
    public static String getMD5Str(String str) {
        if (str == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints each signed byte as its unsigned value, zero-padded to two digits,
                // so -1 gives ff and 10 gives 0a; the 16 digest bytes make 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Every Java platform must support MD5, so this branch only rethrows the checked
            // exception unchecked.
            throw new IllegalStateException(e);
        }
    }
}
