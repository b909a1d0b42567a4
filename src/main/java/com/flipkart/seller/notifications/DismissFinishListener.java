package com.flipkart.seller.notifications;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Told that marking the notifications dismissed failed; the user's action stands locally.
 */
class DismissFinishListener implements ErrorListener<FkResponse> {

    DismissFinishListener(NotificationClickReceiver receiver) {
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications dismissed failed: " + volleyError);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        Logger.warn("NotificationClickReceiver", "Marking notifications dismissed refused: " + mapiException);
    }
}
