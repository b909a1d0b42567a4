/*
 * Shows a sample image with a title and two guideline texts by hosting a SampleImageFragment. The
 * static getIntent packs the four strings plus an optional bundle of extra data, and onCreate
 * copies them into fields and builds the fragment only on first creation. The fields are written
 * to saved state and read back on recreation, while the fragment the fragment manager restored
 * stays in place.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.SampleImageFragment;

public class SampleImageActivity extends BaseActivity {

    /**
     * Key for the nested bundle, read from a string resource when the class loads; getIntent,
     * onCreate and onSaveInstanceState must all use it.
     */
    private static final String intentExtrasBundleKey = ResourceUtils.getString(R.string.intent_extras_bundle);
    private String title;
    private String primaryGuideline;
    private String secondaryGuideline;
    private String imageUrl;
    /**
     * Passed through to the fragment unchanged, and null if the caller supplied none.
     */
    private Bundle extrasBundle;

    public static Intent getIntent(Context context, String title, String primaryGuideline, String secondaryGuideline, String imageUrl, Bundle intentExtras) {
        Intent intent = new Intent(context, SampleImageActivity.class).putExtra("title", title);
        intent.putExtra("KEY_PRIMARY_GUIDELINE", primaryGuideline);
        intent.putExtra("KEY_SECONDARY_GUIDELINE", secondaryGuideline);
        intent.putExtra("KEY_IMAGE_URL", imageUrl);
        intent.putExtra(intentExtrasBundleKey, intentExtras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        if (savedInstanceState == null && getIntent() != null) {
            Intent intent = getIntent();
            title = intent.getStringExtra("title");
            primaryGuideline = intent.getStringExtra("KEY_PRIMARY_GUIDELINE");
            secondaryGuideline = intent.getStringExtra("KEY_SECONDARY_GUIDELINE");
            imageUrl = intent.getStringExtra("KEY_IMAGE_URL");
            extrasBundle = intent.getBundleExtra(intentExtrasBundleKey);
            // Reads the extras again rather than using the fields just set, but both hold the same
            // values.
            SampleImageFragment fragment = SampleImageFragment.newInstance(getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("KEY_PRIMARY_GUIDELINE"),
                    getIntent().getStringExtra("KEY_SECONDARY_GUIDELINE"),
                    getIntent().getStringExtra("KEY_IMAGE_URL"),
                    extrasBundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, "SampleImageScreen").commitAllowingStateLoss();
        } else if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            primaryGuideline = savedInstanceState.getString("KEY_PRIMARY_GUIDELINE");
            secondaryGuideline = savedInstanceState.getString("KEY_SECONDARY_GUIDELINE");
            imageUrl = savedInstanceState.getString("KEY_IMAGE_URL");
            extrasBundle = savedInstanceState.getBundle(intentExtrasBundleKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Fields are stored before the call to super, under the same keys that onCreate reads.
        outState.putString("title", title);
        outState.putString("KEY_PRIMARY_GUIDELINE", primaryGuideline);
        outState.putString("KEY_SECONDARY_GUIDELINE", secondaryGuideline);
        outState.putString("KEY_IMAGE_URL", imageUrl);
        outState.putBundle(intentExtrasBundleKey, extrasBundle);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getVolleyTag() {
        return "SampleImageActivity";
    }
}
