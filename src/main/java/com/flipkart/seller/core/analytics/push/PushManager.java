package com.flipkart.seller.core.analytics.push;

import android.content.Context;

import com.flipkart.seller.core.AppContextProvider;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.Properties;
import com.moengage.firebase.MoEFireBaseHelper;
import com.moengage.pushbase.MoEPushHelper;

import java.util.Map;

/**
 * The app's side of MoEngage engagement: who the seller is, the events tracked for campaigns, the
 * FCM token, and the pushes MoEngage sends.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return AppContextProvider.getAppContext();
    }

    public void setSellerSession(String sellerId) {
        MoEHelper.getInstance(context()).setUniqueId(sellerId);
    }

    public void trackEvent(String eventName, Properties attributes) {
        MoEHelper.getInstance(context()).trackEvent(eventName, attributes);
    }

    /**
     * True when the push came from MoEngage, which then shows it; other pushes are the app's.
     */
    public boolean handlePushPayload(Map<String, String> pushPayload) {
        if (!MoEPushHelper.getInstance().isFromMoEngagePlatform(pushPayload)) {
            return false;
        }
        MoEPushHelper.getInstance().handlePushPayload(context(), pushPayload);
        return true;
    }

    public void refreshToken(String token) {
        MoEFireBaseHelper.getInstance().passPushToken(context(), token);
    }
}
