/*
 * Gson model describing the newest app build the server reports: its version code, whether the
 * installed build is already the latest, and the title and message to show for an upgrade. It can
 * also be built directly through the three-argument constructor and changed with setters. Only
 * deserialisation fills the title.
 */
package com.flipkart.seller.networking.responses.appversion;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class LatestAvailableAppVersionInfoResponse extends FkResponse {

    /**
     * Holds latest_app_code; if the field is absent it stays 0.
     */
    @SerializedName("latest_app_code")
    private int mLatestAppVersionNumber;
    @SerializedName("is_latest")
    private boolean mIsLatestVersion;
    @SerializedName("update_message")
    private String mUpgradeMessage;
    @SerializedName("update_title")
    private String mUpgradeTitle;

    /**
     * The title is not a parameter, so an instance made through this constructor has a null title.
     */
    public LatestAvailableAppVersionInfoResponse(int latestAppVersionNumber,
                                                 boolean isLatestVersion, String upgradeMessage) {
        mLatestAppVersionNumber = latestAppVersionNumber;
        mIsLatestVersion = isLatestVersion;
        mUpgradeMessage = upgradeMessage;
    }

    public int getLatestAppVersionNumber() {
        return mLatestAppVersionNumber;
    }

    public String getUpgradeMessage() {
        return mUpgradeMessage;
    }

    public String getUpgradeTitle() {
        return mUpgradeTitle;
    }

    public boolean isLatestVersion() {
        return mIsLatestVersion;
    }

    public void setIsLatestVersion(boolean isLatestVersion) {
        mIsLatestVersion = isLatestVersion;
    }

    public void setLatestAppVersionNumber(int latestAppVersionNumber) {
        mLatestAppVersionNumber = latestAppVersionNumber;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        mUpgradeMessage = upgradeMessage;
    }

    @Override
    public String toString() {
        return "LatestAvailableAppVersionInfoResponse{" +
                "LatestAppVersionNumber=" + mLatestAppVersionNumber +
                ", IsLatestVersion=" + mIsLatestVersion +
                ", UpgradeMessage='" + mUpgradeMessage + '\'' +
                '}';
    }
}
