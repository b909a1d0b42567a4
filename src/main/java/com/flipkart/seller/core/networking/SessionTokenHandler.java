/*
 * Collects each request whose token was refused and fires a single register call on a queue of its
 * own for the whole group. On success it stores the new token, rewrites the token header of each
 * collected request and hands the request back to NetworkManager. On failure, each collected
 * request receives the register error. createInstance must run before getInstance, which returns
 * null until then.
 */
package com.flipkart.seller.core.networking;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.requests.register.APIPostRegister;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.responses.RegisterResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.Collections;

/**
 * Renews the MAPI token when the server answers INVALID_TOKEN: one register call for all the
 * requests that failed meanwhile, the new token stored as the secure token, then those requests
 * sent again with it. A request is sent again only once. Runs on the main thread, where Volley
 * delivers.
 */
public class SessionTokenHandler {

    private static final String TAG = "SessionTokenHandler";
    private static SessionTokenHandler instance;
    private final RequestQueue tokenQueue;
    /**
     * Holds requests from the first expiry until the register call answers or fails.
     */
    private final List<FkRequest> waiting = new ArrayList<>();
    /**
     * Weak keys let a finished request be garbage collected without being removed here; being in
     * the set alone marks a request as already resent.
     */
    private final Set<FkRequest> resent = Collections.newSetFromMap(new WeakHashMap<FkRequest, Boolean>());

    private SessionTokenHandler(Context context, HurlStack stack) {
        tokenQueue = Volley.newRequestQueue(context, stack);
    }

    /**
     * The register call goes through the unpinned stack, on a queue of its own.
     */
    public static synchronized void createInstance(Context context, HurlStack pinned, HurlStack unpinned) {
        if (instance == null) {
            // Later calls keep the first instance and ignore their arguments.
            instance = new SessionTokenHandler(context, unpinned);
        }
    }

    public static SessionTokenHandler getInstance() {
        return instance;
    }

    public void onMAPITokenExpired(FkRequest request) {
        // add returns false when the request is already in the set, which means its token was
        // refused a second time, so it fails with an AuthFailureError instead of waiting again.
        if (!resent.add(request)) {
            Logger.error(TAG, "Token refused again for " + request.getUrl());
            request.deliverError(new AuthFailureError("Token refused again"));
            return;
        }
        waiting.add(request);
        // Example: three requests expire in a row; the first makes the size 1 and starts the call,
        // while the next two make it 2 and 3 and just wait for that call's answer.
        if (waiting.size() > 1) {
            return;
        }
        tokenQueue.add(BaseApiUtils.registerMAPI(new ResponseListener<RegisterResponse>() {
            @Override
            public void onResponse(RegisterResponse response) {
                BasePreferenceManager.getInstance().setSecureToken(response.getToken());
                // drain empties the list before any resend, so the next expiry starts a new
                // register call instead of joining this finished one.
                for (FkRequest request : drain()) {
                    try {
                        // Copying the existing headers keeps the other headers and changes only
                        // the token header.
                        Map<String, String> headers = new HashMap<>(request.getHeaders());
                        headers.put(Headers.HEADER_TOKEN, response.getToken());
                        request.setHeaders(headers);
                    } catch (AuthFailureError e) {
                        Logger.error(TAG, "Unable to read headers", e);
                    }
                    // Resent under its original tag, so a screen cancelling by that tag still
                    // reaches it.
                    NetworkManager.getInstance().volleyRequest(request, (String) request.getTag());
                }
            }

            // A cached register answer is ignored; only a live response renews the token.
            @Override
            public void onCachedResponse(RegisterResponse response) {
            }
        }, APIPostRegister.getParser(), new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                fail(volleyError);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                fail(volleyError);
            }
        }, TAG));
    }

    /**
     * Returns a copy and empties the list, so the caller loops over a snapshot while waiting is
     * free for new requests.
     */
    private List<FkRequest> drain() {
        List<FkRequest> requests = new ArrayList<>(waiting);
        waiting.clear();
        return requests;
    }

    /**
     * Each waiting request fails with the register call's own error.
     */
    private void fail(VolleyError volleyError) {
        for (FkRequest request : drain()) {
            request.deliverError(volleyError);
        }
    }
}
