/*
 * Hosts an image section fragment for a draft, an FSN or a listing. It reads a draft id, FSN and
 * listing id from a deep link's query parameters, then from intent extras, which override them.
 * Each factory method sets one extra. The draft id wins over the FSN, which wins over the listing
 * id. The activity finishes when none is present. The chosen fragment is kept in imageFragment so
 * that back presses are offered to it first. On recreation the same reference is taken from the
 * fragment container.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.AbstractImagesSectionFragment;
import com.flipkart.seller.listing.fragments.DraftImageSectionFragment;
import com.flipkart.seller.listing.fragments.FsnImageSectionFragment;
import com.flipkart.seller.listing.fragments.ListingImageSectionFragment;

public class EasyListingImageActivity extends BaseActivity {
    private String draftId;
    private String fsn;
    private String listingId;

    /**
     * Assigned in onCreate, and looked up again from the fragment manager on recreation.
     */
    private AbstractImagesSectionFragment imageFragment;

    public static Intent getDraftIntent(Context context,String draftId){
        Intent intent = new Intent(context, EasyListingImageActivity.class);
        intent.putExtra("draft_id", draftId);
        return intent;
    }

    public static Intent getFSNIntent(Context context,String fsn){
        Intent intent = new Intent(context, EasyListingImageActivity.class);
        intent.putExtra("fsn", fsn);
        return intent;
    }

    public static Intent getListingIntent(Context context, String listingId){
        Intent intent = new Intent(context, EasyListingImageActivity.class);
        intent.putExtra("listing_id", listingId);
        return intent;
    }

    /**
     * The fragment gets the first chance at the back press; only when it returns false, or when no
     * image fragment exists, does the default back behaviour run.
     */
    @Override
    public void onBackPressed() {
        if(imageFragment == null || !imageFragment.handleBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        if(savedInstanceState == null){
            Intent intent = getIntent();
            if(intent != null){
                // Any of the three values may be null when its query parameter is missing.
                if(intent.getData() != null){
                    draftId = intent.getData().getQueryParameter(getString(R.string.query_param_draft_id));
                    fsn = intent.getData().getQueryParameter(getString(R.string.query_param_fsn));
                    listingId = intent.getData().getQueryParameter(getString(R.string.query_param_listing_id));
                }


                // Read after the link so extras override link values; for example a "fsn" extra
                // replaces a link's fsn parameter.
                if(intent.hasExtra("draft_id"))
                    draftId = intent.getStringExtra("draft_id");
                if(intent.hasExtra("fsn"))
                    fsn = intent.getStringExtra("fsn");
                if(intent.hasExtra("listing_id"))
                    listingId = intent.getStringExtra("listing_id");
            }


            // Precedence is draft, then FSN, then listing; with both draft_id and fsn present,
            // only the draft fragment is created.
            if(draftId != null){
                imageFragment = DraftImageSectionFragment.newInstance(draftId);
            } else if(fsn != null){
                imageFragment = FsnImageSectionFragment.newInstance(fsn);
            } else if(listingId != null){
                imageFragment = ListingImageSectionFragment.newInstance(listingId);
            }

            // Added without a tag; the restore branch below finds it by container id instead.
            if(imageFragment != null){
                Fragment fragment = imageFragment;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container_root,fragment)
                        .commitAllowingStateLoss();
            } else
                finish();
        } else {
            // A restored fragment of any other type leaves imageFragment null, so back presses
            // then use the default behaviour.
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container_root);
            if(restored instanceof AbstractImagesSectionFragment)
                imageFragment = (AbstractImagesSectionFragment) restored;
        }
    }

    @Override
    protected String getVolleyTag() {
        return "EasyListingImageActivity";
    }
}
