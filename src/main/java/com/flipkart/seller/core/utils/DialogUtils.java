package com.flipkart.seller.core.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.flipkart.seller.R;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * Alert dialogs shared by the screens.
 */
public class DialogUtils {

    /**
     * Tells the user this copy of the app can't be used. It can't be dismissed; its one button
     * closes the screen, and with it the app.
     */
    public static void showAppTamperedDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_tampered_title)
                .setMessage(R.string.app_tampered_message)
                .setCancelable(false)
                .setPositiveButton(R.string.app_tampered_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * The server's message of the error, or a generic one when there is none. Nothing is shown
     * once the screen is gone or going.
     */
    public static void showErrorDialog(Activity activity, MapiException mapiException) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = mapiException != null ? mapiException.getMessage() : null;
        new AlertDialog.Builder(activity)
                .setMessage(TextUtils.isEmpty(message) ? activity.getString(R.string.generic_system_error) : message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
