package com.flipkart.seller.core.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.VolleyErrorDisplayHelper;
import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the app's fragments: snackbars, toasts, the keyboard, the host screen's progress dialog
 * and the display of request errors, each only while the fragment is on a live screen.
 */
public abstract class BaseFragment2 extends Fragment {

    /**
     * Tag of the requests this fragment sends.
     */
    protected abstract String getVolleyTag();

    protected abstract String getScreenNameForAnalytics();

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    /**
     * True while the fragment is added to a screen that is not finishing.
     */
    public boolean canUiBeUpdated() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public void showSnackBar(String message) {
        showSnackBar(message, null, null);
    }

    public void showSnackBar(String message, String actionLabel, View.OnClickListener listener) {
        showSnackBar(message, actionLabel, listener, Snackbar.LENGTH_LONG);
    }

    public void showSnackBar(String message, String actionLabel, View.OnClickListener listener, int duration) {
        if (!canUiBeUpdated()) {
            return;
        }
        View anchor = getView() != null ? getView() : getActivity().findViewById(android.R.id.content);
        Snackbar snackbar = Snackbar.make(anchor, message, duration);
        if (actionLabel != null && listener != null) {
            snackbar.setAction(actionLabel, listener);
        }
        snackbar.show();
    }

    public void showToast(String message) {
        if (canUiBeUpdated()) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }
    }

    public void showProgressDialog(String message, String volleyTag) {
        showProgressDialog(message, volleyTag, true);
    }

    public void showProgressDialog(String message, String volleyTag, boolean cancelable) {
        if (canUiBeUpdated() && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgressDialog(message, volleyTag, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgressDialog();
        }
    }

    public void showKeyboard(View view) {
        if (view != null && view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard(View view, String tag) {
        if (view == null) {
            Logger.debug(tag, "no view to hide the keyboard from");
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the error in a snackbar whose action is the retry listener; false when nothing could
     * be shown.
     */
    protected boolean onError(VolleyError error, View.OnClickListener retryListener) {
        return new VolleyErrorDisplayHelper(this, retryListener).handleVolleyError(error);
    }

    /**
     * Shows the error in the given text view, with the given button as the retry.
     */
    protected boolean onError(VolleyError error, TextView messageView, Button retryButton, View.OnClickListener retryListener) {
        return new VolleyErrorDisplayHelper(this, messageView, retryButton, retryListener).handleVolleyError(error);
    }
}
