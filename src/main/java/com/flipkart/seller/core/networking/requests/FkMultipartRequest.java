/*
 * An FkRequest whose body and content type come from a MultipartEntity when one is set, falling
 * back to the parent's body and content type otherwise.
 */
package com.flipkart.seller.core.networking.requests;

import com.android.internal.http.multipart.MultipartEntity;
import com.android.volley.AuthFailureError;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class FkMultipartRequest<T,Y> extends FkRequest<T,Y> {
    private static final String TAG = "FkMultipartRequest";
    /**
     * May be null; getBody and getBodyContentType check it on every call, so calling
     * setMultipartEntity after construction changes what is sent.
     */
    private MultipartEntity multipartEntity;

    public FkMultipartRequest(MultipartEntity multipartEntity, int methodType, String url, Parser<T, Y> parser,
                              ResponseListener<T> responseListener, ErrorListener errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        super(methodType, url, parser, responseListener, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
        setMultipartEntity(multipartEntity);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (multipartEntity != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                multipartEntity.writeTo(bos);
            } catch (IOException e) {
                e.printStackTrace();
                throw new AuthFailureError("Unable to write multipart body", e);
            }
            return bos.toByteArray();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        if (multipartEntity != null)
            return multipartEntity.getContentType().getValue();
        else
            return super.getBodyContentType();
    }

    public void setMultipartEntity(MultipartEntity multipartEntity) {
        this.multipartEntity = multipartEntity;
    }
}
