/*
 * Builds a session-authenticated GET to the listing images URL, the same URL that
 * APIDeleteProductImage POSTs to. The reply is parsed as EasyListingImagesResponse, with
 * FkResponse for errors. Query parameters come from a map the caller stores through setQueryParams
 * before calling makeRequest; the payload argument is not read.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse;

import java.util.Map;

import java.util.HashMap;

public class APIListingImageScreen extends BaseRequest<EasyListingImagesResponse, FkResponse> {
    /**
     * The empty HashMap default means an unset map never reaches addQueryParams as null.
     */
    private Map<String, String> queryParams = new HashMap<>();


    /**
     * The URL resource is read here, once per instance.
     */
    public APIListingImageScreen() {
        super(ResourceUtils.getString(R.string.listing_images_url));

    }

    /**
     * Because each call uses a new builder, each returned FkRequest reflects only the map held at
     * that moment.
     */
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<EasyListingImagesResponse> successListener,
                                 FkRequest.Parser<EasyListingImagesResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addQueryParams(queryParams).
                addHeaders(Headers.SESSION_HEADERS).
                setContentType(ContentType.APPLICATION_JSON).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);


    }


    /**
     * Stores the given map itself, so later changes the caller makes to it reach the next request;
     * null replaces the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
