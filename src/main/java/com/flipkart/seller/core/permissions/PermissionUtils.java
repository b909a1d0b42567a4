package com.flipkart.seller.core.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.flipkart.seller.core.R;

/**
 * Runtime permission helpers.
 */
public class PermissionUtils {

    /**
     * True when every requested permission was granted; an empty result (a cancelled request)
     * counts as not granted.
     */
    public static boolean verifyPermissions(int[] grantResults, String[] permissions) {
        if (grantResults == null || grantResults.length == 0 || grantResults.length < permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Explains that the permissions were refused for good and offers the app's settings page,
     * the only place they can still be granted.
     */
    public static void showGoToAppSettingsDialog(final Activity activity, String[] permissions, String title,
                                                 String message, DialogInterface.OnDismissListener onDismissListener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.settings_ui, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDismissListener)
                .show();
    }
}
