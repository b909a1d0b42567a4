/*
 * Builds a POST to the product-identifier-attributes URL. The JSON body comes from the
 * ImagesPostModel passed to makeRequest, and the query parameters come from a map held on the
 * instance. Callers who need query parameters call setQueryParams before makeRequest; otherwise
 * the empty default map is sent. Success bodies parse to
 * ProductIdentifierAttributesPOSTDataResponse and error bodies to
 * ProductIdentifierAttributesPOSTDataErrorResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import java.util.HashMap;

import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductIdentifierAttributesPOSTDataResponse;

import java.util.Map;

public class APIPostProductIdentifierAttributes extends BaseRequest<ProductIdentifierAttributesPOSTDataResponse, ProductIdentifierAttributesPOSTDataErrorResponse> {

    /**
     * Starts as an empty HashMap, so makeRequest works without a prior setQueryParams call.
     * setQueryParams swaps in the caller's map by reference, so entries the caller adds before
     * makeRequest are included.
     */
    private Map<String, String> queryParams = new HashMap<>();
    public APIPostProductIdentifierAttributes() {
        super(ResourceUtils.getString(R.string.product_identifier_attributes_url));
    }

    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductIdentifierAttributesPOSTDataResponse> listener,
                                 FkRequest.Parser<ProductIdentifierAttributesPOSTDataResponse, ProductIdentifierAttributesPOSTDataErrorResponse> responseParser, ErrorListener<ProductIdentifierAttributesPOSTDataErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        // The payload must implement ImagesPostModel, or the cast throws ClassCastException. Its
        // buildJSONObject result becomes the request body.
        final ImagesPostModel postModel = (ImagesPostModel) payload;
        // The query parameters are read from the field at this point, so only the map set before
        // this call is used.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .addQueryParams(queryParams)
                .setJsonObject(postModel.buildJSONObject())
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);
        return builder.buildRequest(listener, responseParser, errorListener, pullFromCacheIfNeeded, screenName,
                requestIdentifier
        );
    }

    /**
     * Replaces the default map entirely; passing null removes the empty default.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
