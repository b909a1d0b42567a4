/*
 * Runs a two-step version check through NetworkManager. checkInAppUpdate asks for the latest
 * version, and onLatestVersion compares it with the installed versionCode. When the server's
 * version is newer, onLatestVersion stores the target version and message and asks for the update
 * info, and onUpdate turns that answer into a store launch or a toast. The listening flag, set by
 * registerListener and cleared by unregisterListener, is checked before either response is acted
 * on. So a caller should register before checking and unregister when its screen goes away.
 * latestVersion and updateMessage carry state from the first step to the second.
 */
package com.flipkart.seller.inappupdate;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.responses.appversion.AvailableAppUpdateInfoResponse;
import com.flipkart.seller.networking.responses.appversion.LatestAvailableAppVersionInfoResponse;

/**
 * Asks the server for the latest app version and, when the installed one is older, how urgent the
 * update is: an immediate update (HIGH) opens the store page, any other (MEDIUM) shows the update
 * message. Answers are acted on only while the listener is registered.
 */
public class InAppUpdateManager implements AppUpdateCallback {

    /**
     * Used as the log tag and as the request tag of both requests.
     */
    private static final String TAG = "InAppUpdateManager";

    private final Context context;
    /**
     * False until registerListener is called; any response that arrives while it is false is
     * dropped, in both the first and the second step.
     */
    private boolean listening;
    /**
     * Stays 0 until a newer version is seen; it is set only once the server's number is above the
     * installed versionCode.
     */
    private int latestVersion;
    private String updateMessage;

    public InAppUpdateManager(Context context) {
        this.context = context;
    }

    public void registerListener() {
        listening = true;
    }

    public void unregisterListener() {
        listening = false;
    }

    /**
     * Only fresh responses move the check on: onCachedResponse does nothing, and any failure is
     * only logged by LogErrorListener.
     */
    public void checkInAppUpdate() {
        NetworkManager.getInstance().volleyRequest(APIUtils.getLatestAvailableAppVersion(
                new ResponseListener<LatestAvailableAppVersionInfoResponse>() {
                    @Override
                    public void onResponse(LatestAvailableAppVersionInfoResponse response) {
                        onLatestVersion(response);
                    }

                    @Override
                    public void onCachedResponse(LatestAvailableAppVersionInfoResponse response) {
                    }
                }, new FkParser<>(LatestAvailableAppVersionInfoResponse.class), new LogErrorListener(), false, TAG), TAG);
    }

    private void onLatestVersion(LatestAvailableAppVersionInfoResponse response) {
        // Stops here when unregistered, when the server says the build is current, or when the
        // server's number is not above the installed one; e.g. installed 120 and server 120
        // returns, server 121 goes on.
        if (!listening || response.isLatestVersion() || response.getLatestAppVersionNumber() <= getInstalledversion()) {
            return;
        }
        latestVersion = response.getLatestAppVersionNumber();
        // With a title the result is "title\nmessage"; with an empty title only the message is
        // kept, which may itself be empty, and then onUpdate shows no toast.
        updateMessage = TextUtils.isEmpty(response.getUpgradeTitle()) ? response.getUpgradeMessage()
                : response.getUpgradeTitle() + "\n" + response.getUpgradeMessage();
        // This manager is passed as the AppUpdateCallback, which gives access to
        // getInstalledversion and getLatestVersion.
        NetworkManager.getInstance().volleyRequest(APIUtils.getAvailableAppUpdateInfo(this,
                new ResponseListener<AvailableAppUpdateInfoResponse>() {
                    @Override
                    public void onResponse(AvailableAppUpdateInfoResponse response) {
                        // Checked again because the screen may have unregistered while this second
                        // request was in flight.
                        if (listening) {
                            onUpdate(response.isImmediateUpdate() ? UpdatePriority.HIGH : UpdatePriority.MEDIUM);
                        }
                    }

                    @Override
                    public void onCachedResponse(AvailableAppUpdateInfoResponse response) {
                    }
                }, new FkParser<>(AvailableAppUpdateInfoResponse.class), new LogErrorListener(), false, TAG), TAG);
    }

    private void onUpdate(UpdatePriority priority) {
        Logger.info(TAG, "Update to " + latestVersion + " available, priority " + priority);
        if (priority == UpdatePriority.HIGH) {
            // FLAG_ACTIVITY_NEW_TASK lets the store be started from a Context that is not an
            // Activity.
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(store);
            } catch (ActivityNotFoundException e) {
                Logger.error(TAG, "No store to update from");
            }
        } else if (!TextUtils.isEmpty(updateMessage)) {
            Toast.makeText(context, updateMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getInstalledversion() {
        try {
            // versionCode of this app's own package; 0 if the lookup fails, so any positive server
            // version then counts as newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public int getLatestVersion() {
        return latestVersion;
    }

    /**
     * One listener class serves both requests: a failure of either kind is logged and the check
     * ends there.
     */
    private static class LogErrorListener implements ErrorListener<FkResponse> {
        @Override
        public void onFkErrorResponse(MapiException exception, VolleyError error) {
            Logger.error(TAG, "App version check failed");
        }

        @Override
        public void onErrorResponse(FkResponse errorResponse, VolleyError error) {
            Logger.error(TAG, "App version check failed");
        }
    }
}
