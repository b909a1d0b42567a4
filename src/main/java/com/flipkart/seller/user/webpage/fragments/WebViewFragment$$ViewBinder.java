/*
 * Finds the four views the web page fragment needs by resource id, casts each to its field's type
 * and stores it in the fragment's package-private fields; unbind sets those fields back to null.
 */
package com.flipkart.seller.user.webpage.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.flipkart.seller.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // the layout.
    view = finder.findRequiredView(source, R.id.refresh_webview, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_webview, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, com.flipkart.seller.user.R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, com.flipkart.seller.user.R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, com.flipkart.seller.user.R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, com.flipkart.seller.user.R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old view hierarchy.
    target.mRefreshLayout = null;
    target.mWebView = null;
    target.progressBar = null;
    target.mToolbar = null;
  }
}
