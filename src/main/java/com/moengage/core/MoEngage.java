/*
 * Configures and starts the push and analytics SDK from a fluent Builder. Callers chain Builder
 * setters, call build to wrap the builder in a MoEngage object, then pass that object to
 * initialise. initialise queues an SdkInitTask, copies each option into the SdkSettings and
 * UserPreferences singletons, and hooks application lifecycle callbacks through MoEHelper. The
 * three static opt-out methods can run at any time. Each reads the stored flag before writing the
 * new one, and asks the device-add manager to re-register only when the value actually changed.
 */
package com.moengage.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.delight.pushlibrary.R;
import com.moe.pushlibrary.MoEHelper;
import com.moengage.core.RemoteConfigProvider;

import java.util.ArrayList;
import java.util.List;

public class MoEngage {
    private Builder config;

    /**
     * Private, so instances come only from Builder.build. The object keeps the builder itself
     * rather than a snapshot, so setter calls made after build but before initialise are still
     * seen by initialise.
     */
    private MoEngage(Builder config) {
        this.config = config;
    }

    /**
     * Every invalid input is reported only through Logger and ends in a plain return; no exception
     * reaches the caller. Settings already written before an early return stay written.
     */
    public static void initialise(MoEngage object) {
        if (object == null) {
            Logger.error("MoEngage Object instance is null cannot initialise");
            return;
        }
        final Builder config = object.config;
        if (config == null || config.context == null || config.application == null) {
            Logger.error("MoEngageBuilder/Context/Application is null. Cannot initialise SDK.");
            return;
        }
        final Context context = config.context;

        // Clears the static disabled flag first, so each initialise call re-enables the SDK for
        // the rest of the process, whatever state it was in.
        UserPreferences.sdkDisabled = false;

        final SdkSettings settings = SdkSettings.getInstance();

        Logger.setLogLevel(config.logLevel);
        // Only a true value is pushed to Logger; leaving signed-build logs off does not reset a
        // status Logger already holds.
        if (config.logsForSignedBuild) {
            Logger.setLogStatus(config.logsForSignedBuild);
        }
        Logger.enableDebugLog(context);

        settings.setRemoteConfiguration(new RemoteConfigProvider());

        // Added at the head of the queue so SDK setup runs ahead of any tasks already waiting.
        // This happens before the app-id check, so the task is queued even when initialise later
        // returns for a missing app id.
        TaskManager.getInstance(context).addTaskToQueueBeginning(new SdkInitTask(context));

        // Without Segment integration an empty or null app id stops initialise here. In that case
        // icons, opt-outs, region and lifecycle hooks are all left at their previously stored
        // values.
        if (!config.segmentIntegration) {
            if (TextUtils.isEmpty(config.appId)) {
                Logger.error("MoEngageinit() : App-id not passed. Cannot use MoEngage Platform");
                return;
            }
            settings.setAppId(config.appId);
        } else {
            Logger.verbose("MoEngage initialise() : Segment integration enabled will not use app id");
        }

        final UserPreferences preferences = UserPreferences.getInstance(context);
        // -1 is the Builder default meaning "not set". Unset icons leave any stored icon
        // untouched, while an unset colour actively clears the stored colour.
        if (config.largeIcon != -1) {
            preferences.setLargeIcon(config.largeIcon);
        } else {
            Logger.error("MoEngageinit() : Large icon not set");
        }

        if (config.smallIcon != -1) {
            preferences.setSmallIcon(config.smallIcon);
        } else {
            Logger.error("MoEngageinit() : Small icon not set cannot show notification");
        }

        if (!TextUtils.isEmpty(config.senderId)) {
            preferences.setSenderId(config.senderId);
        }

        if (config.notificationColor != -1) {
            preferences.setNotificationColor(config.notificationColor);
        } else {
            preferences.clearNotificationColor();
        }

        // Strips everything from the last dot, so "ping.mp3" is stored as "ping" and
        // "alert.v2.wav" as "alert.v2". A tone with no dot is stored unchanged.
        if (!TextUtils.isEmpty(config.notificationTone)) {
            String notificationTone = config.notificationTone;
            if (config.notificationTone.contains(".")) {
                notificationTone = config.notificationTone
                        .substring(0, config.notificationTone.lastIndexOf("."));
            }
            preferences.setNotificationTone(notificationTone);
        }

        // The Builder holds a resource id, not the type itself; the stored value is the integer
        // that resource resolves to.
        preferences.setNotificationType(context.getResources().getInteger(config.notificationType));

        // Collects class names, not Class objects. If getName fails on an element, such as a null
        // entry, the catch keeps the names gathered so far.
        final ArrayList<String> activityOptOutList = new ArrayList<>();
        if (config.inAppOptOutList != null) {
            try {
                for (Class activityToOptOut : config.inAppOptOutList) {
                    activityOptOutList.add(activityToOptOut.getName());
                }
            } catch (Exception e) {
                Logger.logException("MoEngageinit() : Activity Opt out ", e);
            }
        }

        // These two tracker activities are appended on every run, even when the caller's list is
        // null or failed part-way. The stored list therefore always contains at least them.
        activityOptOutList.add("com.moengage.pushbase.activities.PushTracker");
        activityOptOutList.add("com.moengage.pushbase.activities.SnoozeTracker");
        preferences.setActivityOptOutList(activityOptOutList);


        // Unlike the in-app list, nothing is stored when this list is null or any element fails,
        // because the settings call sits after the loop inside the try. In both cases the
        // previously stored tracking list remains.
        if (config.trackingOptOutList != null) {
            try {
                final ArrayList<String> trackingOptOutList = new ArrayList<>(config.trackingOptOutList.size());
                for (Class activity : config.trackingOptOutList) {
                    trackingOptOutList.add(activity.getName());
                }
                settings.setTrackingOptOutList(trackingOptOutList);
            } catch (Exception e) {
                Logger.logException("MoEngageinit() : Activity Opt out ", e);
            }
        }

        settings.setBackStackOptOut(config.backStackOptOut);

        preferences.setNavBarOptOut(config.navBarOptOut);

        settings.setExtrasOptOut(config.extrasOptOut);

        preferences.optOutOfAdIdCollection(config.gaidOptOut);

        preferences.optOutOfAndroidIdCollection(config.androidIdOptOut);

        preferences.optOutOfTrackLocation(config.locationTrackingOptOut);

        preferences.optOutOfSetGeoFence(config.geofenceOptOut);

        preferences.optOutOfOperatorNameCollection(config.carrierNameOptOut);

        preferences.optOutOfDeviceAttributesCollection(config.deviceAttributeOptOut);

        preferences.setTokenRegistrationEnabled(config.tokenRegistrationEnabled);

        settings.setMoEDataRegion(config.region.getRegion());

        preferences.setLocationServicesEnabled(config.locationServicesEnabled);

        // Baidu is switched on only when both the flag and a non-empty key are present.
        // enableBaiduPush with a null or empty key therefore changes nothing here.
        if (config.baiduEnabled && !TextUtils.isEmpty(config.baiduKey)) {
            settings.setBaiduEnabled(config.baiduEnabled);
            preferences.setBaiduKey(config.baiduKey);
        }

        MoEHelper.getInstance(context).setApplication(config.application);
        // The earlier check already returned on a null application, so only the Segment flag
        // decides this branch. With Segment integration the app is registered with MoEHelper but
        // no lifecycle callbacks are installed.
        if (config.application != null && !config.segmentIntegration) {
            MoEHelper.getInstance(context).autoIntegrate(config.application);
        } else {
            Logger.verbose("MoEngage initialise() : Segment integration is enabled. Will not register for lifecycle callbacks.");
        }

        // A -1 interval leaves MoEHelper's existing flush interval as it is.
        if (config.flushInterval != -1) {
            MoEHelper.getInstance(context).setFlushInterval(config.flushInterval);
        }

        MoEHelper.getInstance(context).setPeriodicFlushState(config.periodicFlushEnabled);

        preferences.setLargeIconOptOut(config.largeIconOptOut);

        preferences.setBackgroundSyncEnabled(config.backgroundSyncEnabled);

        preferences.setRealTimeTriggerBackgroundSyncEnabled(config.realTimeTriggerBackgroundSync);

        preferences.setInstantAppEnabled(config.instantAppEnabled);

        settings.setDefaultInAppOptOut(config.defaultInAppOptOut);

        // Every setting has already been applied at this point. The try only keeps a failure while
        // building the debug dump from escaping initialise.
        try {
            final StringBuilder logConfigString = new StringBuilder("SDK Init Config: Details -> \n");
            logConfigString.append("\n App id: ").append(config.appId).append("\n sender id: ").append(config.senderId)
                    .append("\n large icon: ").append(config.largeIcon).append("\n small icon: ").append(config.smallIcon)
                    .append("\n notification color: ").append(config.notificationColor)
                    .append("\n notification tone: ").append(config.notificationTone)
                    .append("\n in-app out list");
            if (config.inAppOptOutList != null) {
                logConfigString.append(config.inAppOptOutList.toString());
            }
            logConfigString.append("\n activity tracking opt-out: ");
            if (config.trackingOptOutList != null) {
                logConfigString.append(config.trackingOptOutList.toString());
            }
            logConfigString.append("\n notification type: ").append(config.notificationType)
                    .append("\n backStackBuilderOptOut: ").append(config.backStackOptOut)
                    .append("\n navBarOptOut: ").append(config.navBarOptOut)
                    .append("\n moEngageExtrasOptOut: ").append(config.extrasOptOut)
                    .append("\n gaidOptOut: ").append(config.gaidOptOut)
                    .append("\n androidIdOptOut: ").append(config.androidIdOptOut)
                    .append("\n locationOptOut: ").append(config.locationTrackingOptOut)
                    .append("\n geofenceOptOut: ").append(config.geofenceOptOut)
                    .append("\n carrierNameOptOut: ").append(config.carrierNameOptOut)
                    .append("\n isPushRegistrationEnabled: ").append(config.tokenRegistrationEnabled)
                    .append("\n redirectionRegion: ").append(config.region.getRegion())
                    .append("\n flushInterval: ").append(config.flushInterval)
                    .append("\n isPeriodicFlushEnabled: ").append(config.periodicFlushEnabled)
                    .append("\n enableBaiduPush: ").append(config.baiduEnabled)
                    .append("\n baiduKey: ").append(config.baiduKey)
                    .append("\n logLevel: ").append(config.logLevel)
                    .append("\n logStatus: ").append(config.logsForSignedBuild)
                    .append("\n locationServices: ").append(config.locationServicesEnabled)
                    .append("\n optOutNotificationLargeIcon: ").append(config.largeIconOptOut)
                    .append("\n isBackgroundSyncEnabled: ").append(config.backgroundSyncEnabled)
                    .append("\n isRealTimeTriggerBackgroundSyncEnabled: ").append(config.realTimeTriggerBackgroundSync)
                    .append("\n isSegmentIntegration: ").append(config.segmentIntegration)
                    .append("\n isInstantAppEnabled: ").append(config.instantAppEnabled)
                    .append("\n isLifecycleInAppOptedOut: ").append(config.defaultInAppOptOut);
            Logger.debug("MoEngage initialise(): Config: " + logConfigString.toString());
        } catch (Exception e) {
            Logger.error("MoEngage initialise() : ", e);
        }
    }

