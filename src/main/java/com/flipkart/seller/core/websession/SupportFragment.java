/*
 * Shows a seller web page in a WebView after fetching a web session for it. load sends the saved
 * session cookie. onWebSession stores the returned cookies, installs them in the WebView's
 * CookieManager and loads the returned URL. newInstance puts the arguments in a Bundle, onCreate
 * reads them, and onCreateView uses them when it builds the view and makes the first load call.
 * Page progress and errors come in through the AdvancedWebView.Listener callbacks. onDestroyView
 * cancels pending requests under getVolleyTag and destroys the WebView.
 */
package com.flipkart.seller.core.websession;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.fragments.LoadingFragment;
import com.flipkart.seller.core.interfaces.ToolbarInterface;
import com.flipkart.seller.core.listeners.BackPressListener;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.networking.AnswerListener;
import com.flipkart.seller.core.networking.requests.BaseApiUtils;
import com.flipkart.seller.core.networking.requests.websession.WebSessionClass;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.WebSessionResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;

import im.delight.android.webview.AdvancedWebView;

/**
 * A page of the seller web dashboard: asks the server for a web session for the sub-URI (a
 * "?section=..." query), hands its cookies to the WebView and loads the URL it answers with. The
 * given title is shown in the action bar; without one the page's own title is.
 */
public class SupportFragment extends LoadingFragment implements BackPressListener, AdvancedWebView.Listener, ToolbarInterface {

    /**
     * Keys shared by newInstance and onCreate; changing one side alone leaves the matching field
     * null.
     */
    private static final String KEY_SUB_URI = "key_sub_uri";
    private static final String KEY_ANALYTICS_SCREEN = "analytics_screen_name_key";
    private static final String KEY_TITLE = "key_title";

    private String subUri;
    private String analyticsScreenName;
    private String title;
    private SellerWebView webView;

    /**
     * Values go through the arguments Bundle, so they survive the system recreating the fragment.
     */
    public static SupportFragment newInstance(String subUri, String analyticsScreenName, String title) {
        Bundle args = new Bundle();
        args.putString(KEY_SUB_URI, subUri);
        args.putString(KEY_ANALYTICS_SCREEN, analyticsScreenName);
        args.putString(KEY_TITLE, title);
        SupportFragment fragment = new SupportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all three fields stay null: an empty sub-URI is requested, the page's
        // own title is used and analytics gets a null screen name.
        if (getArguments() != null) {
            subUri = getArguments().getString(KEY_SUB_URI);
            analyticsScreenName = getArguments().getString(KEY_ANALYTICS_SCREEN);
            title = getArguments().getString(KEY_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_support, container, false);
        webView = (SellerWebView) view.findViewById(R.id.web_view);
        bindLoadingViews(view);

        webView.setListener(this, this);
        // The chrome client gets this fragment only when no title was passed, so the page title
        // can reach the action bar; with a fixed title it gets null.
        webView.setWebChromeClient(new SellerWebChromeClient(title == null ? this : null));
        webView.setFileInputListener(new SellerWebView.FileInputListener() {
            @Override
            public void onFileInputTriggered() {
                // String.valueOf turns a null screen name into "null" instead of failing.
                AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(String.valueOf(analyticsScreenName), "File upload"));
            }
        });
        if (title != null && getMActionBar() != null) {
            getMActionBar().setTitle(title);
        }
        // The loading views bound above must exist before progress is shown and the session
        // request goes out.
        showProgress();
        load();
        return view;
    }

    /**
     * Sends the cookies kept from the last session; the answer's cookies replace them.
     */
    @Override
    protected void load() {
        // The cookie saved from the previous answer goes out with this request.
        WebSessionClass session = new WebSessionClass(BasePreferenceManager.getInstance().getSessionCookie());
        // A null sub-URI is sent as an empty string. The request and the queue call carry the same
        // tag, so onDestroyView can cancel the request.
        NetworkManager.getInstance().volleyRequest(BaseApiUtils.getWebSession(subUri != null ? subUri : "", session,
                new AnswerListener<WebSessionResponse>() {
                    @Override
                    public void onResponse(WebSessionResponse response) {
                        onWebSession(response);
                    }
                }, parser(WebSessionResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag()), getVolleyTag());
    }

    private void onWebSession(WebSessionResponse response) {
        // The answer can arrive after the view is gone, when webView has been set to null, so
        // nothing is touched then.
        if (!canUiBeUpdated()) {
            return;
        }
        // Saved before the null check, so a null cookie list also replaces the stored one and the
        // next load sends that.
        BasePreferenceManager.getInstance().saveSessionCookie(response.getCookies());
        if (response.getCookies() != null) {
            CookieManager cookieManager = CookieManager.getInstance();
            for (String cookie : response.getCookies()) {
                // Each cookie is set for the domain the answer names. flush then writes them to
                // persistent storage.
                cookieManager.setCookie(response.getDomain(), cookie);
            }
            cookieManager.flush();
        }
        // An answer with no URL is shown as an error instead of loading an empty page.
        if (TextUtils.isEmpty(response.getUrl())) {
            showError(new VolleyError("No web session URL"));
            return;
        }
        Logger.info(getVolleyTag(), "Loading " + response.getUrl());
        webView.loadUrl(response.getUrl());
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Fires for every navigation inside the page, not only the first load, so the bar
        // reappears on each link.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        // Page load failures use the same error display as a failed session request.
        showError(new VolleyError(description));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Results are forwarded so the WebView can finish a file input it opened.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return true when the page went back in its own history
     */
    @Override
    public boolean onBackPressed() {
        // AdvancedWebView.onBackPressed returns false when it went back in its own history, so the
        // value is inverted: true tells the host the press was used. With no view, the host
        // handles it.
        return webView != null && !webView.onBackPressed();
    }

    @Override
    public ActionBar getMActionBar() {
        // Null when the host is not an AppCompatActivity or has no support action bar, so callers
        // must check it.
        return getActivity() instanceof AppCompatActivity ? ((AppCompatActivity) getActivity()).getSupportActionBar() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending session requests are cancelled before the WebView is destroyed. Nulling webView
        // afterwards lets onWebSession and onActivityResult see that it is gone.
        NetworkManager.getInstance().cancelAllRequests(getVolleyTag());
        webView.destroy();
        webView = null;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return analyticsScreenName;
    }

    @Override
    protected String getVolleyTag() {
        // A fixed tag, used both for the request queue and as the log tag in onWebSession.
        return "SupportFragment";
    }
}
