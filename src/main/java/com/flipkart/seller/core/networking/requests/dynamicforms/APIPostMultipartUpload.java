/*
 * Builds a multipart POST upload to the URL read from a string resource, sending the
 * MultipartEntity held by the instance. The entity is supplied at construction and can be replaced
 * through setMultipartEntity at any time. makeRequest reads whichever entity is current when it
 * runs, through the private getter. Session headers are attached, and success and error bodies are
 * typed as FileUploadResponse and FileUploadErrorResponse.
 */
package com.flipkart.seller.core.networking.requests.dynamicforms;

import com.android.internal.http.multipart.MultipartEntity;
import com.android.volley.Request;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FileUploadErrorResponse;
import com.flipkart.seller.core.networking.responses.FileUploadResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIPostMultipartUpload extends BaseRequest<FileUploadResponse,FileUploadErrorResponse> {

    /**
     * The only source of the request body; it is reassigned by setMultipartEntity and read only
     * inside makeRequest.
     */
    private MultipartEntity multipartEntity;
    public APIPostMultipartUpload(MultipartEntity multipartEntity) {
        super(ResourceUtils.getString(R.string.dynamic_form_upload));
        this.multipartEntity = multipartEntity;
    }

    private  MultipartEntity getMultipartEntity() {
        return multipartEntity;
    }

    @Override
    public FkRequest makeRequest(Object params, ResponseListener<FileUploadResponse> listener,
                                 FkRequest.Parser<FileUploadResponse,FileUploadErrorResponse> parser,
                                 ErrorListener<FileUploadErrorResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 final String screenName, String requestIdentifier) {

        // The params argument is ignored, so the body comes solely from the stored entity. No
        // content type is set here beyond the MULTIPART request type.
        FkRequestBuilder builder = new FkRequestBuilder()
               .setBaseUrl(getUrl())
               .addHeaders(Headers.SESSION_HEADERS)
               .setMethod(Request.Method.POST).setRequestType(FkRequestBuilder.MULTIPART)
               .setMultipartEntity(getMultipartEntity());

        return builder.buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
    /**
     * Affects only requests built after this call, because makeRequest reads the field at build
     * time.
     */
    public void setMultipartEntity( final MultipartEntity multipartEntity ){
        this.multipartEntity = multipartEntity;
    }
}
