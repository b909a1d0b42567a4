/*
 * Hosts the screen for entering acknowledgement numbers for one shipment. onCreate resolves the
 * shipment id from saved state, the shipment_id extra or the deep-link URI's query parameter, in
 * that order. It then creates the fragment on first launch, or looks up the restored one by tag.
 * The fragment reference is kept so onBackPressed can let the fragment consume Back before the
 * activity handles it.
 */
package com.flipkart.seller.order.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.fragments.FillAcknowledgementFragment;

public class FillAcknowledgementNumbersActivity extends BaseActivity  {

    private String shipmentId;
    private FillAcknowledgementFragment fragment;

    /**
     * The id goes in through a Bundle, yet it lands under the same shipment_id extra key that
     * onCreate reads with hasExtra and getStringExtra.
     */
    public static Intent getIntent(Context context, String shipmentId) {
        Intent intent = new Intent(context, FillAcknowledgementNumbersActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("shipment_id", shipmentId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // If fragment.onBackPressed returns true, the fragment has handled Back and the activity
        // stays. A false result, or no fragment reference at all, falls through to the default
        // behaviour.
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

        if(savedInstanceState!=null && savedInstanceState.containsKey("shipment_id")) {
            shipmentId = savedInstanceState.getString("shipment_id");
        } else if (getIntent() != null) {
            if(getIntent().hasExtra("shipment_id")) {
                shipmentId = getIntent().getStringExtra("shipment_id");
            } else if(getIntent().getData() != null) {
                shipmentId = getIntent().getData().getQueryParameter(getString(R.string.query_param_shipment_id));
            }
        } else {
            Logger.error("FillAcknowledgementNumbersActivity", "Invalid shipment id");
        }

        if (savedInstanceState == null) {
            fragment = FillAcknowledgementFragment.newInstance(shipmentId);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, "FillAcknowledgementFragment").commitAllowingStateLoss();
        } else {
            // After recreation this tag lookup can return null if no fragment was restored, a case
            // onBackPressed tolerates.
            fragment = (FillAcknowledgementFragment)getSupportFragmentManager().findFragmentByTag("FillAcknowledgementFragment");
        }
    }

    @Override
    protected String getVolleyTag() {
        return "FillAcknowledgementNumbersActivity";
    }
}
