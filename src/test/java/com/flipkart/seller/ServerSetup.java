package com.flipkart.seller;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;

import com.flipkart.seller.init.FkAppStartup;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.server.SellerServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the server stand-in on 127.0.0.1 and points the app's own setting at it; runs the main looper. */
public final class ServerSetup {

    private ServerSetup() {
    }

    /**
     * The app (FkAppStartup, as the manifest names it) on a device whose API setting already points at the
     * server stand-in when the app starts (seed: -Dseed, else the sample), so that what the start computes
     * from the setting (the analytics batch endpoint) reaches the server too.
     */
    public static class ConfiguredDevice extends FkAppStartup {
        public static SellerServer server;

        @Override
        public void onCreate() {
            try {
                server = start(System.getProperty("seed", "stubs/seed.json"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    public static SellerServer start(String seed) throws IOException {
        SellerServer server = SellerServer.start(new File(seed), new File("src/main/res"), 0);
        // a device has an id (the hashed device id and the register checksum rest on it); Robolectric's is null
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e11e4a0d3v1ce");
        // the device has Google Play services, as the app expects
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
        // written to the settings file that PreferenceManager reads, as on a device set up before the app starts
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceManager.PreferenceCategory.APP_PREFS.getVal(), Context.MODE_PRIVATE).edit()
                .putString(PreferenceManager.PreferenceFeatures.APP_URL.getVal(), server.getUrl())
                .putString(PreferenceManager.PreferenceFeatures.API_VERSION.getVal(), server.getApiVersion()).commit();
        return server;
    }

    /** Lets the main looper run, its clock too (Volley answers arrive from its own threads), until done, or for at most millis. */
    public static boolean loopUntil(BooleanSupplier done, long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }
}
