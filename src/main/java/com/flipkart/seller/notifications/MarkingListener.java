/*
 * Logs how a request that marks notifications turned out, using the label passed in, such as
 * "read" or "dismissed", in each message. A success is logged at debug level. A transport error or
 * a server refusal is only logged as a warning, and nothing is retried or undone. Cached responses
 * are ignored. All three log calls use the "NotificationClickReceiver" tag, whichever subclass is
 * in use.
 */
package com.flipkart.seller.notifications;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Logs the server's answer to marking notifications (read or dismissed); when marking fails the
 * user's action stands locally.
 */
class MarkingListener implements ResponseListener<FkResponse>, ErrorListener<FkResponse> {

    /**
     * The word placed after "marked" in each log line, which lets one class serve every kind of
     * marking.
     */
    private final String marked;

    MarkingListener(String marked) {
        this.marked = marked;
    }

    @Override
    public void onResponse(FkResponse response) {
        Logger.debug("NotificationClickReceiver", "Notifications marked " + marked);
    }

    @Override
    public void onCachedResponse(FkResponse response) {
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications " + marked + " failed: " + volleyError);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications " + marked + " refused: " + mapiException);
    }
}
