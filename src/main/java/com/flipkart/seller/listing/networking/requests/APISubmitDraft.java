/*
 * Builds a POST that submits a listing draft, with the draft id placed into the URL when the
 * object is constructed. The body is a string stored through setPayload and sent with session
 * headers. makeRequest ignores its own payload argument in favour of that field. Success parses to
 * ProductSummaryResponse and errors to DraftSubmitErrorResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.DraftSubmitErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

public class APISubmitDraft extends BaseRequest<ProductSummaryResponse, DraftSubmitErrorResponse> {

    /**
     * The body text, null until setPayload is called. makeRequest reads it as this.payload because
     * its parameter has the same name.
     */
    private String payload;

    public APISubmitDraft(String draftId) {
        // String.format fills the resource's URL template with draftId, so each instance is bound
        // to one draft and a different draft needs a new instance.
        super(String.format(ResourceUtils.getString(R.string.listing_draft_submit), draftId));
    }

    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ProductSummaryResponse> listener,
                                 FkRequest.Parser<ProductSummaryResponse, DraftSubmitErrorResponse> responseParser, ErrorListener<DraftSubmitErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // No content type is set on this builder, unlike the JSON POSTs in the other request
        // classes.
        fkRequestBuilder
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setJsonObject(this.payload)
                .addHeaders(Headers.SESSION_HEADERS);
        return fkRequestBuilder.buildRequest(listener, responseParser, errorListener,
                pullFromCacheIfNeeded, screenName, requestIdentifier);

    }

    /**
     * Stored as given and sent as the body on the next makeRequest.
     */
    public void setPayload(String payload) {
        this.payload = payload;
    }
}
