/*
 * One handler serves one request and acts as its parser, success listener and error listener. call
 * registers it on the event bus before the request goes out, so a RequestFinishedEvent with the
 * same id that arrives while the request is in flight can cancel it. Fresh bodies, cached bodies,
 * server errors and app errors all pass through sendResponse, which unregisters the handler and
 * emits one event to JS with the body and the request id.
 */
package com.flipkart.seller.core.events;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.events.models.RequestFinishedEvent;
import com.flipkart.seller.core.events.network.NetworkRequest;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;

/**
 * Serves one network request that a React screen asked for: it goes out as the app's generic
 * request, and its response body (or its error as JSON) goes back to the JS side as the screen's
 * response event, with the request id. A RequestFinishedEvent for that id, such as the cancel
 * that JS posts, cancels it.
 */
public class ReactEventHandler implements ResponseListener<String>, FkRequest.Parser<String, FkResponse>, ErrorListener<FkResponse> {

    /**
     * Supplies the id that cancel events are matched against and, through getScreenTag, the tag
     * the request is queued under.
     */
    private final NetworkRequest request;
    private final Context context;
    private final ReactInstanceManager instanceManager;

    private ReactEventHandler(NetworkRequest request, Context context, ReactInstanceManager instanceManager) {
        this.request = request;
        this.context = context;
        this.instanceManager = instanceManager;
    }

    /**
     * A request without a content type is sent as JSON. The screen name is the analytics screen
     * unless the request names its own.
     */
    public static void call(NetworkRequest event, String screenName, Context context, ReactInstanceManager instanceManager, Activity activity) {
        ReactEventHandler handler = new ReactEventHandler(event, context, instanceManager);
        ContentType contentType = event.getContentType() != null ? event.getContentType() : ContentType.APPLICATION_JSON;
        // Registered before sending so that a cancel posted while the request is in flight is not
        // missed.
        EventBus.registerWithDefault(handler);
        // The handler is passed three times, once for each of the three roles it fills.
        NetworkManager.getInstance().volleyRequest(BaseApiUtils.getGenericResponse(event.getBaseUrl(), event.getParamsMap(),
                event.getJsonObject(), event.getRequestType(), contentType, handler, handler, handler, false,
                event.getScreenName() != null ? event.getScreenName() : screenName), event.getScreenTag());
    }

    public void onEventMainThread(RequestFinishedEvent event) {
        // Ids are compared by value; events for other requests are ignored and the handler stays
        // registered.
        if (event.getRequestId() != null && event.getRequestId().equals(request.getRequestId())) {
            // Cancels every request queued under this request's tag, which is its id.
            NetworkManager.getInstance().cancelAllRequests(request.getScreenTag());
            EventBus.unregisterFromDefault(this);
        }
    }

    @Override
    public String parseResponse(String jsonResponse) {
        // The body goes to JS exactly as received, without being parsed.
        return jsonResponse;
    }

    @Override
    public FkResponse parseResponseError(String jsonResponse) {
        // The error body is parsed into an FkResponse here so that onErrorResponse can turn it
        // back into JSON.
        return GsonParser.fromJson(jsonResponse, FkResponse.class);
    }

    @Override
    public void onResponse(String response) {
        sendResponse(response);
    }

    @Override
    public void onCachedResponse(String response) {
        // Cached bodies are sent the same way as fresh ones, so JS cannot tell them apart.
        sendResponse(response);
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        // Errors go out under the same success event key, so JS has to tell errors from data by
        // what the body contains.
        sendResponse(JsonHelper.getInstance().toJson(errorResponse));
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        sendResponse(JsonHelper.getInstance().toJson(mapiException));
    }

    private void sendResponse(String body) {
        // Unregistering first means a cancel that later arrives for this id no longer reaches the
        // handler.
        EventBus.unregisterFromDefault(this);
        WritableMap params = Arguments.createMap();
        // The key names come from string resources, so JS and these resources have to agree on
        // them.
        params.putString(context.getString(R.string.react_native_response_key), body);
        params.putString(context.getString(R.string.react_native_request_id_key), request.getRequestId());
        instanceManager.getCurrentReactContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(context.getString(R.string.react_native_success_response_event_key), params);
    }
}