    /**
     * The previous state is read before the write so the change check compares the old value with
     * the new one. Calling with the same value twice does not re-register the device.
     */
    public static void optOutDataTracking(Context context, boolean optOut) {
        Logger.debug("MoEngage optOutDataTracking() : Opt Out Called with value: " + optOut);
        final UserPreferences preferences = UserPreferences.getInstance(context);
        final boolean previousState = preferences.isDataTrackingOptedOut();
        preferences.setDataTrackingOptedOut(optOut);
        if (previousState != optOut) {
            TaskManager.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
        }
        // Opting back in with false does not reverse these collection opt-outs. They change again
        // only when initialise writes them from a Builder.
        if (optOut) {
            preferences.optOutOfAdIdCollection(true);
            preferences.optOutOfAndroidIdCollection(true);
            preferences.optOutOfTrackLocation(true);
            preferences.optOutOfSetGeoFence(true);
            preferences.optOutOfDeviceAttributesCollection(true);
            preferences.setLocationServicesEnabled(false);
            TaskManager.getInstance(context).addTaskToQueue(new DataTrackingOptOutTask(context));
        }
    }

    /**
     * Follows the same compare-then-register pattern as data tracking but has no other side
     * effect. Only the stored in-app flag changes.
     */
    public static void optOutInAppNotification(Context context, boolean optOut) {
        Logger.debug("MoEngage optOutInAppNotification() : Opt out called with value: " + optOut);
        final UserPreferences preferences = UserPreferences.getInstance(context);
        final boolean previousState = preferences.isInAppOptedOut();
        preferences.setInAppOptedOut(optOut);

        if (previousState != optOut)
            TaskManager.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
    }

