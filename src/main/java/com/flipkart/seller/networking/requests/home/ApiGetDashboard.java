/*
 * Builds the GET request for the home dashboard data. There are no query parameters and no body,
 * and the payload object is never read, so callers may pass null.
 */
package com.flipkart.seller.networking.requests.home;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.networking.responses.home.HomeDashboardResponse;

/**
 * The listener receives a HomeDashboardResponse and the error listener an FkResponse, as fixed by
 * the type arguments here.
 */
public class ApiGetDashboard extends BaseRequest<HomeDashboardResponse,FkResponse> {
    /**
     * The URL is resolved from the dashboard string resource at construction and later read back
     * through getUrl().
     */
    public ApiGetDashboard(){super(ResourceUtils.getString(R.string.dashboard_url));}
    @Override
    public FkRequest makeRequest(Object object, ResponseListener<HomeDashboardResponse> listener, FkRequest.Parser<HomeDashboardResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // The request carries only the URL and session headers. The caller's pullFromCacheIfNeeded and
        // screenName values go through as given.
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS)
                .buildRequest(listener,parser,errorListener, pullFromCacheIfNeeded,screenName, requestIdentifier);
    }
}
