/*
 * Opens the variants screen for a single fsn, taken from a deep-link query parameter or from the
 * fsn extra, with the extra taking precedence. Without an fsn it finishes at once, and on
 * recreation it returns early and keeps the restored fragment.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.ProductVariantsFragment;

public class ProductVariantsActivity extends BaseActivity {
    private String fsn;
    public static Intent getFsnIntent(Context context, String fsn) {
        return new Intent(context, ProductVariantsActivity.class).putExtra("fsn", fsn);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        if (savedInstanceState != null) return;
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                fsn = intent.getData().getQueryParameter(getString(R.string.query_param_fsn));
            }
            if (intent.hasExtra("fsn")) {
                fsn = intent.getStringExtra("fsn");
            }
        }
        // newInstanceByFsn builds the fragment for this fsn, and the tag lets it be looked up
        // later.
        if (fsn != null) {
            ProductVariantsFragment fragment = ProductVariantsFragment.newInstanceByFsn(fsn);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, "ProductVariantsFragment").commitAllowingStateLoss();
        } else {
            finish();
        }
    }
    @Override
    protected String getVolleyTag() {
        return "ProductVariantsActivity";
    }
}