    /**
     * A true status also calls disablePushNotifications on each call. A false status clears only
     * the opt-out flag and does not re-enable anything itself.
     */
    public static void optOutPushNotification(Context context, boolean status) {
        Logger.debug("MoEngageoptOutPushNotification: Opt Out Called with value: " + status);
        final UserPreferences preferences = UserPreferences.getInstance(context);
        final boolean previousState = preferences.isPushNotificationOptedOut();
        preferences.setPushNotificationOptedOut(status);
        if (status) {
            preferences.disablePushNotifications();
        }
        if (previousState != status)
            TaskManager.getInstance(context).getDeviceAddManager().registerGdprOptOut(context);
    }

    /**
     * Holds every option until initialise reads it. Token registration, periodic flush, background
     * sync and real-time trigger sync default to on; the other flags default to off. Setters
     * validate nothing and return this for chaining. The list setters store the caller's list
     * reference, so later edits to that list show up at initialise.
     */
    @SuppressWarnings("WeakerAccess")
    public static class Builder {
        private Application application;
        private Context context;
        private String appId;
        /**
         * -1 marks an icon or colour that was never set. initialise skips or clears the stored
         * value when it sees -1.
         */
        private int largeIcon = -1;
        private int smallIcon = -1;
        private int notificationColor = -1;
        /**
         * Starts at the value the constructor assigns unless setLogLevel replaces it.
         */
        private int logLevel;
        private String senderId;
        private String notificationTone;
        /**
         * A resource id that initialise resolves through the context's resources, not the type
         * value itself.
         */
        private int notificationType = R.integer.notification_type_single;
        private List<Class> inAppOptOutList;
        private List<Class> trackingOptOutList;
        private boolean backStackOptOut;
        private boolean navBarOptOut;
        private boolean extrasOptOut;
        private boolean gaidOptOut;
        private boolean androidIdOptOut;
        private boolean deviceAttributeOptOut;
        private boolean locationTrackingOptOut;
        private boolean geofenceOptOut;
        private boolean carrierNameOptOut;
        private boolean tokenRegistrationEnabled = true;
        private boolean logsForSignedBuild;
        private DataRegion region = DataRegion.REGION_DEFAULT;
        /**
         * -1 means the SDK's existing flush interval is kept.
         */
        private long flushInterval = -1;
        private boolean periodicFlushEnabled = true;
        private boolean locationServicesEnabled;
        private boolean baiduEnabled;
        private String baiduKey;
        private boolean largeIconOptOut;
        private boolean backgroundSyncEnabled = true;
        private boolean realTimeTriggerBackgroundSync = true;
        private boolean segmentIntegration = false;
        private boolean instantAppEnabled = false;
        private boolean defaultInAppOptOut;

