/*
 * Shows one URL in a WebView with a toolbar title, a pull-to-refresh wrapper and a progress bar,
 * and lets pages pick files through the system content picker. onCreate takes url, title and an
 * optional analytics screen from saved state or arguments and finishes the host activity when url
 * or title is missing; onCreateView binds the views, configures the WebView and loads the url. A
 * file-chooser request stores its callback in uploadMessage or uploadMessageArray and starts a
 * picker with request code 4231, and onActivityResult delivers the picked Uris, or null, to
 * whichever callback is set and clears it. The inner WebClient toggles the progress indicators and
 * decides where each clicked link goes.
 */
package com.flipkart.seller.user.webpage.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.AnalyticsScreen;
import com.flipkart.seller.core.fragments.BaseFragment2;

@SuppressLint("SetJavaScriptEnabled")
public class WebViewFragment extends BaseFragment2 implements SwipeRefreshLayout.OnRefreshListener {

    private String url;
    private String title;
    private AnalyticsScreen analyticsScreen;

    public static WebViewFragment newInstance(String url, String title) {
        return newInstance(url, title, null);
    }

    /**
     * The arguments bundle survives recreation; onCreate reads from it whenever saved state lacks
     * a key.
     */
    public static WebViewFragment newInstance(String url, String title, AnalyticsScreen analyticsScreen) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        if(null != analyticsScreen)
            args.putSerializable("analytics_screen", analyticsScreen);

        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
        // Required empty public constructor
    }

    /**
     * Filled by ButterKnife.bind in onCreateView; left package-private so the view binder can
     * assign them directly.
     */
    @Bind(R.id.refresh_webview)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(com.flipkart.seller.user.R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(com.flipkart.seller.user.R.id.toolbar)
    Toolbar mToolbar;

    /**
     * After openFileInput at most one of these is non-null, and each is set to null once it has
     * been given a value.
     */
    protected ValueCallback<Uri> uploadMessage;
    protected ValueCallback<Uri[]> uploadMessageArray;

    @Nullable
    @Override
    protected String getScreenNameForAnalytics() {
        // Null when no analytics screen was supplied.
        return null != analyticsScreen ? analyticsScreen.getScreenName() : null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4231 is the request code openFileInput starts the picker with; results for other codes
        // are left to the superclass.
        if (requestCode == 4231) {
            if (resultCode == Activity.RESULT_OK) {
                if (uploadMessage != null) {
                    // A null intent delivers a null Uri to the single-file callback.
                    Uri result = data != null ? data.getData() : null;
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    // Several picked files arrive in clip data. Otherwise getDataString() gives a
                    // one-element array; if there is no data, null is delivered instead.
                    Uri[] result = null;
                    ClipData clip = data != null ? data.getClipData() : null;
                    if (clip != null) {
                        // For example, three picked files give a three-element array in clip
                        // order.
                        result = new Uri[clip.getItemCount()];
                        for (int i = 0; i < clip.getItemCount(); i++) {
                            result[i] = clip.getItemAt(i).getUri();
                        }
                    } else {
                        try {
                            result = new Uri[] { Uri.parse(data.getDataString()) };
                        } catch (Exception e) {
                        }
                    }
                    uploadMessageArray.onReceiveValue(result);
                    uploadMessageArray = null;
                }
            } else {
                // Cancelled or failed picks still answer the pending callback with null, which the
                // WebView treats as a cancelled request.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                } else if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                    uploadMessageArray = null;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != savedInstanceState && savedInstanceState.containsKey("analytics_screen")) {
            analyticsScreen = (AnalyticsScreen) savedInstanceState.getSerializable("analytics_screen");
        } else if(null != getArguments() && getArguments().containsKey("analytics_screen")) {
            analyticsScreen = (AnalyticsScreen) getArguments().getSerializable("analytics_screen");
        }

        // Both url and title must be present; the title lookup is skipped entirely when no url was
        // found.
        boolean initialized = false;
        if(null != savedInstanceState && savedInstanceState.containsKey("url")) {
            url = savedInstanceState.getString("url");
            initialized = true;
        } else if(null != getArguments() && getArguments().containsKey("url")) {
            url = getArguments().getString("url");
            initialized = true;
        }

        boolean initializedTitle = false;
        if(initialized) {
            if(null != savedInstanceState && savedInstanceState.containsKey("title")) {
                title = savedInstanceState.getString("title");
                initializedTitle = true;
            } else if(null != getArguments() && getArguments().containsKey("title")) {
                title = getArguments().getString("title");
                initializedTitle = true;
            }
        }

        if(!initialized || !initializedTitle) {
            // Finishing happens during onCreate, so the host activity closes rather than showing
            // an empty page.
            getLifecycleActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Binding must come before any use of the view fields below, which stay null until then.
        ButterKnife.bind(this, view);

        mRefreshLayout.setOnRefreshListener(this);
        mToolbar.setTitle(title);
        mToolbar.setNavigationIcon(com.flipkart.seller.user.R.drawable.ic_navigation_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow reports RESULT_OK to the caller before closing the host activity.
                getLifecycleActivity().setResult(getLifecycleActivity().RESULT_OK);
                getLifecycleActivity().finish();
            }
        });
        final WebSettings settings = mWebView.getSettings();
        //enabling javascript
        try {
            settings.setJavaScriptEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }catch (NullPointerException e) {
            e.printStackTrace();
        }


        settings.setDomStorageEnabled(true);
        // WebClient takes over link handling, so clicked links follow its routing instead of the
        // default behaviour.
        mWebView.setWebViewClient(new WebClient());

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        String agent = mWebView.getSettings().getUserAgentString();
        // Every request from this view carries the stock user agent followed by this suffix.
        mWebView.getSettings().setUserAgentString(agent + "; SD_WEBVIEW");
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);

        // onShowFileChooser is the platform entry point; each openFileChooser form ends in
        // openFileInput with a single-Uri callback and multiple set to false.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                Logger.info("onShowFileChooser called");
                // Returning true tells the WebView the request is taken and filePathCallback will
                // be answered later from onActivityResult.
                openFileInput(null, filePathCallback, fileChooserParams.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE);
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null);
            }

            // cancels any pending callback and opens a picker for any file type
            protected void openFileInput(final ValueCallback<Uri> msg, final ValueCallback<Uri[]> arrMsg, boolean multiple) {
                // Answering an earlier unanswered callback with null before replacing it closes
                // that request instead of dropping it silently.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                uploadMessage = msg;

                if (uploadMessageArray != null) {
                    uploadMessageArray.onReceiveValue(null);
                }
                uploadMessageArray = arrMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // With several files allowed, picks come back as ClipData, which onActivityResult
                // reads before falling back to getDataString.
                if (multiple) {
                    i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                i.setType("*/*");
                // Started from the fragment, so the result arrives in this fragment's
                // onActivityResult.
                startActivityForResult(i, 4231);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileInput(uploadMsg, null, false);
            }

        });

        mWebView.loadUrl(url);
        return view;
    }

    @Override
    public void onRefresh() {
        // Reloads the original url rather than the current page; onPageFinished then stops the
        // refresh spinner.
        mWebView.loadUrl(url);
    }

    @Override
    protected String getVolleyTag() {
        return WebViewFragment.class.getSimpleName();
    }

    public class WebClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also ends any pull-to-refresh spinner started by onRefresh.
            progressBar.setVisibility(View.GONE);
            mRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Only the progress bar is shown here; the refresh spinner is driven by the swipe
            // gesture itself.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            try {
                // On a load error, stops the failed load, steps back if there is history, then
                // replaces the content with a bundled not-found image.
                mWebView.stopLoading();
            } catch (Exception e) {
            }

            if (view.canGoBack()) {
                mWebView.goBack();
            }
            mWebView.loadUrl("about:blank");


            view.loadUrl("file:///android_asset/not_found.jpg");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.contains("fksellerapp:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else if (isAppHostUrl(url)) {
                view.loadUrl(url);
            } else {
                Uri external = Uri.parse(url);
                String scheme = external.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, external));
                    } catch (ActivityNotFoundException e) {
                        Logger.verbose("No activity found to open url");
                    }
                }
            }
            return true;
        }

        /**
         * Needs an https scheme and an exact app_host match, so an http link to the same host
         * counts as external.
         */
        private boolean isAppHostUrl(String url) {
            Uri parsed = Uri.parse(url);
            return "https".equalsIgnoreCase(parsed.getScheme())
                    && getString(com.flipkart.seller.user.R.string.app_host).equals(parsed.getHost());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys onCreate checks first, so a recreated fragment loads the same page
        // with the same title.
        outState.putString("url", url);
        outState.putString("title", title);
        if(null != analyticsScreen)
            outState.putSerializable("analytics_screen", analyticsScreen);
        super.onSaveInstanceState(outState);
    }
}
