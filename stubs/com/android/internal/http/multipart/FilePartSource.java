// Stand-in for Android's hidden com.android.internal.http.multipart.FilePartSource (absent from android-all).
package com.android.internal.http.multipart;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A file as the content of a multipart file part; commons-httpclient 3.1 does the reading.
 */
public class FilePartSource extends org.apache.commons.httpclient.methods.multipart.FilePartSource {

    public FilePartSource(File file) throws FileNotFoundException {
        super(file);
    }
}
