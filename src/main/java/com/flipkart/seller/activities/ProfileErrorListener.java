/*
 * Routes the two kinds of failure the network layer reports for the profile request into one error
 * log line, tagged with the activity's class name; nothing is retried here.
 */
package com.flipkart.seller.activities;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Logs a failed profile fetch; MainActivity asks again on its next start while no metadata is held.
 */
public class ProfileErrorListener implements ErrorListener<FkResponse> {

    private final String tag;

    public ProfileErrorListener(MainActivity activity) {
        // Only the simple class name is kept, so the listener holds no reference to the activity
        // after construction.
        this.tag = activity.getClass().getSimpleName();
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        // Logs the parsed error body's message when there is one, otherwise the Volley error
        // itself.
        Logger.error(tag, "Profile fetch failed: " + (errorResponse != null ? errorResponse.getMessage() : volleyError));
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        // Expects a non-null exception; only its scenario code is logged, not the Volley error.
        Logger.error(tag, "Profile fetch failed: " + mapiException.getScenarioCode());
    }
}
