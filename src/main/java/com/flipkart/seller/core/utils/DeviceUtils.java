package com.flipkart.seller.core.utils;

import android.os.Build;
import android.provider.Settings;

import com.flipkart.seller.core.AppContextProvider;

import java.net.NetworkInterface;
import java.net.SocketException;

/**
 * Facts about this device for the API: its hashed Android id, make, model and OS.
 */
public class DeviceUtils {

    private static String hashedDeviceId;

    /**
     * MD5 of the Android id; null while the device has none.
     */
    public static synchronized String getHashedDeviceId() {
        if (hashedDeviceId == null) {
            String androidId = Settings.Secure.getString(AppContextProvider.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                hashedDeviceId = HashUtils.md5(androidId);
            }
        }
        return hashedDeviceId;
    }

    /**
     * The Wi-Fi interface's hardware address, or null where the system does not give it out.
     */
    public static String getMacAddress() {
        try {
            NetworkInterface wifi = NetworkInterface.getByName("wlan0");
            byte[] address = wifi == null ? null : wifi.getHardwareAddress();
            if (address == null) {
                return null;
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", b));
            }
            return mac.toString();
        } catch (SocketException e) {
            return null;
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getMakeAndModel() {
        return getManufacturer() + " " + getModel();
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
