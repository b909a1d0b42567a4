/*
 * Service that refreshes feature settings through a PollingService base class, asking it to poll
 * once a day. On API 26 and above, onCreate creates a notification channel and moves the service
 * into the foreground before setting the interval. Each poll, whether it comes through the
 * base-class fetchData(Intent, int, int) or the no-argument fetchData, takes a lock named "DCS"
 * and sends a Volley request for the DCS state; a parsed response replaces the stored feature
 * details through FeatureManager. The lock is released in the success callback and in both error
 * callbacks. The static isRunning flag is true between onStartCommand and onDestroy.
 */
package com.flipkart.seller.core.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.flipkart.notifications.polling.PollingService;
import com.flipkart.seller.core.FeatureManager;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

public class DCSFkPollingService extends PollingService<FeaturesResponse,Object> {

    /**
     * Public static so it can be read without a service instance; it is written only by
     * onStartCommand (true) and onDestroy (false) here.
     */
    public static Boolean isRunning = false;
    /**
     * 1 * 60 * 60 * 24 * 1000 = 86,400,000, one day counted in milliseconds; the trailing L makes
     * the product a long.
     */
    private static Long pollInterval = 1 * 60 * 60 * 24 * 1000L;

    @Override
    protected void fetchData(Intent intent,int flags,int startId) {
        // Every intent-driven fetch ignores the intent, flags and start id and runs the same
        // request as a direct fetchData() call.
        fetchData();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26 (O), so the channel and the foreground
        // notification are set up only there; older versions skip straight to the interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "233";
            String channelName = "Allow instant app settings update";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel has to be registered before a notification built against its id can be
            // posted by startForeground below.
            manager.createNotificationChannel(chan);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            Notification notification = notificationBuilder.setSmallIcon(android.R.drawable.stat_notify_sync).setContentTitle("Seller hub")
                    .setContentText("Updating Seller Hub Settings").build();

            // Keeps the service in the foreground with a visible "Updating Seller Hub Settings"
            // notification under id 1234 while it runs.
            startForeground(1234, notification);
        }
        setPollInterval(pollInterval);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy() so the flag reads false once the service has been torn
        // down.
        isRunning=false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before the base class handles the start, so the flag is already true while that
        // start command is processed.
        isRunning = true;
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void fetchData() {
        // The lock is taken before the request is queued; each of the three callbacks below that
        // releases it does so only after handling the result.
        acquireLock("DCS");
        NetworkManager.getInstance().volleyRequest(BaseApiUtils.getDCSState(new ResponseListener<FeaturesResponse>() {
                                                                   @Override
                                                                   public void onResponse(FeaturesResponse response) {
                                                                       // Clears the stored feature details and writes the
                                                                       // ones from this response; the lock is released only
                                                                       // after that update.
                                                                       FeatureManager.clearAndUpdateFeatureDetails(response);
                                                                       releaseLock();
                                                                   }

                                                                   // Cached responses are ignored; only a fresh network
                                                                   // response updates features.
                                                                   @Override
                                                                   public void onCachedResponse(FeaturesResponse response) {

                                                                   }
                                                               }, new FkRequest.Parser<FeaturesResponse, FkResponse>() {
                                                                   @Override
                                                                   public FeaturesResponse parseResponse(String response) {
                                                                       return GsonParser.fromJson(response, FeaturesResponse.class);
                                                                   }

                                                                   @Override
                                                                   public FkResponse parseResponseError(String response) {
                                                                       return GsonParser.fromJson(response, FkResponse.class);
                                                                   }
                                                               }, new ErrorListener<FkResponse>() {
                                                                   @Override
                                                                   public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                                                                       // Both failure paths release the lock without
                                                                       // touching the stored features, so a failed poll
                                                                       // keeps the previous settings.
                                                                       releaseLock();
                                                                   }

                                                                   @Override
                                                                   public void onErrorResponse(FkResponse response, VolleyError volleyError) {
                                                                   releaseLock();
                                                                   }
                                                               }, false,
                AnalyticsScreen.PLUMBING.getScreenName()), "DCSFkPollingService");
    }
}
