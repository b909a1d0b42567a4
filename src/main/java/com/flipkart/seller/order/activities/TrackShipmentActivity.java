/*
 * Hosts shipment tracking for one tracking id, resolved from saved state, then from the
 * tracking_id extra, then from the deep-link URI's tracking id query parameter. A
 * TrackShipmentFragment is created on first launch and found again by tag after recreation. The
 * activity keeps that reference so Back is offered to the fragment first.
 */
package com.flipkart.seller.order.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.fragments.TrackShipmentFragment;

public class TrackShipmentActivity extends BaseActivity {

    private String trackingId;
    private TrackShipmentFragment fragment;

    /**
     * Packing the id in a Bundle still makes it an ordinary extra, so hasExtra and getStringExtra
     * in onCreate find it under tracking_id.
     */
    public static Intent getIntent(Context context, String trackingId) {
        Intent intent = new Intent(context, TrackShipmentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("tracking_id", trackingId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // If the fragment's onBackPressed returns true, it has consumed Back. A false result, or a
        // null reference when the tag lookup failed, runs the default behaviour.
        if (null != fragment) {
            if (!fragment.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        if (savedInstanceState != null && savedInstanceState.containsKey("tracking_id")) {
            trackingId = savedInstanceState.getString("tracking_id");
        } else if (getIntent() != null) {
            if (getIntent().hasExtra("tracking_id")) {
                trackingId = getIntent().getStringExtra("tracking_id");
            } else if (getIntent().getData() != null) {
                trackingId = getIntent().getData().getQueryParameter(getString(R.string.query_param_tracking_id));
            }
        } else {
            Logger.error("TrackShipmentActivity", "Invalid state");
        }

        // When no id was found, trackingId stays null and is still passed to the new fragment.
        if (savedInstanceState == null) {
            fragment = TrackShipmentFragment.newInstance(trackingId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, "TrackShipmentFragment").commitAllowingStateLoss();
        } else {
            fragment = (TrackShipmentFragment) getSupportFragmentManager().findFragmentByTag("TrackShipmentFragment");
        }
    }

    @Override
    protected String getVolleyTag() {
        return "TrackShipmentActivity";
    }
}
