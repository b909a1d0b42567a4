/*
 * Sends the device's push registration to the seller API and offers to repair Google Play
 * services. handleAppOnCreate sends only when Play services are available, a seller is logged in
 * and the stored flag says nothing has been sent. sendGcmRegistrationData reads the stored token,
 * builds the request from device details and sets that flag only on a successful answer. A missing
 * token or a failed request therefore leaves the flag unset, so a later call tries again.
 */
package com.flipkart.seller.core.gcm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.notifications.registration.RegistrationStore;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.GcmIdRequestPOJO;
import com.flipkart.seller.core.networking.responses.DeviceGcmRegistrationResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.File;

/**
 * Registers the device's push token (kept in RegistrationStore) with the seller API for the
 * signed-in seller, once per token and session, and checks for Google Play services, which push
 * needs.
 */
public class GcmRegistrar {

    private static final String TAG = "GcmRegistrar";
    /**
     * Request code of the Play services dialog, under which the activity receives the result of
     * the screen it starts.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Offers to install or enable Google Play services when they are missing or disabled.
     */
    public void checkPlayServicesShowUpdateDialog(Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(activity);
        // When the problem cannot be resolved by the user, no dialog is shown and the method
        // returns quietly.
        if (result != ConnectionResult.SUCCESS && availability.isUserResolvableError(result)) {
            availability.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST).show();
        }
    }

    /**
     * On a screen's start: sends the registration if it has not been sent for this session.
     */
    public void handleAppOnCreate(Activity activity) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS
                && SellerSessionManager.getInstance().isLoggedIn() && !BasePreferenceManager.getInstance().getGcmDataSent()) {
            // The application context keeps the request from holding the activity.
            sendGcmRegistrationData(activity.getApplicationContext());
        }
    }

    public void sendGcmRegistrationData(Context context) {
        String token = RegistrationStore.getRegistrationId(context);
        // With no token, nothing is sent and the sent flag stays false.
        if (TextUtils.isEmpty(token)) {
            Logger.info(TAG, "No push token yet, registration not sent");
            return;
        }
        GcmIdRequestPOJO registration = new GcmIdRequestPOJO(token, DeviceUtils.getOsVersion(), DeviceUtils.getOsName(),
                DeviceUtils.getModel(), DeviceUtils.getManufacturer(), DeviceUtils.getHashedDeviceId(),
                new File("/system/bin/su").exists() || new File("/system/xbin/su").exists());
        NetworkManager.getInstance().volleyRequest(BaseApiUtils.sendGcmDeviceRegistrationInfo(registration,
                new ResponseListener<DeviceGcmRegistrationResponse>() {
                    @Override
                    public void onResponse(DeviceGcmRegistrationResponse response) {
                        // This is the only place the flag is set. Cached answers, handled below,
                        // leave it unset.
                        BasePreferenceManager.getInstance().setGcmDataSent(true);
                    }

                    @Override
                    public void onCachedResponse(DeviceGcmRegistrationResponse response) {
                    }
                }, new FkParser<>(DeviceGcmRegistrationResponse.class), new ErrorListener<FkResponse>() {
                    @Override
                    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                        // Failures are only logged; the flag stays unset, so the next qualifying
                        // start sends again.
                        Logger.warn(TAG, "Registration not sent: " + volleyError);
                    }

                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        Logger.warn(TAG, "Registration refused: " + mapiException);
                    }
                }, false, TAG), TAG);
    }
}
