/*
 * Opens the identifier-attributes screen for a draft, a product by fsn, or an existing listing,
 * choosing one fragment from whichever id is present. The ids come from a deep-link query and from
 * extras set by the three factory methods, and the extras take precedence. With no id at all, the
 * activity finishes.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.DraftIdentifierAttributesFragment;
import com.flipkart.seller.listing.fragments.EditListingIdentifierAttributesFragment;
import com.flipkart.seller.listing.fragments.SearchAndSellIdentifierAttributesFragment;

public class ProductIdentifierAttributesActivity extends BaseActivity {

    private String draftId;
    private String fsn;
    private String listingId;

    /**
     * All three screens share one container, each added under its own tag; commitAllowingStateLoss
     * lets the commit go ahead even after state is saved.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container_root, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * Each factory sets only one id, so the fragment chosen in onCreate is fixed by which factory
     * was used.
     */
    public static Intent getDraftIntent(Context context, String draftId) {
        return new Intent(context, ProductIdentifierAttributesActivity.class).putExtra("draft_id", draftId);
    }

    public static Intent getFsnIntent(Context context, String fsn) {
        return new Intent(context, ProductIdentifierAttributesActivity.class).putExtra("fsn", fsn);
    }

    public static Intent getListingIntent(Context context, String listingId) {
        return new Intent(context, ProductIdentifierAttributesActivity.class).putExtra("listing_id", listingId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        // On recreation the fragment manager restores the chosen fragment, so the ids are not read
        // again and stay null.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    draftId = intent.getData().getQueryParameter(getString(R.string.query_param_draft_id));
                    fsn = intent.getData().getQueryParameter(getString(R.string.query_param_fsn));
                    listingId = intent.getData().getQueryParameter(getString(R.string.query_param_listing_id));
                }
                // Extras are read after the query, so an extra replaces a query value of the same
                // name.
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
            // Precedence when several ids are present is draft, then fsn, then listing id; for
            // example, a link with both a draft id and a listing id opens the draft screen.
            if (draftId != null) {
                replaceFragment(DraftIdentifierAttributesFragment.newInstance(draftId), "DraftIdentifierAttributesFragment");
            } else if (fsn != null) {
                replaceFragment(SearchAndSellIdentifierAttributesFragment.newInstance(fsn), "SearchAndSellIdentifierAttributesFragment");
            } else if (listingId != null) {
                replaceFragment(EditListingIdentifierAttributesFragment.newInstance(listingId), "EditListingIdentifierAttributesFragment");
            } else {
                // With no id there is nothing to show, so the activity closes without adding a
                // fragment.
                finish();
            }
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ProductIdentifierAttributesActivity";
    }
}
