/*
 * Builds a multipart PUT that uploads a listing image to the listing-images URL. The multipart
 * body and the query parameters are stored on the instance through setMultipartEntity and
 * setQueryParams, and makeRequest copies both into an FkRequestBuilder switched to multipart mode,
 * with session headers. The makeRequest payload argument does not feed the request. Success parses
 * to ListingImageUploadResponse and errors to FileUploadErrorResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import java.util.HashMap;

import com.android.internal.http.multipart.MultipartEntity;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FileUploadErrorResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ListingImageUploadResponse;

import java.util.Map;

public class APIPutListingImageUpload extends BaseRequest<ListingImageUploadResponse, FileUploadErrorResponse> {

    /**
     * The upload body, unset until setMultipartEntity is called.
     */
    private MultipartEntity multipartEntity;
    /**
     * Query parameters, empty by default and replaced by reference through setQueryParams.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public APIPutListingImageUpload() {
        super(ResourceUtils.getString(R.string.listing_images_url));
    }

    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ListingImageUploadResponse> listener,
                                 FkRequest.Parser<ListingImageUploadResponse, FileUploadErrorResponse> responseParser,
                                 ErrorListener<FileUploadErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        // The request type is set to FkRequestBuilder.MULTIPART and no JSON body or content type
        // is set on the builder here, so the body sent is the multipart entity.
        builder.setBaseUrl(getUrl())
                .addHeaders(Headers.SESSION_HEADERS)
                .setMethod(Request.Method.PUT)
                .setRequestType(FkRequestBuilder.MULTIPART)
                .setMultipartEntity(multipartEntity)
                .addQueryParams(queryParams);

        return builder.buildRequest(listener, responseParser, errorListener, pullFromCacheIfNeeded, screenName,
                requestIdentifier
        );
    }

    /**
     * Must be called before makeRequest, which reads this field.
     */
    public void setMultipartEntity(MultipartEntity multipartEntity) {
        this.multipartEntity = multipartEntity;
    }

    /**
     * The given map replaces the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
