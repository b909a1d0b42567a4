/*
 * Hosts the product search fragment, optionally starting it with a search term taken from a
 * deep-link query parameter or from the search_term extra, where the extra wins. The fragment
 * reference is kept in a field and found again by its tag after recreation.
 */
package com.flipkart.seller.listing.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.EZListingProductSearch;

public class SearchProductActivity extends BaseActivity {
	private EZListingProductSearch searchFragment;
	private String searchTerm;

	public static Intent getIntent(Context context) {
		return new Intent(context, SearchProductActivity.class);
	}

	public static Intent getIntent(Context context, String searchTerm) {
		return new Intent(context, SearchProductActivity.class).putExtra("search_term", searchTerm);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_container);
		if (savedInstanceState == null) {
			Intent intent = getIntent();

			if (intent != null) {
				if (intent.getData() != null) {
					searchTerm = intent.getData().getQueryParameter(getString(R.string.query_param_search_term));
				}
				if (intent.hasExtra("search_term")) {
					searchTerm = intent.getStringExtra("search_term");
				}
			}

			// An empty or null term, such as a URI with search_term= and no value, starts a blank
			// search instead of one for an empty string.
			if(TextUtils.isEmpty(searchTerm)){
				searchFragment = EZListingProductSearch.newInstance();
			}else {
				searchFragment = EZListingProductSearch.newInstance(searchTerm);
			}

			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, searchFragment, "EZListingProductSearch").commitAllowingStateLoss();
		} else {
			// Looks up the fragment the fragment manager restored, using the same tag as the
			// transaction in the first-creation branch.
			searchFragment = (EZListingProductSearch) getSupportFragmentManager().findFragmentByTag("EZListingProductSearch");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up button acts like back; super is still called and its result returned.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected String getVolleyTag() {
		return "SearchProductActivity";
	}
}
