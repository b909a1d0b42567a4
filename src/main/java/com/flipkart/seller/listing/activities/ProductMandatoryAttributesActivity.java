/*
 * Opens the mandatory-attributes form for a draft, an fsn or an existing listing by hosting the
 * fragment that matches the identifier it was given. The identifier is taken from deep-link query
 * parameters first and then overwritten by any factory extra with the same meaning. Draft wins
 * over fsn and fsn over listing; with no identifier the activity closes.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.DraftMandatoryAttributesFragment;
import com.flipkart.seller.listing.fragments.EditListingMandatoryAttributesFragment;
import com.flipkart.seller.listing.fragments.SearchAndSellMandatoryAttributesFragment;

public class ProductMandatoryAttributesActivity extends BaseActivity {
    private String draftId;
    private String fsn;
    private String listingId;

    /**
     * Each call swaps the container's content for the given fragment under a fixed tag.
     */
    private void replaceFragment(Fragment fragment, String fragmentTag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, fragmentTag).commitAllowingStateLoss();
    }

    public static Intent getDraftIntent(Context context, String draftId) {
        return new Intent(context, ProductMandatoryAttributesActivity.class).putExtra("draft_id", draftId);
    }

    public static Intent getFsnIntent(Context context, String fsn) {
        return new Intent(context, ProductMandatoryAttributesActivity.class).putExtra("fsn", fsn);
    }

    public static Intent getListingIntent(Context context, String listingId){ return  new Intent(context, ProductMandatoryAttributesActivity.class).putExtra("listing_id", listingId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        // Returning early on recreation keeps the fragment the fragment manager restored, so the
        // identifier fields remain null in that case.
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        if (intent != null) {
            // Query parameter names come from string resources, and the extras checked afterwards
            // take precedence over them.
            if (intent.getData() != null) {
                draftId = intent.getData().getQueryParameter(getString(R.string.query_param_draft_id));
                fsn = intent.getData().getQueryParameter(getString(R.string.query_param_fsn));
                listingId = intent.getData().getQueryParameter(getString(R.string.query_param_listing_id));
            }
            if (intent.hasExtra("draft_id")) {
                draftId = intent.getStringExtra("draft_id");
            }
            if (intent.hasExtra("fsn")) {
                fsn = intent.getStringExtra("fsn");
            }
            if (intent.hasExtra("listing_id")) {
                listingId = intent.getStringExtra("listing_id");
            }
        }
        // For example, an intent with URI draft id d1 and extra fsn f1 still opens the draft
        // fragment for d1.
        if (draftId != null) {
            replaceFragment(DraftMandatoryAttributesFragment.newInstance(draftId), "DraftMandatoryAttributesFragment");
        }
        else if(fsn != null){
            replaceFragment(SearchAndSellMandatoryAttributesFragment.newInstance(fsn), "SearchAndSellMandatoryAttributesFragment");
        }
        else if(listingId!= null){
            replaceFragment(EditListingMandatoryAttributesFragment.newInstance(listingId), "EditListingMandatoryAttributesFragment");
        }
        else {
            finish();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ProductMandatoryAttributesActivity";
    }
}
