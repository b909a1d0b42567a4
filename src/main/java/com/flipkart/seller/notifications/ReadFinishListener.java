package com.flipkart.seller.notifications;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Told that marking the notifications read failed; the user's action stands locally.
 */
class ReadFinishListener implements ErrorListener<FkResponse> {

    ReadFinishListener(NotificationClickReceiver receiver) {
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications read failed: " + volleyError);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications read refused: " + mapiException);
    }
}
