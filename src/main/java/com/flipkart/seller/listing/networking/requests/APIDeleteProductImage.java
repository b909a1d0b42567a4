/*
 * Sends a session-authenticated POST to the listing images URL, which APIListingImageScreen reads
 * with GET. Callers set the body with setPayload and the query map with setQueryParams, then call
 * makeRequest, which reads both fields. A successful reply is parsed as
 * ProductImagesAttributesPOSTDataResponse and an error as FkResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataResponse;

import java.util.Map;

import java.util.HashMap;

public class APIDeleteProductImage extends BaseRequest<ProductImagesAttributesPOSTDataResponse, FkResponse> {
    /**
     * Holds the JSON body as a string. It is null until setPayload is called, and makeRequest
     * passes along whatever it holds.
     */
    private String payload;
    private Map<String, String> queryParams = new HashMap<>();


    public APIDeleteProductImage() {
        super(ResourceUtils.getString(R.string.listing_images_url));

    }

    /**
     * The payload parameter is ignored in favour of the field of the same name, so only setPayload
     * decides the body that is sent.
     */
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ProductImagesAttributesPOSTDataResponse> successListener,
                                 FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.POST).
                addQueryParams(queryParams).
                setJsonObject(this.payload).
                addHeaders(Headers.SESSION_HEADERS).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);


    }


    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Replaces the default empty map with the caller's own instance rather than a copy, so edits
     * the caller makes before makeRequest still reach the request.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
