/*
 * Wraps a native checksum routine, returning null without calling it whenever the data or the key
 * is null.
 */
package com.flipkart.seller.core.session;

public class JniUtils {


    public static String getChecksum(String data, String key) {
        if (data != null && key != null)
            return generateChecksum(data, key);
        else return null;
    }

    private native static String generateChecksum(String data, String key);

}
