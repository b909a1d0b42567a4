/*
 * Opens a product list for one vertical and search term, taking its inputs from a deep link or
 * from extras set by getIntent. Extras override query values, and the activity closes itself when
 * the vertical or search term is missing. A missing title is derived from the vertical before the
 * fragment is added.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.StringUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.ListOfProductsInAVerticalFragment;

public class ListOfProductsInAVerticalActivity extends BaseActivity {

    /**
     * Query parameter names, read from resources once when the class loads.
     */
    private static final String vertical_param = ResourceUtils.getString(R.string.query_param_vertical);
    private static final String title_param = ResourceUtils.getString(R.string.query_param_title);
    private static final String search_term_param = ResourceUtils.getString(R.string.query_param_search_term);

    public  static Intent getIntent(Context context, String title, String vertical, String searchTerm){
        Intent intent = new Intent(context, ListOfProductsInAVerticalActivity.class).putExtra("title", title);
        intent.putExtra("vertical", vertical);
        intent.putExtra("search_term", searchTerm);
        return intent;
    }

    private  String vertical;
    private  String title;
    private  String searchTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_container);
        // On recreation nothing is read: the fragment manager restores the fragment, and these
        // fields stay null.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getData() != null) {
                    title = intent.getData().getQueryParameter(title_param);
                    vertical = intent.getData().getQueryParameter(vertical_param);
                    searchTerm = intent.getData().getQueryParameter(search_term_param);
                }
                // Extras are read after the query, so an extra replaces a query value of the same
                // name, even when the extra's value is null.
                if (intent.hasExtra("title")) {
                    title = intent.getStringExtra("title");
                }
                if (intent.hasExtra("vertical")) {
                    vertical = intent.getStringExtra("vertical");
                }
                if (intent.hasExtra("search_term")) {
                    searchTerm = intent.getStringExtra("search_term");
                }
            }
            // The fragment needs both values, so without either one the activity finishes before
            // any fragment is added.
            if (vertical == null || searchTerm == null) {
                finish();
                return;
            }
            if( title ==  null){
                // The title falls back to a readable form of the vertical, so a deep link without
                // a title still shows one.
                title = StringUtils.snakeCaseToHumanCaseCapitalizeFirstLetter(vertical);
            }
            Fragment f = ListOfProductsInAVerticalFragment.newInstance(title, vertical, searchTerm);
            getSupportFragmentManager().beginTransaction()
                    .replace( R.id.fragment_container_root, f, "ListOfProductsInAVerticalFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected String getVolleyTag() {
        return "ListOfProductsInAVerticalActivity";
    }
}
