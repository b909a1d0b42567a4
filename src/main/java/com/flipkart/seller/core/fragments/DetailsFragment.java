/*
 * Builds a details screen in two stacked containers, one of rows and one of buttons. onCreateView
 * inflates the layout, binds the loading views, shows progress and sends the request at once. When
 * an answer arrives, a subclass calls startDetails first, which hides progress and empties both
 * containers, then fills rows with addDetail or addView and buttons with addAction. Skipping
 * startDetails on a retry would append the new answer to the old rows.
 */
package com.flipkart.seller.core.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.core.R;

/**
 * A screen of label/value rows and action buttons filled from a request: progress while loading,
 * a full-page error with retry on failure.
 */
public abstract class DetailsFragment extends LoadingFragment {

    private LinearLayout details;
    private LinearLayout actions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        details = (LinearLayout) view.findViewById(R.id.details);
        actions = (LinearLayout) view.findViewById(R.id.details_actions);
        // Must run before showProgress, which uses the progress bar bound here.
        bindLoadingViews(view);
        showProgress();
        // The request goes out on every creation of the view, so a recreated screen loads again.
        load();
        return view;
    }

    /**
     * Empties the screen for a new answer; false when the screen is gone.
     */
    protected boolean startDetails() {
        // details is null until onCreateView has run. False tells the caller to drop the answer
        // instead of filling containers that are not shown.
        if (!canUiBeUpdated() || details == null) {
            return false;
        }
        progressBar.setVisibility(View.GONE);
        details.removeAllViews();
        actions.removeAllViews();
        return true;
    }

    protected void addDetail(String label, Object value) {
        // Null values and values whose text is empty add no row, so optional fields can be passed
        // without checks.
        if (value == null || TextUtils.isEmpty(value.toString())) {
            return;
        }
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_detail, details, false);
        ((TextView) row.findViewById(R.id.detail_label)).setText(label);
        ((TextView) row.findViewById(R.id.detail_value)).setText(value.toString());
        details.addView(row);
    }

    protected void addView(View view) {
        details.addView(view);
    }

    protected Button addAction(String label, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(label);
        button.setOnClickListener(listener);
        actions.addView(button);
        return button;
    }

    /**
     * Keeps only parts that are non-null with non-empty text and puts the separator between kept
     * parts only. For example, join(", ", "a", null, "", "b") gives "a, b", and with nothing kept
     * the result is "".
     */
    protected static String join(String separator, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            if (part != null && !TextUtils.isEmpty(part.toString())) {
                text.append(text.length() > 0 ? separator : "").append(part);
            }
        }
        return text.toString();
    }
}
