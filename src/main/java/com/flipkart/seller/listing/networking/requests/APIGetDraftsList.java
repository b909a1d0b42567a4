/*
 * Builds a session-authenticated GET for the drafts list, with a query map supplied by the caller
 * and normal priority. setQueryParams must be called before makeRequest because the field has no
 * default. The nested enum holds four status constants.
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
import com.flipkart.seller.listing.networking.responses.DraftsListResponse;

import java.util.Map;

public class APIGetDraftsList extends BaseRequest<DraftsListResponse, FkResponse> {
    /**
     * Unlike several sibling requests this field has no empty-map default, so it stays null until
     * setQueryParams is called.
     */
    private Map<String, String> queryParams;

    public APIGetDraftsList() {
        super(ResourceUtils.getString(R.string.listings_drafts_list));
    }

    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<DraftsListResponse> successListener,
                                 FkRequest.Parser<DraftsListResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // This is the only request in this group that sets a priority explicitly; NORMAL is one of
        // Volley's Request.Priority levels.
        return fkRequestBuilder.setBaseUrl(getUrl()).
                addQueryParams(queryParams).
                setMethod(Request.Method.GET).
                setPriority(Request.Priority.NORMAL).
                addHeaders(Headers.SESSION_HEADERS).
                setContentType(ContentType.APPLICATION_JSON).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }

    /**
     * Each constant's name() gives its exact uppercase text, such as IN_PROGRESS, if a caller puts
     * it into the query map.
     */
    public enum DraftsStatus {
        DRAFT,
        SUBMITTED,
        IN_PROGRESS,
        COMPLETED
    }
}
