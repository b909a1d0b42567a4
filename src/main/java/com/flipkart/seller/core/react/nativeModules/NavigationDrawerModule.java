/*
 * Lets the JS layer open, close and query a navigation drawer hosted by native UI. The
 * DrawerLayout and drawer child view are static fields that setNavigationDrawer fills in, so every
 * instance of this module acts on the same drawer. Until that call, open and close do nothing and
 * isDrawerOpen returns false. Open and close are posted to the UI thread, while isDrawerOpen
 * answers JS synchronously.
 */
package com.flipkart.seller.core.react.nativeModules;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * It is used by JS layer to open and close the navigation drawer. It also enables to query whether drawer is
 * open or not.
 *
 * @see com.facebook.react.bridge.ReactContextBaseJavaModule
 */
public class NavigationDrawerModule extends ReactContextBaseJavaModule {
    private static String TAG = NavigationDrawerModule.class.getSimpleName();
    /**
     * Static and null until setNavigationDrawer runs; the null checks below depend on this.
     */
    private static DrawerLayout mDrawerLayout;
    private static View mFragmentContainerView;

    public NavigationDrawerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The second argument is the drawer child that openDrawer, closeDrawer and isDrawerOpen pass
     * to DrawerLayout.
     */
    public static void setNavigationDrawer(DrawerLayout drawerLayout, View fragmentContainerView) {
        mDrawerLayout = drawerLayout;
        mFragmentContainerView = fragmentContainerView;
    }

    @ReactMethod
    public void closeDrawer() {
        // DrawerLayout is changed only on the UI thread; the null check inside run reads the field
        // when the task executes.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout != null)
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
            }
        });
    }

    @Override
    public String getName() {
        // JS looks the module up by this simple class name.
        return TAG;
    }

    /**
     * Blocking synchronous, so JS gets the boolean as a direct return value instead of through a
     * callback or promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isDrawerOpen() {
        return (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView));
    }

    @ReactMethod
    public void openDrawer() {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawerLayout != null)
                    mDrawerLayout.openDrawer(mFragmentContainerView);
            }
        });
    }
}
