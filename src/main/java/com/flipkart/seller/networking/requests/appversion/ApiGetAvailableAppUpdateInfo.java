/*
 * Builds the GET request that asks the server about an in-app update for the versions the caller
 * holds. The endpoint URL is read once from a string resource into a static field and handed to
 * the base class, and makeRequest starts its builder from getUrl(). The caller passes an
 * AppUpdateCallback as the untyped payload, and its installed and latest version numbers become
 * query parameters. The finished FkRequest is tied to the caller's listener, parser and error
 * listener.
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
import com.flipkart.seller.inappupdate.AppUpdateCallback;
import com.flipkart.seller.networking.responses.appversion.AvailableAppUpdateInfoResponse;

public class ApiGetAvailableAppUpdateInfo extends BaseRequest<AvailableAppUpdateInfoResponse, FkResponse> {
    /**
     * Resolved during class initialization, so ResourceUtils must already be able to read
     * resources the first time this class is used.
     */
    private static final String AVAILABLE_UPDATE_APP_INFO = ResourceUtils.getString(R.string.available_app_update_info_url);

    public ApiGetAvailableAppUpdateInfo() {
        super(AVAILABLE_UPDATE_APP_INFO);
    }

    /**
     * screenName is never read here; the cache flag and request id go to buildRequest unchanged.
     */
    @Override
    public FkRequest makeRequest(Object object, ResponseListener<AvailableAppUpdateInfoResponse> listener, FkRequest.Parser<AvailableAppUpdateInfoResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder requestBuilder = new FkRequestBuilder().setBaseUrl(getUrl());
        // A payload of another type throws ClassCastException at this cast. A null payload passes
        // the cast and fails at the first getter call below.
        AppUpdateCallback appUpdateCallback = (AppUpdateCallback) object;

        // Both versions are sent as decimal strings, so 42 becomes "42". The analytics screen is
        // always the in-app update one, whatever screenName holds.
        return requestBuilder.addQueryParam("installedversion",Integer.toString(appUpdateCallback.getInstalledversion()))
                .addQueryParam("latestVersion", Integer.toString(appUpdateCallback.getLatestVersion()))
                .setMethod(Request.Method.GET)
                .setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS)
                .buildRequest(listener, parser, errorListener, pullFromCacheIfNeeded, AnalyticsScreen.IN_APP_UPDATE.getScreenName(), requestIdentifier);
    }
}
