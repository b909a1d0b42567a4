/*
 * Turns a Volley error into a message for the user, shown either as a snackbar on the host
 * fragment or written into a TextView and Button that the caller supplies. The constructor used
 * sets the display mode; handleVolleyError picks the text and whether a retry action is offered
 * from the error's class, then shows it through showMessage. Every branch first checks
 * host.canUiBeUpdated() and returns false when the UI cannot be touched, true once a message has
 * been shown. With no network available, the snackbar offers to open system settings instead of
 * retrying.
 */
package com.flipkart.seller.core.utils;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.fragments.BaseFragment2;

public class VolleyErrorDisplayHelper {

    /**
     * SNACKBAR goes through host.showSnackBar; CUSTOM_VIEW needs non-null messageView and
     * retryButton, since showMessage and the offline branch write to them directly.
     */
    public enum DisplayType {
        SNACKBAR,
        CUSTOM_VIEW
    }

    private BaseFragment2 host;
    private TextView messageView;
    private Button retryButton;
    private String retryLabel;
    private DisplayType displayType;
    private View.OnClickListener retryListener;

    public VolleyErrorDisplayHelper(BaseFragment2 host, View.OnClickListener retryListener) {
        this.host = host;
        // The two snackbar constructors leave messageView and retryButton null, which is fine only
        // because SNACKBAR never touches them.
        this.displayType = DisplayType.SNACKBAR;
        this.retryListener = retryListener;
    }

    public VolleyErrorDisplayHelper(BaseFragment2 host, String retryLabel, View.OnClickListener retryListener) {
        this.host = host;
        this.retryLabel = retryLabel;
        this.displayType = DisplayType.SNACKBAR;
        this.retryListener = retryListener;
    }

    public VolleyErrorDisplayHelper(BaseFragment2 host, TextView messageView, Button retryButton, View.OnClickListener retryListener) {
        this(host, DisplayType.CUSTOM_VIEW, messageView, retryButton, retryListener);
    }

    public VolleyErrorDisplayHelper(BaseFragment2 host, DisplayType displayType, TextView messageView, Button retryButton, View.OnClickListener retryListener) {
        this.host = host;
        this.messageView = messageView;
        this.retryButton = retryButton;
        this.retryListener = retryListener;
        // A null display type falls back to SNACKBAR.
        this.displayType = displayType == null ? DisplayType.SNACKBAR : displayType;
    }

    private boolean showMessage(String message, String label, View.OnClickListener listener) {
        switch (displayType) {
            case SNACKBAR:
                host.showSnackBar(message, label, listener);
                break;
            case CUSTOM_VIEW:
                messageView.setText(message);
                // The retry button is shown only when both a label and a listener are given;
                // otherwise it is hidden, so errors without a retry action never leave a stale
                // button visible.
                if (label != null && listener != null) {
                    retryButton.setText(label);
                    retryButton.setOnClickListener(listener);
                    retryButton.setVisibility(View.VISIBLE);
                } else {
                    retryButton.setVisibility(View.GONE);
                }
        }
        // Always true; the callers do the canUiBeUpdated check and decide the return value.
        return true;
    }

    /**
     * Used for AuthFailureError and any unrecognised error: a generic message with no retry
     * action, or false if the UI cannot be updated.
     */
    private boolean showGenericError() {
        if (host.canUiBeUpdated()) {
            showMessage(ResourceUtils.getString(R.string.error_other_4xx), null, null);
        } else {
            return false;
        }
        return true;
    }

    /**
     * The checks run in order by class; a NoConnectionError, being a NetworkError in Volley, takes
     * the NetworkError branch. For example, a TimeoutError with retryLabel null and an updatable
     * UI shows the timeout text with the default "retry" string and retryListener, then returns
     * true.
     */
    public boolean handleVolleyError(VolleyError error) {
        if (error instanceof ParseError) {
            if (host.canUiBeUpdated()) {
                showMessage(ResourceUtils.getString(R.string.error_parse), null, null);
            } else {
                return false;
            }
        } else if (error instanceof TimeoutError) {
            if (host.canUiBeUpdated()) {
                // A custom retry label replaces the default retry string only when one was passed
                // to the three-argument constructor; the same rule applies to the network and
                // server branches.
                showMessage(ResourceUtils.getString(R.string.error_timeout), retryLabel == null ? ResourceUtils.getString(R.string.retry) : retryLabel, retryListener);
            } else {
                return false;
            }
        } else if (error instanceof NetworkError) {
            // A NetworkError while the network is reported available is shown as a generic system
            // error with retry; only a truly offline device gets the connection message.
            if (NetworkQualityUtils.isNetworkAvailable()) {
                if (host.canUiBeUpdated()) {
                    showMessage(ResourceUtils.getString(R.string.generic_system_error), retryLabel == null ? ResourceUtils.getString(R.string.retry) : retryLabel, retryListener);
                } else {
                    return false;
                }
            } else {
                if (host.canUiBeUpdated()) {
                    // Offline handling differs by mode: the snackbar offers settingsListener to
                    // open system settings, while the custom view always shows the default retry
                    // label and retryListener, ignoring retryLabel.
                    switch (displayType) {
                        case SNACKBAR:
                            host.showSnackBar(ResourceUtils.getString(R.string.error_no_connection), ResourceUtils.getString(R.string.connect), settingsListener);
                            break;
                        case CUSTOM_VIEW:
                            messageView.setText(ResourceUtils.getString(R.string.error_check_connection));
                            retryButton.setText(ResourceUtils.getString(R.string.retry));
                            retryButton.setOnClickListener(retryListener);
                            retryButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    return false;
                }
            }
        } else if (error instanceof AuthFailureError) {
            // Auth failures get no specific message or retry, only the generic error.
            if (!showGenericError()) return false;
        } else if (error instanceof ServerError) {
            if (host.canUiBeUpdated()) {
                showMessage(ResourceUtils.getString(R.string.error_server_5xx), retryLabel == null ? ResourceUtils.getString(R.string.retry) : retryLabel, retryListener);
            } else {
                return false;
            }
        } else if (!showGenericError()) {
            return false;
        }
        return true;
    }

    /**
     * Opens the system Settings screen from the host fragment so the user can turn on
     * connectivity.
     */
    private View.OnClickListener settingsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            host.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    };

}
