/*
 * Reads an email, checks it locally, then posts a forgot-password request through UserApi and
 * NetworkManager. A progress dialog is opened before sending and closed by each listener callback:
 * success, cached answer, error body or MAPI exception. Success writes the address the server
 * reports into the message view; errors go to a snackbar or an error dialog. The listener and
 * parser fields are built with the fragment and reused by each send.
 */
package com.flipkart.seller.user.forgotpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.StringUtils;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.api.UserApi;
import com.flipkart.seller.user.forgotpassword.model.ForgotPasswordResponse;
import com.flipkart.seller.user.networking.requests.APIPostForgotPasswordRequest;

/**
 * Forgot password: the seller's email (prefilled when one is given) and a button that asks the
 * server to send a reset link; the answer says where the link went.
 */
public class ForgotPasswordFragment extends BaseFragment2 {

    private EditText emailView;
    private TextView messageView;

    public static ForgotPasswordFragment newInstance(String email) {
        Bundle args = new Bundle();
        args.putString("email", email);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_forgot_password);
        toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up button closes the whole activity instead of popping this fragment.
                getActivity().finish();
            }
        });
        emailView = (EditText) view.findViewById(R.id.forgot_password_email);
        messageView = (TextView) view.findViewById(R.id.forgot_password_message);
        // Prefilled only on first creation; on recreation savedInstanceState is non-null and the
        // field is not overwritten.
        if (savedInstanceState == null && getArguments() != null) {
            emailView.setText(getArguments().getString("email"));
        }
        view.findViewById(R.id.btn_send_reset_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendResetLink();
            }
        });
        return view;
    }

    private void sendResetLink() {
        String email = emailView.getText().toString().trim();
        hideKeyboard(emailView, getVolleyTag());
        if (!StringUtils.isValidEmail(email)) {
            // Invalid input gets an inline error and nothing is sent; no dialog is open yet, so
            // none needs closing.
            emailView.setError(ResourceUtils.getString(R.string.error_forgot_password_email));
            return;
        }
        // Opened before the request so each callback below can close it.
        showProgressDialog(ResourceUtils.getString(R.string.please_wait), getVolleyTag(), false);
        // Cache flag is false; the tag "Forgot Password" goes into the request, while getVolleyTag
        // is passed to the queue call.
        NetworkManager.getInstance().volleyRequest(UserApi.forgotPassword(new APIPostForgotPasswordRequest.ForgotPasswordRequest(email),
                responseListener, parser, errorListener, false, "Forgot Password"), getVolleyTag());
    }

    private final ResponseListener<ForgotPasswordResponse> responseListener = new ResponseListener<ForgotPasswordResponse>() {
        @Override
        public void onResponse(ForgotPasswordResponse response) {
            hideProgressDialog();
            // The dialog is closed in every case, but the message view is changed only while
            // canUiBeUpdated allows it.
            if (canUiBeUpdated()) {
                // Shows the email from the server's answer, not the one typed.
                messageView.setText(getString(R.string.reset_link_sent, response.getEmailId()));
                messageView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCachedResponse(ForgotPasswordResponse response) {
            // A cached answer is handled exactly like a fresh one.
            onResponse(response);
        }
    };

    private final FkRequest.Parser<ForgotPasswordResponse, FkResponse> parser = new FkRequest.Parser<ForgotPasswordResponse, FkResponse>() {
        @Override
        public ForgotPasswordResponse parseResponse(String jsonResponse) {
            // Both bodies are parsed with Gson: success into ForgotPasswordResponse, errors into a
            // plain FkResponse for its message.
            return GsonParser.fromJson(jsonResponse, ForgotPasswordResponse.class);
        }

        @Override
        public FkResponse parseResponseError(String jsonResponse) {
            return GsonParser.fromJson(jsonResponse, FkResponse.class);
        }
    };

    private final ErrorListener<FkResponse> errorListener = new ErrorListener<FkResponse>() {
        @Override
        public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
            hideProgressDialog();
            // Falls back to the generic error text when there is no error body or its message is
            // null or empty.
            String message = errorResponse != null ? errorResponse.getMessage() : null;
            showSnackBar(TextUtils.isEmpty(message) ? ResourceUtils.getString(R.string.generic_system_error) : message);
        }

        @Override
        public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
            hideProgressDialog();
            if (canUiBeUpdated()) {
                // A MAPI exception gets a dialog that needs the activity, so it is shown only
                // while the UI can be updated.
                DialogUtils.showErrorDialog(getActivity(), mapiException);
            }
        }
    };

    @Override
    protected String getScreenNameForAnalytics() {
        return "Forgot Password";
    }

    @Override
    protected String getVolleyTag() {
        return "ForgotPasswordFragment";
    }
}
