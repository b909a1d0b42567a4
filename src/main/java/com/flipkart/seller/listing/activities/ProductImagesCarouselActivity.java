/*
 * Shows a swipeable carousel of product images inside an empty container layout. Each of the three
 * static factories goes through buildIntent, which turns photo ids into absolute URLs and packs
 * the ids, titles, errors, start page and optional server data as extras; the factory then adds
 * one identifier key. onCreate reads those extras back into fields and hosts a
 * ProductImagesCarouselFragment, and only a draft launch passes the error list to it.
 * onSaveInstanceState writes the image list and start page under the same keys that onCreate
 * reads.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.fragments.ProductImagesCarouselFragment;
import com.flipkart.seller.core.image.contracts.ImageUrlGenerator;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.listing.R;

import java.util.ArrayList;

public class ProductImagesCarouselActivity extends BaseActivity {
    /**
     * Shared by every launch; buildIntent calls it once per photo id and passes the same second
     * argument, 2, for every id.
     */
    private static ImageUrlGenerator imageUrlGenerator = new DefaultImageUrlGenerator();
    /**
     * List of image filds
     */
    private ArrayList<String> productImages;

    /**
     * Int index of initial position of the pager
     */
    private int initiallySelectedPage;
    /**
     * Set only when the launch bundle carries draft_id, and its presence chooses the fragment
     * variant that receives the error list.
     */
    private String draftId;
    /**
     * Read only on the draft branch of onCreate, because the fsn and listing factories pass null
     * and so never add the server_data key.
     */
    private String serverData;
    /**
     * Holds the raw ids, stored without the URL conversion that productImages goes through.
     */
    private ArrayList<String> productImagesIds;
    private ArrayList<ProductImageError> productImageErrors;
    private ArrayList<String> titles;

    /**
     * Generates a new intent for image Carousel
     * @param context activity context
     * @param productImages List of image fileds
     * @param initiallySelectedPage Int index of initial position of the pager
     * @return constructed Intent object
     */
    private static Intent buildIntent(Context context, ArrayList<String> productImages, ArrayList<String> productImagesIds, ArrayList<String> titles, ArrayList<ProductImageError> productImageErrors, int initiallySelectedPage, String serverData) {
        Intent intent = new Intent(context, ProductImagesCarouselActivity.class);
        // A null list leaves extra_product_images out entirely, so the receiver reads null rather
        // than an empty list, while an empty input list yields an empty URL list. Each ArrayList
        // goes in through the Serializable overload of putExtra, which is why onCreate reads them
        // back with getSerializable.
        if(productImages!= null) {
            ArrayList<String> absoluteURLs = new ArrayList<>();
            for (String photoId : productImages) {
                String absoluteURL = imageUrlGenerator.generateUrl(photoId, 2);
                absoluteURLs.add(absoluteURL);
            }
            intent.putExtra("extra_product_images", absoluteURLs);
        }
        // Put even when null, unlike the other lists, so the key is then present with a null
        // value.
        intent.putExtra("extra_product_images_id", productImagesIds);
        intent.putExtra("extra_initially_selected_page", initiallySelectedPage);
        if(serverData != null) {
            intent.putExtra("server_data", serverData);
        }
        if(titles != null){
            intent.putExtra("title", titles);
        }
        if(productImageErrors!= null) {
            intent.putExtra("extra_product_image_errors", productImageErrors);
        }
        return intent;
    }

    /**
     * The only factory that forwards serverData; the draft_id extra it adds is what onCreate
     * checks to pick the fragment variant that shows errors.
     */
    public static Intent getDraftIntent(Context context, String draftId, ArrayList<String> productImages, ArrayList<String> productImagesIds, ArrayList<String> titles, ArrayList<ProductImageError> productImageErrors , int initiallySelectedPage, String serverData) {
        Intent intent = buildIntent(context, productImages, productImagesIds, titles, productImageErrors, initiallySelectedPage, serverData);
        intent.putExtra("draft_id", draftId);
        return intent;
    }

    /**
     * Passes null server data, so server_data is absent. onCreate does not read the fsn extra, so
     * this launch takes the non-draft fragment path.
     */
    public static Intent getFsnIntent(Context context, String fsn, ArrayList<String> productImages, ArrayList<String> productImagesIds, ArrayList<String> titles, ArrayList<ProductImageError> productImageErrors , int initiallySelectedPage) {
        Intent intent = buildIntent(context, productImages, productImagesIds, titles, productImageErrors, initiallySelectedPage, null);
        intent.putExtra("fsn", fsn);
        return intent;
    }

    /**
     * Also takes the non-draft path in onCreate, because only draft_id switches the branch.
     */
    public static Intent getListingIntent(Context context, String listingId , ArrayList<String> productImages, ArrayList<String> productImagesIds, ArrayList<String> titles, ArrayList<ProductImageError> productImageErrors,  int initiallySelectedPage) {
        Intent intent = buildIntent(context, productImages, productImagesIds, titles, productImageErrors, initiallySelectedPage, null);
        intent.putExtra("listing_id", listingId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        Bundle bundle = null;
        // Intent extras are used whenever an intent exists; the saved state is consulted only if
        // getIntent returns null.
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        } else if (savedInstanceState != null) {
            bundle = savedInstanceState;
        }

        // With neither source there is nothing to show, so the activity finishes at once.
        if (bundle != null) {
            draftId = bundle.getString("draft_id");
            productImages = (ArrayList<String>) bundle.getSerializable("extra_product_images");
            productImagesIds = (ArrayList<String>) bundle.getSerializable("extra_product_images_id");
            titles = (ArrayList<String>) bundle.getSerializable("title");
            productImageErrors = (ArrayList<ProductImageError>) bundle.getSerializable("extra_product_image_errors");
            // getInt returns 0 when the key is absent, so the carousel then opens on the first
            // image.
            initiallySelectedPage = bundle.getInt("extra_initially_selected_page");
            // For example, a draft launch with images [a, b] and errors [e] gives the fragment
            // both lists, while an fsn launch with the same data drops the error list.
            if(draftId!= null) {
                serverData = bundle.getString("server_data");
                Fragment fragment = ProductImagesCarouselFragment.newInstance(productImages,titles,productImageErrors, initiallySelectedPage);
                // commitAllowingStateLoss lets the transaction run even after state has been
                // saved, at the cost that the change may not survive a restore.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment).commitAllowingStateLoss();
            }else{
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, ProductImagesCarouselFragment.newInstance(productImages, titles, initiallySelectedPage)).commitAllowingStateLoss();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that onCreate reads, so a saved bundle can feed it directly.
        outState.putSerializable("extra_product_images", productImages);
        outState.putInt("extra_initially_selected_page", initiallySelectedPage);
    }

    @Override
    protected String getVolleyTag() {
        return "ProductImagesCarouselActivity";
    }
}
