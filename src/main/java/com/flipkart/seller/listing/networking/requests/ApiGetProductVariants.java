/*
 * Builds a GET to the product-variants URL with session headers, a JSON content type and query
 * parameters taken from a map stored through setQueryParams. The makeRequest payload argument does
 * not feed the request. Success parses to ProductVariantsResponse and errors to FkResponse.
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
import com.flipkart.seller.listing.networking.responses.ProductVariantsResponse;

import java.util.Map;

public class ApiGetProductVariants extends BaseRequest<ProductVariantsResponse, FkResponse> {

    public ApiGetProductVariants() {
        // The variants URL is fixed at construction from string resources.
        super(ResourceUtils.getString(R.string.product_variants_url));
    }

    /**
     * Package-private and with no default value, so it is null until setQueryParams is called.
     */
    Map<String, String> queryParams;

    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductVariantsResponse> listener,
                                 FkRequest.Parser<ProductVariantsResponse, FkResponse> responseParser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        // The query map is the only input that varies between calls; setQueryParams must run first
        // to add any.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .addQueryParams(queryParams);
        return builder.buildRequest(listener, responseParser, errorListener, pullFromCacheIfNeeded, screenName,
                requestIdentifier
        );
    }

    /**
     * Stores the caller's map by reference, so later changes to it, made before makeRequest, are
     * sent.
     */
    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
