package com.flipkart.seller.core.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. A layout holding R.id.toolbar_actionbar gets that toolbar as its
 * action bar (with the up arrow). It also keeps the screen's progress dialog, whose cancel, like
 * the screen's end, cancels the requests sent under the screen's volley tag.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar actionBarToolbar;
    private ProgressDialog progressDialog;
    private final List<View> hideableHeaderViews = new ArrayList<>();

    /**
     * Tag of the requests this screen sends; null when it sends none under its own tag.
     */
    protected abstract String getVolleyTag();

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    /**
     * The layout's toolbar, installed as the action bar the first time it is found; null when the
     * layout has none.
     */
    public Toolbar getActionBarToolbar() {
        if (actionBarToolbar == null) {
            actionBarToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
            if (actionBarToolbar != null) {
                setSupportActionBar(actionBarToolbar);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        return actionBarToolbar;
    }

    /**
     * A hosted fragment that brings its own toolbar (or search bar) keeps only that one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        View container = findViewById(R.id.fragment_container_root);
        if (actionBarToolbar != null && container != null && (container.findViewById(R.id.toolbar) != null
                || container.findViewById(R.id.toolbar_actionbar) != null
                || container.findViewById(R.id.networked_search_view) != null)) {
            actionBarToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Up on a screen that the empty container hosts acts as back, so the screen's own back
     * handling runs; screens of the other layouts handle android.R.id.home themselves.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (findViewById(R.id.fragment_container_root) == null) {
            return super.onSupportNavigateUp();
        }
        onBackPressed();
        return true;
    }

    /**
     * Registers a header (such as the toolbar) that is brought back into view whenever a new
     * section is attached.
     */
    public void registerHideableHeaderView(View headerView) {
        if (headerView != null && !hideableHeaderViews.contains(headerView)) {
            hideableHeaderViews.add(headerView);
        }
    }

    /**
     * Titles the action bar with the section's title and shows the registered headers again.
     */
    public void onSectionAttached(AppScreen appScreen) {
        if (appScreen != null) {
            setActionBartitle(appScreen.getTitle());
        }
        for (View headerView : hideableHeaderViews) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setTranslationY(0);
        }
    }

    public void setActionBartitle(CharSequence title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    /**
     * Shows (or updates) the progress dialog. Cancelling a cancelable one cancels the requests
     * sent under volleyTag.
     */
    public void showProgressDialog(String message, final String volleyTag, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                cancelRequests(volleyTag);
            }
        });
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows a network error with a retry action over the screen.
     */
    public void showNWErrorLayout(String message, View.OnClickListener onClickListener) {
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        if (onClickListener != null) {
            snackbar.setAction(R.string.retry, onClickListener);
        }
        snackbar.show();
    }

    private static void cancelRequests(String volleyTag) {
        if (volleyTag != null) {
            NetworkManager.getInstance().cancelAllRequests(volleyTag);
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        cancelRequests(getVolleyTag());
        super.onDestroy();
    }
}
