/*
 * Maps two in-app deep-link paths to the web page URL and title to show for each. All values are
 * read from string resources and ApiConfig when the enum class initialises.
 * getImplicitIntentHostEnumFromPath turns a path string into a constant. getIntentUrl rebuilds the
 * full app-scheme link from a constant's path.
 */
package com.flipkart.seller.user.login;

import com.flipkart.seller.core.networking.api.ApiConfig;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;

public enum ImplicitIntentHost {

    TERMS_OF_USE(ResourceUtils.getString(R.string.deep_link_terms_of_use),
                 ApiConfig.getInstance().getUrl() + "/" + ResourceUtils.getString(R.string.terms_of_use_url),
                 ResourceUtils.getString(R.string.title_terms_of_use)
    ),
    PRIVACY_POLICY(ResourceUtils.getString(R.string.deep_link_privacy_policy),
                   ApiConfig.getInstance().getUrl() + "/"  +ResourceUtils.getString(R.string.privacy_policy_url),
                   ResourceUtils.getString(R.string.title_privacy_policy)
    );

    private String path;
    private final String url;
    private final String title;

    ImplicitIntentHost(String path, String url, String title) {
        this.path = path;
        this.url = url;
        this.title  = title;
    }

    public static ImplicitIntentHost getImplicitIntentHostEnumFromPath(String path) {
        // Matching ignores case. An unknown path returns null, and a null path throws
        // NullPointerException.
        if (path.equalsIgnoreCase(TERMS_OF_USE.getPath())) {
            return TERMS_OF_USE;
        } else if (path.equalsIgnoreCase(PRIVACY_POLICY.getPath())){
            return PRIVACY_POLICY;
        }
        return null;
    }

    public String getIntentUrl() {

        // Joins scheme, separator, host and the stored path. Nothing is inserted between host and
        // path, so the path resource must carry any leading separator.
        return ResourceUtils.getString(R.string.intent_implicit_app_scheme) +
                ResourceUtils.getString(R.string.colon_slash) +
                ResourceUtils.getString(R.string.app_host) +
                path;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
