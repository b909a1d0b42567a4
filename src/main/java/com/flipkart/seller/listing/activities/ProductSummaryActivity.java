/*
 * Entry screen for a product's summary. It shows a product-creation fragment for an existing draft
 * id or for a draft-creation request, an edit fragment for a listing id, or a search-and-sell
 * fragment for an fsn. The identifiers come from deep-link query parameters, then from factory
 * extras that override them, or, on recreation, from saved state written by onSaveInstanceState.
 * Unlike the sibling activities, it rebuilds the fragment on every creation.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.EditListingFragment;
import com.flipkart.seller.listing.fragments.ProductCreationFragment;
import com.flipkart.seller.listing.fragments.SearchAndSellFragment;
import com.flipkart.seller.listing.networking.requests.APIPutDraft;
import com.flipkart.seller.listing.networking.requests.APIPutDraft.PutDraftRequestModel;

public class ProductSummaryActivity extends BaseActivity {
    /**
     * Resolved once, when the class loads, from string resources, and public so other code can use
     * the same parameter names.
     */
    public static final String draftIdParam = ResourceUtils.getString(R.string.query_param_draft_id);
    public static final String listingIdParam = ResourceUtils.getString(R.string.query_param_listing_id);
    public static final String fsnParam = ResourceUtils.getString(R.string.query_param_fsn);
    private String draftId;
    private String listingId;
    /**
     * Carries a draft id and an fsn together; it is set only by the three-argument getDraftIntent
     * and is used when no plain draft id is present.
     */
    private APIPutDraft.PutDraftRequestModel draftRequest;
    private String fsn;

    private void replaceFragment(Fragment fragment, String fragmentTag) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, fragmentTag).commitAllowingStateLoss();
    }

    public static Intent getDraftIntent(Context context, String draftId) {
        return new Intent(context, ProductSummaryActivity.class).putExtra("draft_id", draftId);
    }

    /**
     * Wraps both values in a request model under create_draft instead of setting draft_id, so
     * onCreate takes the draftRequest branch, and this fsn does not fill the fsn field.
     */
    public static Intent getDraftIntent(Context context, String draftId, String fsn) {
        Intent intent = new Intent(context, ProductSummaryActivity.class);
        intent.putExtra("create_draft", new PutDraftRequestModel(draftId, fsn));
        return intent;
    }

    public static Intent getListingIntent(Context context, String listingId) {
        return new Intent(context, ProductSummaryActivity.class).putExtra("listing_id", listingId);
    }

    /**
     * Uses create_draft_fsn, which onCreate stores in the same fsn field that the URI's fsn
     * parameter fills.
     */
    public static Intent getSearchAndSellIntent(Context context, String fsn) {
        return new Intent(context, ProductSummaryActivity.class).putExtra("create_draft_fsn", fsn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // URI values are read first, and each extra below overrides its own field only
                // when present.
                if (intent.getData() != null) {
                    draftId = intent.getData().getQueryParameter(draftIdParam);
                    listingId = intent.getData().getQueryParameter(listingIdParam);
                    fsn = intent.getData().getQueryParameter(fsnParam);
                }
                if (intent.hasExtra("draft_id")) {
                    draftId = intent.getStringExtra("draft_id");
                }
                if (intent.hasExtra("create_draft")) {
                    draftRequest = (PutDraftRequestModel) intent.getSerializableExtra("create_draft");
                }
                if (intent.hasExtra("create_draft_fsn")) {
                    fsn = intent.getStringExtra("create_draft_fsn");
                }
                if (intent.hasExtra("listing_id")) {
                    listingId = intent.getStringExtra("listing_id");
                }

            }
        } else {
            // Restores from the keys written by onSaveInstanceState; any key skipped there because
            // its field was null reads back as null here.
            draftId = savedInstanceState.getString("draft_id");
            draftRequest = (PutDraftRequestModel) savedInstanceState.getSerializable("create_draft");
            fsn = savedInstanceState.getString("create_draft_fsn");
            listingId = savedInstanceState.getString("listing_id");
        }
        // Priority is draftId, then draftRequest, then listingId, then fsn. For example, a URI
        // with both draft and fsn parameters opens ProductCreationFragment for the draft. This
        // also runs after recreation, so a new fragment replaces the restored one.
        if (draftId != null) {
            replaceFragment(ProductCreationFragment.newInstance(draftId), "ProductCreationFragment");
        } else if (draftRequest != null) {
            replaceFragment(ProductCreationFragment.newInstance(draftRequest), "ProductCreationFragment");
        } else if (listingId != null) {
            replaceFragment(EditListingFragment.newInstance(listingId), "EditListingFragment");
        } else if (fsn != null) {
            replaceFragment(SearchAndSellFragment.newInstance(fsn), "SearchAndSellFragment");
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null fields are written, so the restore path sees null for anything that was
        // never set.
        if (draftId != null) {
            outState.putString("draft_id", draftId);
        }
        if (draftRequest != null) {
            outState.putSerializable("create_draft", draftRequest);
        }
        if (fsn != null) {
            outState.putString("create_draft_fsn", fsn);
        }
        if (listingId != null) {
            outState.putString("listing_id", listingId);
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ProductSummaryActivity";
    }
}
