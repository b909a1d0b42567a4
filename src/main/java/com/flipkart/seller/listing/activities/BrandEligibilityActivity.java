/*
 * Hosts BrandEligibilityFragment for the vertical name passed in the "vertical" extra, which
 * getIntent sets. The fragment is added only on first creation. On recreation the fragment manager
 * restores it instead. When no vertical is present, the activity finishes straight away.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.BrandEligibilityFragment;

public class BrandEligibilityActivity extends BaseActivity {

    private String verticalName;

    public static Intent getIntent(Context context,String verticalname){
        Intent intent = new Intent(context, BrandEligibilityActivity.class);
        intent.putExtra("vertical", verticalname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);

        // Skipped on recreation so a second fragment is not added over the restored one.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                if(intent.hasExtra("vertical")) {
                    verticalName = intent.getStringExtra("vertical");
                }
            }

            // A missing or null "vertical" extra leaves verticalName null and closes the activity.
            if(verticalName != null){
                Fragment fragment = BrandEligibilityFragment.newInstance(verticalName);
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.fragment_container_root, fragment, "BrandEligibilityFragment")
                        .commitAllowingStateLoss();
            } else
                finish();

        }
    }

    @Override
    protected String getVolleyTag() {
        return "BrandEligibilityActivity";
    }
}
