/*
 * Runs a React Native screen for HSN recommendations and performs its network calls on the native
 * side. Listing and product ids come from the deep-link query or from saved state, and go into the
 * launch props along with the base URL and a JSON headers string. While resumed, the activity is
 * registered on the event bus, and each qualifying ApiResponseEvent becomes a Volley request. That
 * request's id is kept until a RequestFinishedEvent arrives or the activity stops, when all
 * pending ids are cancelled.
 */
package com.flipkart.seller.listing.activities;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.events.models.ApiResponseEvent;
import com.flipkart.seller.core.events.models.RequestFinishedEvent;
import com.flipkart.seller.core.events.network.NetworkRequest;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;
import com.flipkart.seller.core.networking.api.ApiConfig;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;

import java.util.HashSet;

import org.json.JSONObject;

public class HSNRecommendationsActivity extends ReactBaseActivity {

    /**
     * Resolved once when the class loads; the same strings serve as query parameter names and as
     * saved-state keys.
     */
    public static final String listingIdParam = ResourceUtils.getString(R.string.query_param_listing_id);
    public static final String productIdParam = ResourceUtils.getString(R.string.query_param_product_id);
    private ReactRootView reactRootView;
    private String listingId;
    private String productId;
    /**
     * Ids of requests sent but not yet finished; onStop cancels each one and then clears the set.
     */
    private HashSet<String> pendingRequestIds = new HashSet<>();

    @Override
    protected String getVolleyTag() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_react_network);
        // The ids are read from the deep-link query on first creation and restored from saved state
        // on recreation. Absent ids are left out of the launch props.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                listingId = intent.getData().getQueryParameter(listingIdParam);
                productId = intent.getData().getQueryParameter(productIdParam);
            }
        } else {
            listingId = savedInstanceState.getString(listingIdParam);
            productId = savedInstanceState.getString(productIdParam);
        }
        // Runs before getMReactInstanceManager is used to start the application below.
        initializeReactNative();
        reactRootView = findViewById(R.id.react_content);
        Bundle b = new Bundle();
        b.putString(getString(R.string.react_native_screen_name_key), getString(R.string.react_native_screen_name_hsn_recommendations));
        if (listingId != null) {
            b.putString(getString(R.string.react_native_listing_id_key), listingId);
        }
        if (productId != null) {
            b.putString(getString(R.string.react_native_product_id_key), productId);
        }
        HsnHeadersMap headers = new HsnHeadersMap(this);
        b.putString(getString(com.flipkart.seller.core.R.string.react_native_base_url), ApiConfig.getInstance().getUrl());
        // The HsnHeadersMap is serialized into a single JSON string under the headers prop.
        b.putString("headers", new JSONObject(headers).toString());
        reactRootView.startReactApplication(getMReactInstanceManager(), getString(R.string.react_native_application_name), b);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reactRootView.unmountReactApplication();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(listingIdParam, listingId);
        outState.putString(productIdParam, productId);
    }

    /**
     * Only request types 0 and 1 that carry a content type are sent; other events are ignored. The
     * request is queued under the event's screen tag, and its request id is recorded so it can be
     * cancelled later.
     */
    public void onEventMainThread(ApiResponseEvent apiEvent) {
        if ((apiEvent.getRequestType() == 0 || apiEvent.getRequestType() == 1)
                && apiEvent.getContentType() != null) {
            NetworkManager.getInstance().volleyRequest(BaseApiUtils.getGenericResponse(apiEvent.getBaseUrl(), apiEvent.getParamsMap(),
                    apiEvent.getJsonObject(), apiEvent.getRequestType(), apiEvent.getContentType(),
                    new HsnSuccessListener(this, apiEvent), new HsnErrorListener(this), new HsnResponseListener(this, apiEvent), false, apiEvent.getScreenName()), apiEvent.getScreenTag());
            pendingRequestIds.add(apiEvent.getRequestId());
        }
    }

    /**
     * A NetworkRequest is an ApiResponseEvent, which the method above serves; the base's handler
     * would send it a second time.
     */
    @Override
    public void onEventMainThread(NetworkRequest event) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Events arrive only between onResume and onPause, so requests raised while paused are not
        // sent.
        EventBus.unregisterFromDefault(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.registerWithDefault(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels every request still pending when the screen stops, by request id.
        for (String reqId : pendingRequestIds) {
            NetworkManager.getInstance().cancelAllRequests(reqId);
        }
        pendingRequestIds.clear();
    }

    /**
     * The string is always sent under the success event key; the second argument only supplies a
     * request id, which is left out when that argument is null.
     */
    final void sendResponseEvent(String stringResponse, ApiResponseEvent error) {
        WritableMap params = Arguments.createMap();
        params.putString(getString(R.string.react_native_response_key), stringResponse);
        if (error != null) {
            params.putString(getString(R.string.react_native_request_id_key), error.getRequestId());
        }
        sendEvent(getMReactInstanceManager().getCurrentReactContext(),
                getString(R.string.react_native_success_response_event_key), params);

    }

    public void onEventMainThread(RequestFinishedEvent requestFinishedEvent) {
        // Drops the finished id from the pending set and also cancels anything still queued under
        // it.
        pendingRequestIds.remove(requestFinishedEvent.getRequestId());
        NetworkManager.getInstance().cancelAllRequests(requestFinishedEvent.getRequestId());
    }
}
