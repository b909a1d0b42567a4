/*
 * Hosts order search for an optional query. onCreate resolves searchQuery through loadSearchQuery,
 * adds an OrdersSearchFragment with it unless one with that tag already exists, and tints the
 * status bar. onSaveInstanceState writes the current query under search_query, which
 * loadSearchQuery reads back on recreation, so the query survives the activity being rebuilt.
 */
package com.flipkart.seller.order.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.fragments.OrdersSearchFragment;

public class OrdersSearchActivity extends BaseActivity {

    /**
     * Null means no query was supplied; the fragment is then created with null.
     */
    private String searchQuery = null;

    public static Intent getIntent(Context context, String searchQuery){
        Intent startActivityIntent = new Intent(context, OrdersSearchActivity.class);
        startActivityIntent.putExtra("search_query", searchQuery);
        return startActivityIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_sticky_appbar);

        loadSearchQuery(savedInstanceState);

        if (getSupportFragmentManager().findFragmentByTag("OrdersSearchFragment") == null) {
            OrdersSearchFragment fragment = OrdersSearchFragment.newInstance(searchQuery);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_main, fragment, "OrdersSearchFragment").commitAllowingStateLoss();
        }

        getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.theme_accent_disabled));
    }

    @Override
    protected String getVolleyTag() {
        return "OrdersSearchActivity";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();
            }catch(IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns false only when there is neither saved state nor an intent, which leaves searchQuery
     * null. Every other path returns true, even when no query was found.
     */
    private boolean loadSearchQuery(Bundle savedInstanceState) {
        if( savedInstanceState != null ) {
            // Saved state takes priority over the intent. A saved bundle without the key leaves
            // searchQuery unchanged, and the intent is not consulted.
            if(savedInstanceState.containsKey("search_query"))
                searchQuery = savedInstanceState.getString("search_query");
        } else {
            if(getIntent() == null)
                return false;

            // Recurses with the extras bundle, read as if it were saved state, so the extra must
            // use the same "search_query" key. Without that extra, the URI is read.
            if(getIntent().getExtras() != null && getIntent().getExtras().containsKey("search_query")) {
                loadSearchQuery(getIntent().getExtras());
            } else if (getIntent().getData() != null) {
                // With the search-term parameter present in the URI, its value becomes the query;
                // without it, getQueryParameter returns null.
                searchQuery = getIntent().getData().getQueryParameter(getString(R.string.query_param_search_term));
            }
        }

        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query is written even when null, so containsKey succeeds on recreation and the saved
        // value, null included, is used.
        outState.putString("search_query", searchQuery);
    }
}
