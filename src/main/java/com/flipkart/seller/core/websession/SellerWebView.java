/*
 * AdvancedWebView subclass that tells an optional listener whenever the page opens a file chooser,
 * then lets AdvancedWebView handle the file input as usual. The listener can be set or replaced
 * through its setter.
 */
package com.flipkart.seller.core.websession;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import im.delight.android.webview.AdvancedWebView;

public class SellerWebView extends AdvancedWebView {
    public interface FileInputListener {
        void onFileInputTriggered();
    }
    private FileInputListener fileInputListener;
    public SellerWebView(Context context) {
        super(context);
    }


    public SellerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SellerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        // The listener is called before the chooser is opened, so the owner can prepare, and a
        // missing listener is skipped.
        if(fileInputListener != null) {
            fileInputListener.onFileInputTriggered();
        }
        super.openFileInput(fileUploadCallbackFirst, fileUploadCallbackSecond);
    }

    public void setFileInputListener(FileInputListener fileInputListener) {
        this.fileInputListener = fileInputListener;
    }
}
