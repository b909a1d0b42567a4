package com.flipkart.seller.core.fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

/**
 * A screen filled by a request: a progress bar while it loads, a full-page error with retry when
 * it fails.
 */
public abstract class LoadingFragment extends BaseFragment2 {

    protected View progressBar;
    private View errorContainer;
    private TextView errorText;
    private Button errorButton;

    /**
     * Sends the request whose answer fills the screen.
     */
    protected abstract void load();

    protected void bindLoadingViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        errorContainer = view.findViewById(R.id.container_error_fullpage);
        errorText = (TextView) view.findViewById(R.id.textView_error_fullpage);
        errorButton = (Button) view.findViewById(R.id.button_error_fullpage);
    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    protected void showError(VolleyError error) {
        showError(error, null);
    }

    /**
     * Shows the error; the message of the server's answer, when it has one, in place of the
     * generic text.
     */
    private void showError(VolleyError error, Object answer) {
        if (!canUiBeUpdated() || errorContainer == null) {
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
        if (answer instanceof FkResponse && !TextUtils.isEmpty(((FkResponse) answer).getMessage())) {
            errorText.setText(((FkResponse) answer).getMessage());
        }
    }

    /**
     * Error listener that shows the failure on this screen.
     */
    protected <Y> ErrorListener<Y> errorListener() {
        return new ErrorListener<Y>() {
            @Override
            public void onErrorResponse(Y errorResponse, VolleyError volleyError) {
                showError(volleyError, errorResponse);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                showError(volleyError, mapiException);
            }
        };
    }

    protected static <T> FkRequest.Parser<T, FkResponse> parser(Class<T> type) {
        return new FkParser<>(type);
    }
}
