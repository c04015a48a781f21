/*
 * Builds a request signature from a parameter map plus an appended app key, hashed with MD5 to
 * hex.
 */
package com.garnovia.dianfuxueyuan.untils;

import com.garnovia.dianfuxueyuan.api.UrlConfig;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/** Request signature for the UCI parameters. */
public class SignUtil {

    /** MD5 (upper-case hex) of "k1=v1&k2=v2..." with keys sorted, followed by the UCI app key. */
    public static String getSignByUCI(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys, so map order never changes the sign: {b=2, a=1}
        // yields "a=1&b=2" and then the key.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value is appended as the text "null"; a null key makes the TreeMap copy
            // throw.
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        // Appended directly, with no '&' before it.
        sb.append(UrlConfig.getInstance().getUCIAppKey());
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking gives 0..255 and %02X pads to two upper-case digits, so the result is
                // always 32 characters.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Checked exceptions from the MD5 lookup or the UTF-8 encoding surface as unchecked
            // ones.
            throw new RuntimeException(e);
        }
    }
}
