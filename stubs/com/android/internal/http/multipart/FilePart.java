// Stand-in for Android's hidden com.android.internal.http.multipart.FilePart (absent from android-all).
package com.android.internal.http.multipart;

/**
 * A file field of a multipart body (application/octet-stream, binary), written by commons-httpclient
 * 3.1's FilePart.
 */
public class FilePart extends Part {

    public FilePart(String name, FilePartSource partSource) {
        super(new org.apache.commons.httpclient.methods.multipart.FilePart(name, partSource));
    }
}
