/*
 * Butter Knife binder for FeedbackFragment. bind finds the switch, the message field and the
 * toolbar in the source and assigns them to the fragment's fields, and unbind sets them back to
 * null.
 */
package com.flipkart.seller.feedback.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.flipkart.seller.R;

public class FeedbackFragment$$ViewBinder<T extends com.flipkart.seller.feedback.fragment.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.switch_app_useful, "field 'switchWasAppUseful'");
    target.switchWasAppUseful = finder.castView(view, R.id.switch_app_useful, "field 'switchWasAppUseful'");
    view = finder.findRequiredView(source, R.id.edit_feedback_msg, "field 'feedbackMessage'");
    target.feedbackMessage = finder.castView(view, R.id.edit_feedback_msg, "field 'feedbackMessage'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override
  public void unbind(T target) {
    target.switchWasAppUseful = null;
    target.feedbackMessage = null;
    target.mToolbar = null;
  }
}
