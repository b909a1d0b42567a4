// Stand-in for Android's hidden com.android.internal.http.multipart.MultipartEntity (absent from android-all).
package com.android.internal.http.multipart;

import org.apache.commons.httpclient.Header;

import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;

/**
 * A multipart/form-data body of the given parts under a random boundary, written by
 * commons-httpclient 3.1.
 */
public class MultipartEntity {

    private static final char[] BOUNDARY_CHARS =
            "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final org.apache.commons.httpclient.methods.multipart.Part[] parts;
    private final String boundary;

    public MultipartEntity(Part[] parts) {
        this.parts = new org.apache.commons.httpclient.methods.multipart.Part[parts.length];
        for (int i = 0; i < parts.length; i++) {
            this.parts[i] = parts[i].delegate;
        }
        SecureRandom random = new SecureRandom();
        char[] chars = new char[30 + random.nextInt(11)];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)];
        }
        boundary = new String(chars);
    }

    /**
     * Returns commons-httpclient's Header, whereas Android's own class extends AbstractHttpEntity
     * and gives an org.apache.http Header.
     */
    public Header getContentType() {
        return new Header("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void writeTo(OutputStream out) throws IOException {
        org.apache.commons.httpclient.methods.multipart.Part.sendParts(out, parts, boundary.getBytes("US-ASCII"));
    }
}
