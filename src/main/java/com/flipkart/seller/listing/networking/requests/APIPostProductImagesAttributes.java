/*
 * Builds a POST to the listing-images URL whose JSON body is a string stored on the instance
 * through setPayload, with query parameters stored through setQueryParams. makeRequest reads both
 * fields, so callers set them first. The Object argument that makeRequest receives does not feed
 * the request. Responses parse to ProductImagesAttributesPOSTDataResponse and errors to
 * ProductImagesAttributesPOSTDataErrorResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import java.util.HashMap;

import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataResponse;

import java.util.Map;

public class APIPostProductImagesAttributes extends
        BaseRequest<ProductImagesAttributesPOSTDataResponse, ProductImagesAttributesPOSTDataErrorResponse> {

    /**
     * An empty map by default, so no query parameters are sent unless setQueryParams supplies
     * some.
     */
    private Map<String, String> queryParams = new HashMap<>();
    /**
     * JSON body text, null until setPayload is called. It shares its name with the makeRequest
     * parameter, which is why makeRequest must refer to it as this.payload.
     */
    private String payload;

    public APIPostProductImagesAttributes() {
        super(ResourceUtils.getString(R.string.listing_images_url));
    }

    /**
     * The URL is the same one APIPutListingImageUpload and APISampleImageScreen use; this class
     * differs from them by sending a JSON POST.
     */
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ProductImagesAttributesPOSTDataResponse> listener,
                                 FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, ProductImagesAttributesPOSTDataErrorResponse> responseParser,
                                 ErrorListener<ProductImagesAttributesPOSTDataErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        // The body comes from the field, not from the method argument, so setPayload has to run
        // before this call.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addQueryParams(queryParams)
                .setJsonObject(this.payload)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);
        return builder.buildRequest(listener, responseParser, errorListener, pullFromCacheIfNeeded, screenName,
                requestIdentifier
        );
    }


    /**
     * The string is stored as given and is not parsed or checked here.
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * Stores the caller's map by reference, replacing the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
