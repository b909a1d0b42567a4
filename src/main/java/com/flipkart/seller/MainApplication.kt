/*
 * Sets up the process-wide React Native host and third-party SDKs when the application process
 * starts. The host adds two local packages to the autolinked ones and runs Hermes on the old
 * architecture. It loads the JavaScript bundle from the path CodePush supplies. onCreate keeps a
 * fixed order: the per-process WebView data directory suffix, native library loading, build config
 * registration, MoEngage notification setup, and last, handing the instance manager to
 * ReactNativeInitializer.
 */
package com.flipkart.seller

import android.app.Application
import android.os.Build
import android.webkit.WebView
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.soloader.SoLoader
import com.microsoft.codepush.react.CodePush
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.config.NotificationConfig
import com.moengage.react.MoEInitializer
import com.reactnativeultimateconfig.UltimateConfigModule
import startup.ReactNativeInitializer

class MainApplication : Application(), ReactApplication {

    override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
                add(InAppUpdatePackage())
                add(IntentOpenerPackage())
            }

        override val isNewArchEnabled: Boolean = false
        override val isHermesEnabled: Boolean = true
        override fun getJSMainModuleName(): String = "appStart/android/index"
        override fun getJSBundleFile(): String = CodePush.getJSBundleFile()
        // With developer support off, the bundle is read from the CodePush path instead of a
        // development server.
        override fun getUseDeveloperSupport(): Boolean = false
    }

    /**
     * Each access asks DefaultReactHost.getDefaultReactHost for a host built from
     * applicationContext and the same reactNativeHost.
     */
    override val reactHost: ReactHost
        get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // This must run before any WebView is created in this process. Adding the process name gives
            // each process its own WebView data directory, kept the same across launches.
            WebView.setDataDirectorySuffix("${packageName}-${getProcessName()}")
        }
        // Loads native libraries; the false argument means native exopackage is not in use.
        SoLoader.init(this, false)

        UltimateConfigModule.setBuildConfig(AppConfig::class.java)
        val moengageSmallIcon = ResourceIdHolderTwo.smallIconResourceId
        // The large notification icon reuses the small icon's resource id.
        val moengageLargeIcon = moengageSmallIcon
        val moengageNotificationAccentIcon = ResourceIdHolderOne.resourceId
        val notificationConfig =
            NotificationConfig(
                moengageSmallIcon,
                moengageLargeIcon,
                moengageNotificationAccentIcon,
                true,
                true,
                true,
            )

        val builder = MoEngage.Builder(
            this, "YOUR_MOENGAGE_APP_ID", DataCenter.DATA_CENTER_1
        )
            .configureNotificationMetaData(notificationConfig)
        // MoEngage's default instance is initialised with these notification settings before
        // ReactNativeInitializer runs below.
        MoEInitializer.initializeDefaultInstance(applicationContext, builder)

        // Reading reactInstanceManager makes ReactNativeHost create its manager now if it does not
        // exist yet, and that same manager is passed on.
        val reactInstanceManager: ReactInstanceManager = reactNativeHost.reactInstanceManager

        ReactNativeInitializer.initialize(this, reactInstanceManager)
    }
}
