package com.flipkart.seller.core.listeners;

import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.models.AppScreen;

/**
 * A host asked to switch to another top-level screen; a non-null category is reported to
 * analytics.
 */
public interface ScreenChangeListener {

    void requestScreenChange(AnalyticsCategory analyticsCategory, AppScreen appScreen);
}
