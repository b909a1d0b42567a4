/*
 * Hosts a single web page inside a full-screen fragment, opened either with an explicit URL and
 * title built by getIntent or by an incoming deep-link Uri. onCreate reads each value from saved
 * state first and from the launching intent second, so a recreated activity shows the same
 * content, and onSaveInstanceState writes the same keys back. An explicit URL is shown only if it
 * starts with the app scheme or https and its host equals the app_host string. Otherwise, and for
 * deep links whose path maps to no known page, the activity finishes without showing anything.
 */
package com.flipkart.seller.user.webpage.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.login.ImplicitIntentHost;
import com.flipkart.seller.user.webpage.fragments.WebViewFragment;

import java.net.URI;
import java.net.URISyntaxException;

public class WebViewActivity extends BaseActivity {

    private String url;
    private String title;
    private AnalyticsScreen analyticsScreen;
    /**
     * Set only on the deep-link path; whether it is non-null decides which keys
     * onSaveInstanceState writes.
     */
    private Uri uri;

    public static Intent getIntent(Context context, String url, String title) {
        return getIntent(context, url, title, null);
    }
    /**
     * The analytics screen extra is added only when non-null, so onCreate's hasExtra check leaves
     * analyticsScreen null when none was given.
     */
    public static Intent getIntent(Context context, String url, String title, AnalyticsScreen analyticsScreen) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        if(null != analyticsScreen) intent.putExtra("analytics_screen", analyticsScreen);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.flipkart.seller.R.layout.activity_empty_container);

        if(null != savedInstanceState && savedInstanceState.containsKey("title")) {
            title = savedInstanceState.getString("title");
        } else if(null != getIntent() && getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }

        if(null != savedInstanceState && savedInstanceState.containsKey("analytics_screen")) {
            analyticsScreen = (AnalyticsScreen) savedInstanceState.getSerializable("analytics_screen");
        } else if(null != getIntent() && getIntent().hasExtra("analytics_screen")) {
            analyticsScreen = (AnalyticsScreen) getIntent().getSerializableExtra("analytics_screen");
        }



        // initialized records whether any url was found; when it stays false the launch is treated
        // as a deep link carried in the intent data.
        boolean initialized = false;
        boolean validity = false;
        if(null != savedInstanceState && savedInstanceState.containsKey("url")) {
            url = savedInstanceState.getString("url");
            initialized = true;
        } else if(null != getIntent() && getIntent().hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            initialized = true;
        }


        if (initialized) {
            // Only the app scheme or https urls are allowed
            validity = url.startsWith(ResourceUtils.getString(com.flipkart.seller.user.R.string.intent_implicit_app_scheme)) || url.startsWith("https");
            if (validity) {
                // check against host
                String host = null;
                try {
                    // A string that fails to parse leaves host null, so the equals check below
                    // fails and the activity finishes.
                    URI uri = new URI(url);
                    host = uri.getHost();
                } catch (URISyntaxException ex) {
                    Logger.verbose("URI Syntax exception");
                }
                // The host check applies to app-scheme URLs as well as https ones, and the
                // comparison is exact, so a different subdomain fails.
                validity = ResourceUtils.getString(com.flipkart.seller.user.R.string.app_host)
                        .equals(host);
            }
            if(validity) {
                WebViewFragment webViewFragment = WebViewFragment.newInstance(url, title, analyticsScreen);
                // commitAllowingStateLoss avoids the exception a plain commit throws once state
                // has been saved; the fragment keeps its url and title in its own arguments.
                getSupportFragmentManager().beginTransaction().replace(com.flipkart.seller.R.id.fragment_container_root, webViewFragment)
                        .commitAllowingStateLoss();
            }
            else{
                finish();
            }
        } else {
            // Deep-link path: the Uri comes from saved state first, then from the intent data.
            boolean initUri = false;
            if(null != savedInstanceState && savedInstanceState.containsKey("uri")) {
                this.uri = savedInstanceState.getParcelable("uri");
                initUri = true;
            } else if(null != getIntent() && null != getIntent().getData()) {
                uri = getIntent().getData();
                initUri = true;
            }

            if(initUri && null != uri && null != uri.getPath()) {
                // Removes the deep-link prefix string from the path and looks up the remainder, so
                // the enum is matched on the bare page name.
                ImplicitIntentHost host = ImplicitIntentHost.getImplicitIntentHostEnumFromPath(uri
                        .getPath().replace(getString(com.flipkart.seller.user.R.string.external_deep_link_path_prefix), ""));
                if(null != host) {
                    switch (host) {
                        case TERMS_OF_USE: case PRIVACY_POLICY:
                            // These pages load the URL and title the enum host supplies, without
                            // the scheme and host check used for explicit URLs.
                            WebViewFragment webViewFragment = WebViewFragment.newInstance(host.getUrl(), host.getTitle());
                            getSupportFragmentManager().beginTransaction().replace(com.flipkart.seller.R.id.fragment_container_root, webViewFragment)
                                    .commitAllowingStateLoss();
                            break;
                    }
                } else finish();
            } else finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A deep-link launch saves only the uri, so on recreation url is absent and onCreate takes
        // the deep-link branch again; otherwise url, title and the optional screen are saved.
        if (uri != null)
            outState.putParcelable("uri", uri);
        else {
            outState.putString("url", url);
            outState.putString("title", title);
            if(null != analyticsScreen)
                outState.putSerializable("analytics_screen", analyticsScreen);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String getVolleyTag() {
        return WebViewActivity.class.getSimpleName();
    }
}
