/*
 * Shows the detail for one shipment, optionally with a known OrderStatus. onCreate resolves the
 * shipment id and the status separately, each from saved state first and then from the intent; the
 * id can also come from a deep-link query parameter. It creates the ShipmentDetailFragment only
 * when none with its tag exists yet. onSaveInstanceState writes both values back, so a recreated
 * activity reads them from saved state rather than from the intent.
 */
package com.flipkart.seller.order.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.fragments.ShipmentDetailFragment;
import com.flipkart.seller.order.models.OrderStatus;

public class ShipmentDetailActivity extends BaseActivity {

    private String shipmentId;
    private OrderStatus status;

    /**
     * This overload is for callers that have no status; the status extra is then omitted and the
     * fragment receives null.
     */
    public static Intent getIntent(Context context, String shipmentId) {
        return getIntent(context, shipmentId, null);
    }

    public static Intent getIntent(Context context, String shipmentId, OrderStatus status) {
        Intent intent = new Intent(context, ShipmentDetailActivity.class);
        intent.putExtra("shipment_id", shipmentId);
        // OrderStatus is put as a Serializable extra and read back in onCreate with
        // getSerializableExtra and a cast, so both sides must use that same type.
        if (status != null)
            intent.putExtra("status", status);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        if (savedInstanceState != null && savedInstanceState.containsKey("shipment_id")) {
            shipmentId = savedInstanceState.getString("shipment_id");
        } else if (getIntent() != null) {
            if (getIntent().hasExtra("shipment_id")) {
                shipmentId = getIntent().getStringExtra("shipment_id");
            } else if (getIntent().getData() != null) {
                shipmentId = getIntent().getData().getQueryParameter(getString(R.string.query_param_shipment_id));
            }
        } else {
            Logger.error("ShipmentDetailActivity", "Invalid state");
        }

        // Status is optional and stays null when neither saved state nor the intent carries it.
        // The warning branch runs only when getIntent() returns null.
        if (savedInstanceState != null && savedInstanceState.containsKey("status")) {
            status = (OrderStatus) savedInstanceState.getSerializable("status");
        } else if (getIntent() != null) {
            if (getIntent().hasExtra("status")) {
                status = (OrderStatus) getIntent().getSerializableExtra("status");
            }
        } else {
            Logger.warn("ShipmentDetailActivity", "Order status not sent, only valid for order search");
        }

        if (getSupportFragmentManager().findFragmentByTag("ShipmentDetailFragment") == null) {
            ShipmentDetailFragment shipmentDetailFragment = ShipmentDetailFragment.newInstance(shipmentId, status);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, shipmentDetailFragment, "ShipmentDetailFragment").commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("shipment_id", shipmentId);
        // Status is saved only when set. When it is absent on recreation, onCreate falls back to
        // checking the intent extra, which for a null status holds none either.
        if (status != null)
            outState.putSerializable("status", status);
    }

    @Override
    protected String getVolleyTag() {
        return "ShipmentDetailActivity";
    }
}
