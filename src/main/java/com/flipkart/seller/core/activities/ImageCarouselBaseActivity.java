/*
 * Shows product images full screen in a swipeable carousel. The static getIntent builders turn
 * image names into URLs with the shared generator and put them in the intent, along with optional
 * titles and a start page. onCreate reads the same three keys back and puts
 * ProductImagesCarouselFragment into the empty container layout. onSaveInstanceState writes those
 * keys again; onCreate reads them from saved state only when there is no intent.
 */
package com.flipkart.seller.core.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.fragments.ProductImagesCarouselFragment;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.image.contracts.ImageUrlGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageCarouselBaseActivity extends BaseActivity {

    private static final String tag = ImageCarouselBaseActivity.class.getSimpleName();

    /**
     * One static generator shared by every getIntent call.
     */
    private static ImageUrlGenerator imageUrlGenerator = new DefaultImageUrlGenerator();

    private int initiallySelectedPage;
    private ArrayList<String> productImages;
    private ArrayList<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        Bundle extras = null;
        // On recreation getIntent() still returns the launching intent, so saved state is used
        // only when it is null.
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        } else if (savedInstanceState != null) {
            extras = savedInstanceState;
        }
        if (extras != null) {
            productImages = (ArrayList<String>) extras.getSerializable("extra_product_images");
            titles = (ArrayList<String>) extras.getSerializable("title");
            // With no page extra getInt returns 0, so the carousel opens on the first image.
            initiallySelectedPage = extras.getInt("extra_initially_selected_page");

            Fragment imageCarouselFragment = ProductImagesCarouselFragment.newInstance(productImages, titles, initiallySelectedPage);
            // replace rather than add keeps recreation from stacking a second fragment;
            // commitAllowingStateLoss does not throw if state has already been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, imageCarouselFragment).commitAllowingStateLoss();
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onCreate reads, so saved state can stand in for intent extras.
        outState.putSerializable("extra_product_images", productImages);
        outState.putSerializable("title", titles);
        outState.putInt("extra_initially_selected_page", initiallySelectedPage);
    }

    public static Intent getIntent(Context packageContext, List<String> productImages, int initialPosition) {
        // Without titles the extra holds null, and onCreate passes null titles to the fragment.
        return getIntent(packageContext,productImages,null,initialPosition);
    }

    public static Intent getIntent(Context packageContext, List<String> productImages, List<String> titles, int initialPosition) {
        Intent intent = new Intent(packageContext, ImageCarouselBaseActivity.class);
        // A null list leaves the images extra absent, and the fragment receives null. Otherwise
        // each name becomes a URL through generateUrl with the fixed argument 2, in the same
        // order.
        if (productImages != null) {
            ArrayList<String> tempProductImagesUrls = new ArrayList<>();
            for (String productImageName: productImages) {
                tempProductImagesUrls.add(imageUrlGenerator.generateUrl(productImageName , 2));
            }
            intent.putExtra("extra_product_images", tempProductImagesUrls);
        }
        intent.putExtra("extra_initially_selected_page", initialPosition);
        // The cast lets the list travel as one Serializable extra, matching the getSerializable
        // read in onCreate.
        intent.putExtra("title", (Serializable) titles);
        return intent;
    }

    @Override
    protected String getVolleyTag() {
        return tag;
    }

}
