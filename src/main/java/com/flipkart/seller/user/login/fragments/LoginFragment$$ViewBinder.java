/*
 * Connects the login fragment's views to its fields and listeners once its layout is inflated.
 * bind looks up each required view by id, stores the views the fragment keeps as fields, and
 * attaches click and editor listeners that either call fragment methods or act directly. unbind
 * sets those fields back to null. bind must run before the fragment uses any bound field.
 */
package com.flipkart.seller.user.login.fragments;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.materialdesign.widget.MaterialEditText;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.user.forgotpassword.ForgotPasswordActivity;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.fkEditTextEmail = finder.castView((View) finder.findRequiredView(source, R.id.username, "field 'fkEditTextEmail'"), R.id.username, "field 'fkEditTextEmail'");
        // One lookup serves both the field and the editor-action listener, so the same view is
        // cast to the field type and also to TextView.
        View view = (View) finder.findRequiredView(source, R.id.user_password, "field 'fkEditTextPass' and method 'forgotPassOnEditorAction'");
        target.fkEditTextPass = finder.castView(view, R.id.user_password, "field 'fkEditTextPass'");
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                // Only the action id is passed on. The fragment returns true just for the done
                // action, so other actions keep their default handling.
                return target.forgotPassOnEditorAction(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_forgotPassword, "field 'mForgotPasswordTextView' and method 'forgotPassword'");
        target.mForgotPasswordTextView = (TextView) finder.castView(view, R.id.btn_forgotPassword, "field 'mForgotPasswordTextView'");
        // Debouncing listeners ignore clicks that come too soon after one they accepted, so a
        // quick double tap does not open the screen or send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                Fragment fragment = target;
                // Opens the forgot-password screen from the fragment's activity, then logs the
                // click under the login analytics category.
                fragment.startActivity(new Intent(fragment.getActivity(), ForgotPasswordActivity.class));
                AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(),"Forgot click"));
            }
        });
        target.SignUpTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_signup_title, "field 'SignUpTitle'"), R.id.id_signup_title, "field 'SignUpTitle'");
        // The signup button id comes from the user module's R class, unlike the other ids here.
        view = (View) finder.findRequiredView(source, com.flipkart.seller.user.R.id.btn_signup, "field 'mSignupButton' and method 'signup'");
        target.mSignupButton = (Button) finder.castView(view, com.flipkart.seller.user.R.id.btn_signup, "field 'mSignupButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.signup();
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_login, "method 'login'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.login();
            }
        });
        ((View) finder.findRequiredView(source, R.id.loginFkBannerImage, "method 'bannerClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                // The banner click only records an analytics event and does not navigate anywhere.
                AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(),"Logo click"));
            }
        });
       
    }

    /**
     * Only the five stored view fields are reset to null. The listeners set in bind stay on their
     * views.
     */
    public void unbind(T target) {
        target.fkEditTextEmail = null;
        target.fkEditTextPass = null;
        target.mForgotPasswordTextView = null;
        target.SignUpTitle = null;
        target.mSignupButton = null;
        
        
    }
}
