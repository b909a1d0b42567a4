// Stand-in for Google Play services' com.google.android.gms.common.GoogleApiAvailability (play-services-base): the members the app calls.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks whether the Google Play services app is installed and enabled on the device, and offers
 * the Play Store page to get it when it is not.
 */
public class GoogleApiAvailability {

    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Only checks that the package is installed and enabled, unlike Google Play services, which
     * also returns SERVICE_VERSION_UPDATE_REQUIRED when the installed version is too old.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(GMS_PACKAGE, 0);
            return info.enabled ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_DISABLED;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /**
     * Google Play services also counts SERVICE_VERSION_UPDATE_REQUIRED as user-resolvable.
     */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == ConnectionResult.SERVICE_MISSING || errorCode == ConnectionResult.SERVICE_DISABLED;
    }

    /**
     * Always builds a dialog and treats any code other than SERVICE_MISSING as disabled, whereas
     * Google Play services returns null for codes that are not user-resolvable.
     */
    public Dialog getErrorDialog(final Activity activity, int errorCode, final int requestCode) {
        final boolean missing = errorCode == ConnectionResult.SERVICE_MISSING;
        return new AlertDialog.Builder(activity)
                .setTitle(missing ? "Get Google Play services" : "Enable Google Play services")
                .setMessage("This app won't work properly unless you " + (missing ? "install" : "enable") + " Google Play services.")
                .setPositiveButton(missing ? "Get Google Play services" : "Enable Google Play services", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(missing
                                ? new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE))
                                : new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + GMS_PACKAGE)), requestCode);
                    }
                })
                .create();
    }
}
