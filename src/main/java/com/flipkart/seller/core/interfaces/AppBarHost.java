package com.flipkart.seller.core.interfaces;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A parent fragment that owns the app bar its child lists scroll under.
 */
public interface AppBarHost {

    AppBarLayout getAppBarLayout();
}
