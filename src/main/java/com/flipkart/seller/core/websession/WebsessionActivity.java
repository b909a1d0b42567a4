/*
 * Activity that hosts a SupportFragment showing a web page, passing it a sub-URI, an analytics
 * screen name and a title. onCreate reads each value from saved state if there is any, otherwise
 * from the launching intent's data URI and then its extras, so extras override the URI. The static
 * getIntent builders write the same extra keys that onCreate and onSaveInstanceState use. The back
 * key is offered to the fragment first and falls back to the default handling.
 */
package com.flipkart.seller.core.websession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.activities.BaseActivity;

public class WebsessionActivity extends BaseActivity {

    private String subUri;
    private String analyticsScreenName;
    private String title;


    /**
     * Same as the four-argument builder with no title, so the fragment gets whatever title the
     * intent's data supplies, usually none.
     */
    public static Intent getIntent(final Context context, final String subUri,
                                   String analyticsScreenName) {
        return WebsessionActivity.getIntent(context, subUri, analyticsScreenName, null);
    }

    public static Intent getIntent(final Context context, final String subUri,
                                   String analyticsScreenName, String title) {
        Intent intent = new Intent(context, WebsessionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_sub_uri", subUri);
        bundle.putString("analytics_screen_name_key", analyticsScreenName);
        // A null title is left out, so hasExtra("key_title") stays false and a title from a data
        // URI is not overwritten with null.
        if (title != null) {
            bundle.putString("key_title", title);
        }
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected String getVolleyTag() {
        return "SupportActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty_container);

        // After recreation only saved state is read; onSaveInstanceState always writes all three
        // keys, even null ones, so containsKey holds after any save.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_sub_uri")) {
                subUri = savedInstanceState.getString("key_sub_uri");
            }
        } else if (getIntent() != null) {
            // Deep-link paths are matched by substring: a path containing the onboarding link
            // string becomes "?section=ONBOARDING", one containing the support link string becomes
            // "?section=SUPPORT", and any other path takes its sub-URI from the webview-URI query
            // parameter, which may be null.
            if (getIntent().getData() != null) {
                if(getIntent().getData().getPath().contains(
                        getString(R.string.deep_link_onboarding))){
                    subUri = "?section=ONBOARDING";
                } else if(getIntent().getData().getPath().contains(
                        getString(R.string.deep_link_seller_support))){
                    subUri = "?section=SUPPORT";
                } else {
                    subUri = getIntent().getData().getQueryParameter(getString(R.string.query_param_webview_uri));
                }
            }
            // An explicit extra wins over the data URI; for example, a support deep link that also
            // carries key_sub_uri "?x=1" ends with subUri "?x=1".
            if (getIntent().hasExtra("key_sub_uri")) {
                subUri = getIntent().getStringExtra("key_sub_uri");
            }
        }

        // The analytics name and the title follow the same order as the sub-URI: saved state,
        // otherwise the URI query parameter, then an overriding extra.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("analytics_screen_name_key")) {
                analyticsScreenName = savedInstanceState.getString("analytics_screen_name_key");
            }
        } else if (getIntent() != null) {
            if (getIntent().getData() != null) {
                analyticsScreenName = getIntent().getData().getQueryParameter(getString(R.string.query_param_webview_analytics_label));
            }
            if (getIntent().hasExtra("analytics_screen_name_key")) {
                analyticsScreenName = getIntent().getStringExtra("analytics_screen_name_key");
            }
        }

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("key_title")) {
                title = savedInstanceState.getString("key_title");
            }
        } else if (getIntent() != null) {
            if (getIntent().getData() != null) {
                title = getIntent().getData().getQueryParameter(getString(R.string.query_param_webview_title));
            }
            if (getIntent().hasExtra("key_title")) {
                title = getIntent().getStringExtra("key_title");
            }
        }

        // The fragment is created even after recreation, replacing any restored copy with one
        // built from the restored values; commitAllowingStateLoss lets the commit go ahead even if
        // state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_root, SupportFragment.newInstance(subUri, analyticsScreenName, title), "SupportFragment").commitAllowingStateLoss();

    }


    /**
     * Saves the resolved values so recreation can rebuild the fragment without the original
     * intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key_sub_uri", subUri);
        outState.putString("analytics_screen_name_key", analyticsScreenName);
        outState.putString("key_title", title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment is looked up by the tag used in onCreate; if its onBackPressed returns true
        // the key is consumed, otherwise, or while finishing or with no fragment, default handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isFinishing() &&
                    getSupportFragmentManager().findFragmentByTag("SupportFragment") != null &&
                    ((SupportFragment) getSupportFragmentManager().findFragmentByTag("SupportFragment")).onBackPressed()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
