/*
 * Builds a session-authenticated HTTP DELETE for one draft, with the draft id fixed into the URL
 * path when the object is constructed. makeRequest sends no body and no query parameters, and both
 * the success and error sides work in plain FkResponse.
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

public class APIDeleteDraft extends BaseRequest<FkResponse, FkResponse> {
    public APIDeleteDraft(String draftId) {
        // The resource string is used as a format pattern. String.format inserts draftId
        // as-is, with no URL encoding.
        super(String.format(ResourceUtils.getString(R.string.listing_draft_delete), draftId));
    }

    /**
     * The payload argument is not read. The draft is chosen by the constructor, not on each call.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<FkResponse> successListener, FkRequest.Parser<FkResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.DELETE)
                .addHeaders(Headers.SESSION_HEADERS);

        // The listener, parser, cache flag, screen name and identifier go to the builder
        // unchanged.
        return fkRequestBuilder.buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
