/*
 * Reports whether the device has a connected network and sorts the active connection into a coarse
 * FkNetworkType from its reported type and mobile subtype. initialize must run first. It keeps the
 * system ConnectivityManager in a static field, taken from the application context, and until then
 * both queries act as if there is no network.
 */
package com.flipkart.seller.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's connection: whether there is one, and how fast a kind it is.
 */
public class NetworkQualityUtils {

    /**
     * Null until initialize runs; getActiveNetwork checks for that.
     */
    private static ConnectivityManager connectivityManager;

    public static void initialize(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static NetworkInfo getActiveNetwork() {
        return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo network = getActiveNetwork();
        return network != null && network.isConnected();
    }

    /**
     * The kind of the active connection, judged from its type alone (nothing is measured).
     */
    public static FkNetworkType getNetworkQualityDummy() {
        NetworkInfo network = getActiveNetwork();
        // A network that exists but is only connecting counts as NO_NETWORK, the same as having
        // none.
        if (network == null || !network.isConnected()) {
            return FkNetworkType.NO_NETWORK;
        }
        switch (network.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            // Wi-Fi and wired Ethernet both count as fast.
            case ConnectivityManager.TYPE_ETHERNET:
                return FkNetworkType.FAST_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // For mobile data the subtype decides: EDGE gives SLOW, while LTE, HSPA or any
                // subtype not listed, including an unknown one, gives FAST_3G.
                switch (network.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return FkNetworkType.SLOW;
                    default:
                        return FkNetworkType.FAST_3G;
                }
            // Other connection types, such as Bluetooth or VPN, give UNKNOWN.
            default:
                return FkNetworkType.UNKNOWN;
        }
    }
}
