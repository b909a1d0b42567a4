/*
 * Builds an authenticated GET request for the tax breakup of one order item, parsed into
 * TaxBreakupResponse on success. The order item id is formatted into the URL at construction. The
 * query string comes from the caller's post body, which makeRequest converts through
 * FormBody.buildMap and adds as query parameters.
 */
package com.flipkart.seller.order.networking.requests.labels;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.networking.responses.labels.TaxBreakupResponse;

/**
 *
 * API for Tax Breakup detail
 *
 */
public class APIGetTaxBreakup extends BaseRequest<TaxBreakupResponse, FkResponse> {

    /**
     * Keyed by order item id, unlike the shipment-keyed requests beside it.
     */
    public APIGetTaxBreakup(String orderItemId) {
        super(String.format(ResourceUtils.getString(R.string.order_tax_breakup_url), orderItemId));
    }


    /**
     * postBody must be a FormBody. Any other type throws ClassCastException, and null throws
     * NullPointerException at buildMap, before a request exists. Its map is sent as query
     * parameters even though no body is posted.
     */
    @Override
    public FkRequest makeRequest(Object postBody, ResponseListener<TaxBreakupResponse> successListener,
                                 FkRequest.Parser<TaxBreakupResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // method 0: GET
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .addQueryParams(((FormBody) postBody).buildMap())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }


}
