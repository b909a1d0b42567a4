/*
 * Builds a TransactionListState from saved state, an intent extra or a deep link's query string.
 * It hands that state, with a title formed from the deep link, to a TransactionListFragment that
 * is added to the container only once.
 */
package com.flipkart.seller.payments.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.deeplink.DeepLinkHelper;
import com.flipkart.seller.payments.models.TransactionListState;
import com.flipkart.seller.payments.screens.fragments.TransactionListFragment;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import java.util.HashMap;

public class TransactionsActivity extends BaseActivity {

  /**
   * Set only on the deep link path; otherwise null is passed to the fragment.
   */
  private String screenTitle;
  /**
   * The default state starts at batch 1 with a batch size of 10, and the deep link path fills in
   * its static parameters.
   */
  private TransactionListState state = new TransactionListState();

  public static Intent getTransactionsActivityIntent(Context context, TransactionListState state) {
    Intent intent = new Intent(context, TransactionsActivity.class);
    intent.putExtra("state", state);
    return intent;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_empty_container);
    // Saved state wins over the intent, and an explicit "state" extra wins over deep link data.
    if (savedInstanceState != null && savedInstanceState.containsKey("state")) {
      state = savedInstanceState.getParcelable("state");
    } else if (getIntent() != null) {
      if (getIntent().hasExtra("state")) {
        state = getIntent().getParcelableExtra("state");
      } else if (getIntent().getData() != null) {
        screenTitle = DeepLinkHelper.formScreenTitleFromDeepLink(this, getIntent().getData());
        Uri deepLink = getIntent().getData();
        Set<String> queryParams = deepLink.getQueryParameterNames();
        Map<String, String> staticQueryParams = new HashMap<>();
        if (queryParams != null) {
          Iterator<String> iter = queryParams.iterator();
          while (iter.hasNext()) {
            String key = iter.next();
            String value = deepLink.getQueryParameter(key);
            // Parameters without a value are skipped, so the static map holds only non-null
            // strings.
            if (value != null)
              staticQueryParams.put(key, value);
          }
          state.setStaticQueryParams(staticQueryParams);
        }
      }
    }
    // After recreation, the fragment manager brings the fragment back under this tag, so a new one
    // is added only the first time and the list is not duplicated.
    if (getSupportFragmentManager().findFragmentByTag("TransactionListFragment") == null) {
      TransactionListFragment fragment = TransactionListFragment.newInstance(state, screenTitle);
      // commitAllowingStateLoss lets the transaction go through even if the activity's state has
      // already been saved.
      getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, fragment, "TransactionListFragment").commitAllowingStateLoss();
    }
  }

  @Override
  protected String getVolleyTag() {
    return "TransactionsActivity";
  }
}
