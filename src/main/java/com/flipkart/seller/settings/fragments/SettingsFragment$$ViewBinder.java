/*
 * Binds SettingsFragment's eight annotated view fields to views in the inflated layout and clears
 * them again. bind looks up each id in source through the Finder, casts the view to the field's
 * declared type and assigns it straight to the target's package-private field, which is why those
 * fields cannot be private. unbind sets the same eight fields to null so the fragment stops
 * referencing the old view hierarchy.
 */
package com.flipkart.seller.settings.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.flipkart.materialdesign.widget.MultiSwipeRefreshLayout;
import com.flipkart.seller.R;
import com.google.android.material.appbar.AppBarLayout;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field
    // description goes into that error message. castView reports a type mismatch with the same
    // description.
    view = finder.findRequiredView(source, R.id.toolbar_actionbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar_actionbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout_networkCall_refresh, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (MultiSwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout_networkCall_refresh, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    // mProgressBar and mFullPageErrorLayout are declared as plain View, so no cast is needed.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.container_error_fullpage, "field 'mFullPageErrorLayout'");
    target.mFullPageErrorLayout = view;
    view = finder.findRequiredView(source, R.id.button_error_fullpage, "field 'mFullPageErrorButton'");
    target.mFullPageErrorButton = (Button) finder.castView(view, R.id.button_error_fullpage, "field 'mFullPageErrorButton'");
    view = finder.findRequiredView(source, R.id.textView_error_fullpage, "field 'mFullPageErrorTextView'");
    target.mFullPageErrorTextView = (TextView) finder.castView(view, R.id.textView_error_fullpage, "field 'mFullPageErrorTextView'");
    view = finder.findRequiredView(source, R.id.id_settings_container, "field 'mBooleanPreferenceContainer'");
    target.mBooleanPreferenceContainer = (LinearLayout) finder.castView(view, R.id.id_settings_container, "field 'mBooleanPreferenceContainer'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mAppBarLayout = null;
    target.mFullPageErrorLayout = null;
    target.mFullPageErrorButton = null;
    target.mFullPageErrorTextView = null;
    target.mBooleanPreferenceContainer = null;
  }
}
