/*
 * Builds a POST that cancels order items, sending a JSON body and parsing the reply into
 * CancelOrderResponse. The id goes into the URL through String.format at construction, while the
 * body comes in later as the requestBody of makeRequest, such as a CancelOrderRequestModel whose
 * buildJSONObject supplies the JSON string.
 */
package com.flipkart.seller.order.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.json.JsonBuildable;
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
import com.flipkart.seller.order.networking.responses.CancelOrderResponse;

public class APIPostCancelOrder extends BaseRequest<CancelOrderResponse, FkResponse> {

    public APIPostCancelOrder(String id) {
        // If the template has no format specifier, the id is dropped from the URL; if it has more
        // specifiers than arguments, String.format throws MissingFormatArgumentException.
        super(String.format(ResourceUtils.getString(R.string.order_items_cancel), id));
    }

    @Override
    public FkRequest makeRequest(
            Object requestBody,
            ResponseListener<CancelOrderResponse> responseListener,
            FkRequest.Parser<CancelOrderResponse, FkResponse> parser,
            ErrorListener<FkResponse> errorListener,
            boolean pullFromCacheIfNeeded,
            String screenName,
            String requestIdentifier) {

        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable) requestBody).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
