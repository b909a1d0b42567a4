// Stand-in for MoEngage's com.moengage.core.SdkSettings (not served): the members that com/moengage/core/MoEngage.java calls.
package com.moengage.core;

import java.util.List;

/**
 * The one set of SDK settings that initialise fills from the app's Builder.
 */
public class SdkSettings {

    private static final SdkSettings INSTANCE = new SdkSettings();

    private RemoteConfigProvider remoteConfiguration;
    private String appId;
    private List<String> trackingOptOutList;
    private boolean backStackOptOut;
    private boolean extrasOptOut;
    private int moEDataRegion;
    private boolean baiduEnabled;
    private boolean defaultInAppOptOut;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }

    public void setRemoteConfiguration(RemoteConfigProvider remoteConfiguration) {
        this.remoteConfiguration = remoteConfiguration;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTrackingOptOutList(List<String> trackingOptOutList) {
        this.trackingOptOutList = trackingOptOutList;
    }

    public void setBackStackOptOut(boolean backStackOptOut) {
        this.backStackOptOut = backStackOptOut;
    }

    public void setExtrasOptOut(boolean extrasOptOut) {
        this.extrasOptOut = extrasOptOut;
    }

    public void setMoEDataRegion(int moEDataRegion) {
        this.moEDataRegion = moEDataRegion;
    }

    public void setBaiduEnabled(boolean baiduEnabled) {
        this.baiduEnabled = baiduEnabled;
    }

    public void setDefaultInAppOptOut(boolean defaultInAppOptOut) {
        this.defaultInAppOptOut = defaultInAppOptOut;
    }
}
