/*
 * Handles a failed feedback request in two ways. A generic error response becomes a snackbar with
 * its message, and a server error becomes an alert dialog. Both dismiss the progress dialog first.
 */
package com.flipkart.seller.feedback.fragment;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;

/**
 * The feedback was not sent: the progress dialog goes and the error is shown, the message kept
 * for another try.
 */
class FeedbackRequestListener implements ErrorListener<FkResponse> {

    private final FeedbackFragment fragment;

    FeedbackRequestListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        fragment.hideProgressDialog();
        String message = errorResponse != null ? errorResponse.getMessage() : null;
        // A null or empty message falls back to the generic system error text.
        fragment.showSnackBar(TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.generic_system_error) : message);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        fragment.hideProgressDialog();
        // No dialog is built once the fragment's UI can't be updated; showErrorDialog also skips a
        // finishing activity.
        if (fragment.canUiBeUpdated()) {
            DialogUtils.showErrorDialog(fragment.getActivity(), mapiException);
        }
    }
}
