/*
 * Builds a POST to the product-mandatory-attributes URL, one of three classes here that send the
 * same shape of request: an ImagesPostModel payload turned into a JSON body, query parameters from
 * an instance map, session headers and a JSON content type. setQueryParams must run before
 * makeRequest for its map to apply. Responses parse to ProductMandatoryAttributesPOSTDataResponse
 * and errors to ProductMandatoryAttributesPOSTDataErrorResponse.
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
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductMandatoryAttributesPOSTDataResponse;

import java.util.Map;

public class APIPostProductMandatoryAttributes extends
        BaseRequest<ProductMandatoryAttributesPOSTDataResponse, ProductMandatoryAttributesPOSTDataErrorResponse> {

    /**
     * Defaults to an empty map, so omitting setQueryParams sends no query parameters and still
     * lets makeRequest run.
     */
    private Map<String, String> queryParams = new HashMap<>();
    public APIPostProductMandatoryAttributes() {
        // The mandatory-attributes URL is fixed when the instance is constructed.
        super(ResourceUtils.getString(R.string.product_mandatory_attributes_url));
    }

    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ProductMandatoryAttributesPOSTDataResponse> listener,
                                 FkRequest.Parser<ProductMandatoryAttributesPOSTDataResponse, ProductMandatoryAttributesPOSTDataErrorResponse> responseParser,
                                 ErrorListener<ProductMandatoryAttributesPOSTDataErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        // The payload must be an ImagesPostModel; a null payload passes the cast but fails at
        // buildJSONObject with NullPointerException.
        final ImagesPostModel postModel = (ImagesPostModel) payload;
        // The builder is filled from two sources: the query map on the instance and the body built
        // from the payload argument.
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
     * Stores the given map by reference in place of the default one.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
