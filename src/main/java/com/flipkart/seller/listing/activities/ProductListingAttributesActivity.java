/*
 * Routes to one of three attribute-editing fragments, chosen by which identifier launched the
 * screen: a draft id, an fsn or a listing id. Identifiers come from the query parameters of a
 * deep-link URI or from the extras set by the static factories, and extras override the URI. The
 * first non-null identifier, checked in the order draft, fsn, listing, picks the fragment; if
 * there is none, the activity finishes.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.DraftListingAttributesFragment;
import com.flipkart.seller.listing.fragments.EditListingIdentifierAttributesFragment2;
import com.flipkart.seller.listing.fragments.SearchAndSellListingAttributesFragment;

public class ProductListingAttributesActivity extends BaseActivity {
    private String draftId;
    private String fsn;
    private String listingId;

    /**
     * The tag lets the hosted fragment be found later by name, and replace discards whatever the
     * container held before.
     */
    private void replaceFragment(Fragment fragment, String fragmentTag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, fragmentTag).commitAllowingStateLoss();
    }

    public static Intent getDraftIntent(Context context, String draftId) {
        return new Intent(context, ProductListingAttributesActivity.class).putExtra("draft_id", draftId);
    }

    public static Intent getFsnIntent(Context context, String fsn) {
        return new Intent(context, ProductListingAttributesActivity.class).putExtra("fsn", fsn);
    }

    public static Intent getListingIntent(Context context, String listingId){
        return new Intent(context, ProductListingAttributesActivity.class).putExtra("listing_id", listingId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        // On recreation the fragment manager restores the existing fragment, so nothing is re-read
        // and the identifier fields stay null.
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        if (intent != null) {
            // URI values are read first so that a matching extra, checked below, overwrites them.
            // hasExtra guards each extra so that a missing one leaves the URI value in place.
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
        // For example, a URI with both fsn and listing_id opens the search-and-sell fragment, and
        // the listing id is not used.
        if (draftId != null) {
            replaceFragment(DraftListingAttributesFragment.newInstance(draftId), "DraftListingAttributesFragment");
        }
        else if (fsn != null) {
            replaceFragment(SearchAndSellListingAttributesFragment.newInstance(fsn), "SearchAndSellListingAttributesFragment");
        }
        else if(listingId!= null){
            replaceFragment(EditListingIdentifierAttributesFragment2.newInstance(listingId),"EditListingIdentifierAttributesFragment");
        }
        else {
            finish();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ProductListingAttributesActivity";
    }
}