        /**
         * The application must be non-null because its context is taken here. The app id is not
         * checked until initialise, and it may be left empty when Segment integration is enabled.
         */
        public Builder(Application application, String appId) {
            this.logLevel = 2;
            this.application = application;
            this.context = application.getApplicationContext();
            this.appId = appId;
        }

        public MoEngage build() {
            return new MoEngage(this);
        }

        /**
         * Sets the flag even for an empty key. initialise ignores Baidu unless the key is
         * non-empty.
         */
        public Builder enableBaiduPush(String baiduKey) {
            this.baiduEnabled = true;
            this.baiduKey = baiduKey;
            return this;
        }

        public Builder enableInstantApp() {
            this.instantAppEnabled = true;
            return this;
        }

        public Builder enableLocationServices() {
            this.locationServicesEnabled = true;
            return this;
        }

        public Builder enableLogsForSignedBuild() {
            this.logsForSignedBuild = true;
            return this;
        }

        /**
         * Makes initialise accept a missing app id and skip automatic lifecycle registration.
         */
        public Builder enableSegmentIntegration() {
            this.segmentIntegration = true;
            return this;
        }

        public Builder optOutAndroidIdCollection() {
            this.androidIdOptOut = true;
            return this;
        }

        public Builder optOutBackStackBuilder() {
            this.backStackOptOut = true;
            return this;
        }

