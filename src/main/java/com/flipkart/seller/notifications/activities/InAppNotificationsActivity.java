/*
 * Hosts the in-app notifications list. The activity inflates a sticky-app-bar layout and adds the
 * notifications fragment into container_main under a fixed tag. As a SectionAttachListener, it
 * sets its action bar title to whatever title the fragment reports through onSectionAttached.
 */
package com.flipkart.seller.notifications.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.interfaces.SectionAttachListener;
import com.flipkart.seller.notifications.fragments.InAppNotificationsFragment;

public class InAppNotificationsActivity extends BaseActivity implements SectionAttachListener {
    public static Intent getInAppNotificationsIntent(Context context) {
        return new Intent(context, InAppNotificationsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_sticky_appbar);

        // Checking the tag first keeps a fragment the system restored after recreation, instead of
        // stacking a second one on top.
        if (getSupportFragmentManager().findFragmentByTag("InAppNotificationsFragment") == null) {
            InAppNotificationsFragment inAppNotificationFragment = InAppNotificationsFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.container_main, inAppNotificationFragment, "InAppNotificationsFragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "InAppNotificationsActivity";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app bar's home button acts as Back. An IllegalStateException from onBackPressed,
        // which can arise once state has been saved, is printed rather than allowed to crash the
        // screen.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSectionAttached(CharSequence title) {
        setActionBartitle(title);
    }
}
