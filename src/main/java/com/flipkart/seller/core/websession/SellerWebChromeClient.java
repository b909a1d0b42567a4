/*
 * WebChromeClient for the seller web views that replaces the page's JavaScript alert and confirm
 * boxes with native AlertDialogs. It also forwards window.close to an optional listener and copies
 * each page title into the toolbar's action bar. The toolbar interface is fixed at construction
 * and may be null, while the close listener can be set or replaced at any time through its setter.
 * Prompts and progress updates go to the default WebChromeClient behaviour.
 */
package com.flipkart.seller.core.websession;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.flipkart.seller.core.interfaces.ToolbarInterface;

public class SellerWebChromeClient extends WebChromeClient {


    /**
     * Lets the owner react when the page asks to close its window.
     */
    public interface SellerWebChromeClientListener {
        void onCloseCalled();
    }

    /**
     * May be null; onReceivedTitle checks it and its action bar before use.
     */
    private final ToolbarInterface mActionBarToolbarInterface;

    private SellerWebChromeClientListener mSellerWebChromeClientListener;


    @Override
    public void onCloseWindow(WebView window) {
        // The listener is optional, so a close request with none set goes only to the default
        // handling.
        if (mSellerWebChromeClientListener != null) {
            mSellerWebChromeClientListener.onCloseCalled();
        }
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Each path out of the dialog (Ok or cancel through back or an outside tap) settles the
        // JsResult, which the page's script waits on until it is confirmed or cancelled.
        new AlertDialog.Builder(view.getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setTitle(view.getTitle())
                .setMessage(message)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        }).show();
        // True tells the WebView this client shows the alert, so it does not show its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        // Ok confirms and both Cancel and dismissal cancel, so the page's confirm() returns true
        // only for Ok.
        new AlertDialog.Builder(view.getContext())
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                })
                .setTitle(view.getTitle())
                .setMessage(message)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Prompts are not customised; the default WebChromeClient handling applies.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    public SellerWebChromeClient(ToolbarInterface progressBarToolbarInterface) {
        this.mActionBarToolbarInterface = progressBarToolbarInterface;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    public void setSellerWebChromeClientListener(SellerWebChromeClientListener sellerWebChromeClientListener) {
        mSellerWebChromeClientListener = sellerWebChromeClientListener;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Both the toolbar interface and its action bar can be absent, in which case the title is
        // simply not shown.
        if (mActionBarToolbarInterface != null && mActionBarToolbarInterface.getMActionBar() != null) {
            mActionBarToolbarInterface.getMActionBar().setTitle(title);
        }
    }
}
