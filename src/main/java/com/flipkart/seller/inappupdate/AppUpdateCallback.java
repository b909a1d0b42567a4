package com.flipkart.seller.inappupdate;

/**
 * The installed and the latest published version codes, sent with the available-update request.
 */
public interface AppUpdateCallback {
    int getInstalledversion();

    int getLatestVersion();
}
