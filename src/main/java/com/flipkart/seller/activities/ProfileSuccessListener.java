/*
 * Handles a fresh or cached profile response the same way: the metadata always reaches the session
 * singleton, while the drawer is touched only if the activity is still usable.
 */
package com.flipkart.seller.activities;

import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;

import java.lang.ref.WeakReference;

/**
 * Stores the fetched seller metadata in the session and shows the seller in MainActivity's drawer.
 */
public class ProfileSuccessListener implements ResponseListener<SellerProfileResponse> {

    /**
     * Weak, so a late response does not keep a closed MainActivity in memory.
     */
    private final WeakReference<MainActivity> activity;

    public ProfileSuccessListener(MainActivity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void onResponse(SellerProfileResponse response) {
        // Stored before any activity check, so the session gets the metadata even when the screen
        // is gone.
        SellerSessionManager.getInstance().setSellerMetadata(response.getMetadata());
        MainActivity mainActivity = activity.get();
        // Any failed guard skips the drawer update: activity collected or finishing, no drawer
        // fragment, or a response without a profile.
        if (mainActivity != null && !mainActivity.isFinishing() && mainActivity.getNavigationDrawerFragment() != null
                && response.getProfile() != null) {
            mainActivity.getNavigationDrawerFragment().showSeller(response.getProfile().getUserName(), response.getSellerId());
        }
    }

    @Override
    public void onCachedResponse(SellerProfileResponse response) {
        // A cached response updates session and drawer just like a network one.
        onResponse(response);
    }
}
