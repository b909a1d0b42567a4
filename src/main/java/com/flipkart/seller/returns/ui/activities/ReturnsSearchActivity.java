/*
 * Hosts the returns search fragment and keeps the search query across recreation. onCreate
 * resolves the query through loadSearchQuery, creates the fragment with it only when no fragment
 * with its tag exists, and tints the status bar. onSaveInstanceState writes the query back under
 * the key that loadSearchQuery reads first.
 */
package com.flipkart.seller.returns.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.returns.R;
import com.flipkart.seller.returns.views.fragments.ReturnsSearchFragment;

public class ReturnsSearchActivity extends BaseActivity {

    private String searchQuery = null;

    /**
     * The order of sources is saved state, then the intent's search_query extra, then the query
     * parameter of the intent's data URI. The extras branch recurses with the extras bundle, which
     * is non-null and holds the key, so it lands in the first branch and reads the extra. It
     * returns false only when there is neither saved state nor an intent. onCreate ignores the
     * result, and searchQuery stays null in that case.
     */
    private boolean loadSearchQuery(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("search_query")) {
                searchQuery = savedInstanceState.getString("search_query");
            }
        } else if (getIntent() == null) {
            return false;
        } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("search_query")) {
            loadSearchQuery(getIntent().getExtras());
        } else if (getIntent().getData() != null) {
            searchQuery = getIntent().getData().getQueryParameter(getString(R.string.query_param_search_term));
        }
        return true;
    }

    public static Intent getIntent(Context context, String searchQuery) {
        Intent intent = new Intent(context, ReturnsSearchActivity.class);
        // The key is written even when searchQuery is null. containsKey then succeeds, so the
        // query resolves to null instead of reaching the data URI branch.
        intent.putExtra("search_query", searchQuery);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_sticky_appbar);
        loadSearchQuery(savedInstanceState);
        if (getSupportFragmentManager().findFragmentByTag("ReturnsSearchFragment") == null) {
            Fragment fragment = ReturnsSearchFragment.newInstance(searchQuery);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_main, fragment, "ReturnsSearchFragment")
                    .commitAllowingStateLoss();
        }
        getWindow().setStatusBarColor(ResourceUtils.getColor(R.color.theme_accent_disabled));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    onBackPressed();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("search_query", searchQuery);
    }

    @Override
    protected String getVolleyTag() {
        return ReturnsSearchActivity.class.getSimpleName();
    }
}
