package com.flipkart.seller.webview;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

/**
 * Tells whether the device's WebView can be used: a missing or disabled WebView provider, or one
 * that fails to load, makes it crippled.
 */
public class WebViewCapabilities {

    public static boolean isWebviewCrippled() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PackageInfo provider = WebView.getCurrentWebViewPackage();
                return provider == null || (provider.applicationInfo != null && !provider.applicationInfo.enabled);
            }
            CookieManager.getInstance();
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}
