/*
 * Opens the settlement calculator for either a listing id or an FSN. The ids are read first from a
 * deep link's query parameters, then from intent extras, which override them. The fragment is
 * created only on first creation. When both ids are present, the listing id is used. When neither
 * is present, the activity finishes.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.SettlementCalculatorFragment;

public class CommissionCalculatorActivity extends BaseActivity {
    /**
     * Both parameter names are resolved once, when the class loads, through ResourceUtils.
     */
    public static final String listingIdParam = ResourceUtils.getString(R.string.query_param_listing_id);
    public static final String fsnParam = ResourceUtils.getString(R.string.query_param_fsn);

    private String listingId;
    private String fsnId;

    /**
     * Carries the listing id in the "listing_id" extra, which onCreate reads after any link value.
     */
    public static Intent getEditListingIntentFromProductSummary(Context context,String listingId){
        Intent intent = new Intent(context, CommissionCalculatorActivity.class);
        intent.putExtra("listing_id", listingId);
        return intent;
    }

    /**
     * Carries the FSN in the "fsn_id" extra.
     */
    public static Intent getSearchAndSellIntentFromProductSummary (Context context,String fsnId){
        Intent intent = new Intent(context, CommissionCalculatorActivity.class);
        intent.putExtra("fsn_id", fsnId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        if (savedInstanceState == null ) {
            Intent intent = getIntent();
            // Both ids come from the link's query; either may be null when its parameter is
            // absent.
            if (intent != null && intent.getData() != null) {
                this.listingId = intent.getData().getQueryParameter(listingIdParam);
                this.fsnId = intent.getData().getQueryParameter(fsnParam);
            }
            // Extras are read after the link so they override it; each is checked separately
            // because the intent may carry either one.
            if(intent != null && intent.hasExtra("listing_id")) {
                this.listingId = intent.getStringExtra("listing_id");
            }
            if(intent != null && intent.hasExtra("fsn_id")) {
                this.fsnId = intent.getStringExtra("fsn_id");
            }
            // The listing id takes precedence; for example a link with both listing id and FSN
            // opens the listing-id calculator and ignores the FSN.
            if(listingId!=null){
                SettlementCalculatorFragment settlementCalculatorFragment= SettlementCalculatorFragment.newInstancebyListingID(listingId);
                getSupportFragmentManager().
                        beginTransaction()
                        .replace(R.id.fragment_container_root, settlementCalculatorFragment, "SettlementCalculatorFragment")
                        .commitAllowingStateLoss();
            }else if(fsnId!=null){
                // Reached only when there is no listing id, so the calculator is built from the
                // FSN.
                Fragment fragment = SettlementCalculatorFragment.newInstancebyFSNID(fsnId);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container_root, fragment, "SettlementCalculatorFragment")
                        .commitAllowingStateLoss();
            }else
                finish();
        }


    }

    @Override
    protected String getVolleyTag() {

        return "CommissionCalculatorActivity";
    }
}