        public Builder optOutBackgroundSync() {
            this.backgroundSyncEnabled = false;
            return this;
        }

        public Builder optOutCarrierNameCollection() {
            this.carrierNameOptOut = true;
            return this;
        }

        public Builder optOutDefaultInAppDisplay() {
            this.defaultInAppOptOut = true;
            return this;
        }

        public Builder optOutDeviceAttributeCollection() {
            this.deviceAttributeOptOut = true;
            return this;
        }

        public Builder optOutGAIDCollection() {
            this.gaidOptOut = true;
            return this;
        }

        public Builder optOutGeoFence() {
            this.geofenceOptOut = true;
            return this;
        }

        public Builder optOutLocationTracking() {
            this.locationTrackingOptOut = true;
            return this;
        }

        public Builder optOutMoEngageExtras() {
            this.extrasOptOut = true;
            return this;
        }

        public Builder optOutNavBar() {
            this.navBarOptOut = true;
            return this;
        }

        public Builder optOutNotificationLargeIcon() {
            this.largeIconOptOut = true;
            return this;
        }

        public Builder optOutPeriodicFlush() {
            this.periodicFlushEnabled = false;
            return this;
        }

        public Builder optOutRealTimeTriggerBackgroundSync() {
            this.realTimeTriggerBackgroundSync = false;
            return this;
        }

        public Builder optOutTokenRegistration() {
            this.tokenRegistrationEnabled = false;
            return this;
        }

        /**
         * The chosen constant's code is what initialise passes to SdkSettings.
         */
        public Builder redirectDataToRegion(DataRegion regionTo) {
            this.region = regionTo;
            return this;
        }

        /**
         * Any value other than -1 is forwarded to MoEHelper unchanged.
         */
        public Builder setFlushInterval(long flushInterval) {
            this.flushInterval = flushInterval;
            return this;
        }

        /**
         * Takes activity classes; initialise stores only their names and always adds the two push
         * tracker activities.
         */
        public Builder setInAppOptOut(List<Class> string) {
            this.inAppOptOutList = string;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setNotificationColor(int color) {
            this.notificationColor = color;
            return this;
        }

        public Builder setNotificationLargeIcon(int icon) {
            this.largeIcon = icon;
            return this;
        }

        public Builder setNotificationSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        /**
         * The name may include a file extension; initialise drops everything from the last dot
         * before storing it.
         */
        public Builder setNotificationTone(String tone) {
            this.notificationTone = tone;
            return this;
        }

        /**
         * Expects an integer resource id such as the default single-type resource, not a raw type
         * number.
         */
        public Builder setNotificationType(int notificationType) {
            this.notificationType = notificationType;
            return this;
        }

        public Builder setSenderId(String pushSenderId) {
            this.senderId = pushSenderId;
            return this;
        }

        /**
         * If the list is null or has an element whose name cannot be read, initialise stores
         * nothing and the earlier stored list stays.
         */
        public Builder setTrackingOptOut(List<Class> trackingList) {
            this.trackingOptOutList = trackingList;
            return this;
        }

        /**
         * Deprecated; has no effect.
         *
         * @return Builder instance
         */
        @Deprecated
        public Builder optInIMEICollection() {
            return this;
        }
    }

    /**
     * Each constant carries a fixed int code, and that code, not the enum, is what SdkSettings
     * receives.
     */
    public enum DataRegion {
        REGION_INDIA(1001),
        REGION_EU(1002),
        REGION_DEFAULT(1003);
        private final int region;

        DataRegion(int region) {
            this.region = region;
        }

        public int getRegion() {
            return region;
        }
    }
}
