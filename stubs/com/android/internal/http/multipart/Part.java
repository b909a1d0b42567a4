// Stand-in for Android's hidden com.android.internal.http.multipart.Part (absent from android-all).
package com.android.internal.http.multipart;

/**
 * One part of a multipart body, handed on to the commons-httpclient 3.1 part it wraps.
 */
public abstract class Part {

    final org.apache.commons.httpclient.methods.multipart.Part delegate;

    Part(org.apache.commons.httpclient.methods.multipart.Part delegate) {
        this.delegate = delegate;
    }
}
