/*
 * Opens the label-creation screen for one shipment. The shipment id comes from saved state first,
 * then from the intent's shipment_id extra, then from a query parameter on the intent's data URI.
 * This lets the screen be reached either by getIntent or by a deep link. Only on first creation is
 * the id passed to a new CreateLabelFragment placed in fragment_container_root; after recreation
 * the restored fragment is kept.
 */
package com.flipkart.seller.order.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.fragments.CreateLabelFragment;

public class CreateLabelActivity extends BaseActivity {

    private String shipmentId;

    public static Intent getIntent(Context context, String shipmentId) {
        Intent intent = new Intent(context, CreateLabelActivity.class);
        intent.putExtra("shipment_id", shipmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        // If neither the extra nor the URI parameter exists, shipmentId stays null and the
        // fragment below is still created with that null id.
        if(savedInstanceState!=null && savedInstanceState.containsKey("shipment_id")) {
            shipmentId = savedInstanceState.getString("shipment_id");
        } else if (getIntent() != null) {
            if(getIntent().hasExtra("shipment_id")) {
                shipmentId = getIntent().getStringExtra("shipment_id");
            } else if(getIntent().getData() != null) {
                shipmentId = getIntent().getData().getQueryParameter(getString(R.string.query_param_shipment_id));
            }
        } else {
            Logger.error("CreateLabelActivity", "Invalid state");
        }

        if (savedInstanceState == null) {
            CreateLabelFragment createShipmentLabelFragment = CreateLabelFragment.newInstance(shipmentId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, createShipmentLabelFragment, "CreateLabelFragment").commitAllowingStateLoss();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "CreateLabelActivity";
    }
}
