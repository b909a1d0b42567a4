// Stand-in for Android-AdvancedWebView 2.x (im.delight.android.webview), which is not served: the members the app calls.
package im.delight.android.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * WebView with JavaScript and cookies on, page callbacks to one Listener, back through the history and a file
 * chooser for file inputs whose result comes back through onActivityResult.
 */
public class AdvancedWebView extends WebView {

    /**
     * Only three page callbacks here; the library's Listener also has onDownloadRequested and
     * onExternalPageRequest, which this stub never raises.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);
    }

    private static final int REQUEST_CODE_FILE_PICKER = 51426;
    private Fragment fragment;
    private Listener listener;
    private ValueCallback<Uri> fileUploadCallbackFirst;
    private ValueCallback<Uri[]> fileUploadCallbackSecond;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        // The library overrides setWebViewClient to keep this forwarding client and pass calls on
        // to the caller's; this stub does not, so a later setWebViewClient replaces it and the
        // Listener stops hearing of pages.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) listener.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) listener.onPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (listener != null) listener.onPageError(errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(null);
    }

    public void setListener(Fragment fragment, Listener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    /** Wraps the given client so that file inputs still reach openFileInput. */
    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        final WebChromeClient custom = client != null ? client : new WebChromeClient();
        // Only these callbacks reach the given client here; the library's wrapper also forwards
        // the rest, such as custom views, permission requests and console messages.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // The params are ignored, so the chooser always picks one file of any type, where
                // the library honours a multiple-file mode.
                openFileInput(null, callback);
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                custom.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                custom.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return custom.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return custom.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return custom.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public void onCloseWindow(WebView window) {
                custom.onCloseWindow(window);
            }
        });
    }

    /** Opens a chooser for any file; the picked file is handed to whichever callback is set. */
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        if (this.fileUploadCallbackFirst != null) this.fileUploadCallbackFirst.onReceiveValue(null);
        if (this.fileUploadCallbackSecond != null) this.fileUploadCallbackSecond.onReceiveValue(null);
        this.fileUploadCallbackFirst = fileUploadCallbackFirst;
        this.fileUploadCallbackSecond = fileUploadCallbackSecond;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
        if (fragment != null) {
            fragment.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
        } else if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER) return;
        Uri picked = resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        if (fileUploadCallbackFirst != null) {
            fileUploadCallbackFirst.onReceiveValue(picked);
        } else if (fileUploadCallbackSecond != null) {
            fileUploadCallbackSecond.onReceiveValue(picked != null ? new Uri[]{picked} : null);
        }
        fileUploadCallbackFirst = null;
        fileUploadCallbackSecond = null;
    }

    /** @return true when the caller should handle back itself, false when the page history went back. */
    public boolean onBackPressed() {
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }
}
