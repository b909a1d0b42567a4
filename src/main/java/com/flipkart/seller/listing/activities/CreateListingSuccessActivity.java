/*
 * Shows a success screen, either after a draft is submitted or after a search-and-sell listing is
 * created. The factory methods set a "source" extra, plus a "product_name" extra for search and
 * sell. onCreate reads both on first creation only. DRAFT_SUCCESS needs nothing more.
 * SEARCH_AND_SELL_SUCCESS also needs the product name. Any other combination finishes the
 * activity.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.CreateListingSuccessFragment;
import com.flipkart.seller.listing.fragments.DraftSubmittedSuccessFragment;

public class CreateListingSuccessActivity extends BaseActivity {
    /**
     * Private, so other classes build the intent through getDraftIntent or getSearchAndSellIntent
     * rather than naming a source themselves.
     */
    private enum Source{DRAFT_SUCCESS,SEARCH_AND_SELL_SUCCESS};
    private String productName;
    private Source source;

    /**
     * Sets only the source; the draft screen takes no product name.
     */
    public static Intent getDraftIntent(Context context){
        Intent intent = new Intent(context,CreateListingSuccessActivity.class);
        intent.putExtra("source", Source.DRAFT_SUCCESS);
        return intent;
    }

    public static Intent getSearchAndSellIntent(Context context,String productName){
        Intent intent = new Intent(context,CreateListingSuccessActivity.class);
        intent.putExtra("source",Source.SEARCH_AND_SELL_SUCCESS);
        intent.putExtra("product_name",productName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        // On recreation the restored fragment is kept and none of this runs.
        if(savedInstanceState == null){
            Intent intent = getIntent();
            if(intent != null && intent.hasExtra("product_name"))
                productName = intent.getStringExtra("product_name");
            if(intent != null && intent.hasExtra("source"))
                source = (Source)intent.getSerializableExtra("source");

            if(source != null){
                Fragment fragment = null;
                // Each branch returns after committing, so the finish below runs only when neither
                // branch matched.
                if(source.equals(Source.DRAFT_SUCCESS)){
                    fragment = DraftSubmittedSuccessFragment.newInstance();
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container_root,fragment,"DraftSubmittedSuccessFragment")
                            .commitAllowingStateLoss();
                    return;
                } else if(source.equals(Source.SEARCH_AND_SELL_SUCCESS) && productName != null) {
                    fragment = CreateListingSuccessFragment.newInstance(productName);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.fragment_container_root,fragment,"CreateListingSuccessFragment")
                            .commitAllowingStateLoss();
                    return;
                }
                finish();
            } else {
                finish();
            }
        }
    }

    @Override
    protected String getVolleyTag() {
        return "CreateListingSuccessActivity";
    }
}
