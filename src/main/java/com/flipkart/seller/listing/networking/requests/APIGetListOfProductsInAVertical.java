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
import com.flipkart.seller.listing.networking.responses.ListOfProductsInAVerticalResponse;

import java.util.Map;

import java.util.HashMap;

public class APIGetListOfProductsInAVertical extends BaseRequest<ListOfProductsInAVerticalResponse, FkResponse> {
    /**
     * The empty HashMap default keeps null out of addQueryParams when setQueryParams is never
     * called.
     */
    private Map<String, String> queryParams = new HashMap<>();

    /**
     * vertical is fixed into the path at construction, and per-call values go in
     * queryParams.
     */
    public APIGetListOfProductsInAVertical(String vertical) {
        // String.format inserts vertical verbatim, with no URL encoding. Through %s, a
        // null argument becomes the text "null".
        super(String.format(ResourceUtils.getString(R.string.get_list_of_products_in_vertical), vertical));
    }

    /**
     * The payload argument is not read.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ListOfProductsInAVerticalResponse> successListener, FkRequest.Parser<ListOfProductsInAVerticalResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                setContentType(ContentType.APPLICATION_JSON).
                addHeaders(Headers.SESSION_HEADERS).
                addQueryParams(queryParams).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
