package com.flipkart.seller.core.networking.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.flipkart.seller.core.AppContextProvider;

/**
 * The app's one network dispatcher: a Volley RequestQueue over HurlStack. Requests carry the tag
 * of the screen that sent them, so that the screen can cancel its own.
 */
public class NetworkManager {

    private static NetworkManager instance;
    private final HurlStack stack = new HurlStack();
    private final RequestQueue requestQueue;

    private NetworkManager() {
        requestQueue = Volley.newRequestQueue(AppContextProvider.getAppContext(), stack);
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public void volleyRequest(Request<?> request, String tag) {
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void cancelAllRequests(String tag) {
        if (tag != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * The HTTP stack of the app's queue.
     */
    public HurlStack getOkUrlFactory() {
        return stack;
    }

    /**
     * A stack of its own, for the session token calls, which must not wait behind the app's queue.
     */
    public HurlStack getUnpinnedOkUrlFactory() {
        return new HurlStack();
    }
}
