package com.flipkart.seller.core.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * A screen of label/value rows and action buttons filled from a request: progress while loading,
 * a full-page error with retry on failure.
 */
public abstract class DetailsFragment extends BaseFragment2 {

    private LinearLayout details;
    private LinearLayout actions;
    private View progressBar;
    private View errorContainer;
    private TextView errorText;
    private Button errorButton;

    /**
     * Sends the request whose answer fills the screen.
     */
    protected abstract void load();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_details, container, false);
        details = (LinearLayout) view.findViewById(R.id.details);
        actions = (LinearLayout) view.findViewById(R.id.details_actions);
        progressBar = view.findViewById(R.id.progress_bar);
        errorContainer = view.findViewById(R.id.container_error_fullpage);
        errorText = (TextView) view.findViewById(R.id.textView_error_fullpage);
        errorButton = (Button) view.findViewById(R.id.button_error_fullpage);
        showProgress();
        load();
        return view;
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * Empties the screen for a new answer; false when the screen is gone.
     */
    protected boolean startDetails() {
        if (!canUiBeUpdated() || details == null) {
            return false;
        }
        progressBar.setVisibility(View.GONE);
        details.removeAllViews();
        actions.removeAllViews();
        return true;
    }

    protected void addDetail(String label, Object value) {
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

    protected void showError(VolleyError error) {
        if (!canUiBeUpdated() || details == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        onError(error, errorText, errorButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                load();
            }
        });
    }

    /**
     * Error listener that shows the failure on this screen.
     */
    protected <Y> ErrorListener<Y> errorListener() {
        return new ErrorListener<Y>() {
            @Override
            public void onErrorResponse(Y errorResponse, VolleyError volleyError) {
                showError(volleyError);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                showError(volleyError);
            }
        };
    }

    /**
     * Parser of answers into type, and of error bodies into FkResponse.
     */
    protected static <T> FkRequest.Parser<T, FkResponse> parser(final Class<T> type) {
        return new FkRequest.Parser<T, FkResponse>() {
            @Override
            public T parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, type);
            }

            @Override
            public FkResponse parseResponseError(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, FkResponse.class);
            }
        };
    }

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
