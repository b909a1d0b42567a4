/*
 * Butter Knife binder for DashboardFragment that assigns the React root view found in the source
 * to the fragment's field and clears it on unbind.
 */
package com.flipkart.seller.home.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.flipkart.seller.R;

public class DashboardFragment$$ViewBinder<T extends com.flipkart.seller.home.fragments.DashboardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if this id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.id_react_root_view_dashboard, "field 'mReactRootView'");
    target.mReactRootView = finder.castView(view, R.id.id_react_root_view_dashboard, "field 'mReactRootView'");
  }

  @Override
  public void unbind(T target) {
    target.mReactRootView = null;
  }
}
