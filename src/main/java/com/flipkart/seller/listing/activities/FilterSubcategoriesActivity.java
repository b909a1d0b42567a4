/*
 * Shows a single subcategories fragment built from the vertical trees in the launch intent, and
 * lets that fragment handle back presses before the activity does.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.FilterSubcategoriesFragment;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse;

import java.io.Serializable;
import java.util.List;

public class FilterSubcategoriesActivity extends BaseActivity {

    public FilterSubcategoriesFragment subcategoriesFragment;

    /**
     * The list is cast to Serializable to fit in the bundle, so a list whose class is not
     * Serializable fails here with ClassCastException.
     */
    public static Intent getIntent(Context context, List<VerticalSearchResponse.VerticalTree> verticalTrees){
        Bundle bundle = new Bundle();
        bundle.putSerializable("vertical_trees",(Serializable)verticalTrees);
        Intent intent = new Intent(context, FilterSubcategoriesActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The fragment is asked first: when its onBackPressed returns true the press is consumed.
     * Otherwise, or when there is no fragment, the activity handles back as usual.
     */
    @Override
    public void onBackPressed() {
        if (subcategoriesFragment != null) {
            if (!subcategoriesFragment.onBackPressed())
                super.onBackPressed();
        } else
            super.onBackPressed();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_content_clear_white_24dp);
        }
        // On first creation the fragment receives the whole extras bundle. On recreation the
        // fragment manager has already restored it, so it is looked up by the same tag used when
        // adding it.
        if (savedInstanceState == null) {
            subcategoriesFragment = FilterSubcategoriesFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container_root, subcategoriesFragment, "FilterSubcategoriesFragment")
                    .commitAllowingStateLoss();
        } else {
            subcategoriesFragment = (FilterSubcategoriesFragment) getSupportFragmentManager().findFragmentByTag("FilterSubcategoriesFragment");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed, so the fragment can consume it too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getVolleyTag() {
        return "FilterSubcategoriesActivity";
    }
}
