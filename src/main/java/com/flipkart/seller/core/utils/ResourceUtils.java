package com.flipkart.seller.core.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.flipkart.seller.core.AppContextProvider;

/**
 * Resource look-ups through the application context, for code that has no Context at hand.
 */
public class ResourceUtils {

    private static Resources resources() {
        return AppContextProvider.getAppContext().getResources();
    }

    public static String getString(int resId) {
        return resources().getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return resources().getString(resId, formatArgs);
    }

    public static String getQuantityString(int resId, int quantity, Object... formatArgs) {
        return resources().getQuantityString(resId, quantity, formatArgs);
    }

    /**
     * Feature switches are string resources holding "true" or "false".
     */
    public static boolean getBoolean(int resId) {
        return Boolean.parseBoolean(getString(resId));
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(AppContextProvider.getAppContext(), resId);
    }

    /**
     * The dimension in whole pixels.
     */
    public static int getDimension(int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppContextProvider.getAppContext(), resId);
    }
}
