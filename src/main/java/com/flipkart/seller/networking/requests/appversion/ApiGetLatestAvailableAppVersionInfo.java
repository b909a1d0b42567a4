/*
 * Builds a GET request for information on the latest available app version, with session headers
 * and a JSON content type. The URL comes from a string resource that the constructor resolves and
 * passes to the base class, and makeRequest builds from getUrl(). The payload object is never
 * read, so any value, null included, is accepted.
 */
package com.flipkart.seller.networking.requests.appversion;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.networking.responses.appversion.LatestAvailableAppVersionInfoResponse;

public class ApiGetLatestAvailableAppVersionInfo extends BaseRequest<LatestAvailableAppVersionInfoResponse, FkResponse> {
    /**
     * Public constant resolved at class initialization from the same resource id the constructor
     * reads. The constructor does not use it, so the two strings match only because they name the
     * same resource.
     */
    public static final String LATEST_AVAILABLE_APP_VERSION_INFO = ResourceUtils.getString(R.string.latest_app_version_info_url);


    /**
     * Each instance reads the resource again rather than reusing the static field.
     */
    public ApiGetLatestAvailableAppVersionInfo() {
        super(ResourceUtils.getString(R.string.latest_app_version_info_url));
    }

    @Override
    public FkRequest makeRequest(Object object,ResponseListener<LatestAvailableAppVersionInfoResponse> listener, FkRequest.Parser<LatestAvailableAppVersionInfoResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // There are no query parameters and no body. Analytics always uses the PLUMBING screen
        // name, so the caller's screenName has no effect here.
        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, AnalyticsScreen.PLUMBING.getScreenName(), requestIdentifier);
    }
}
