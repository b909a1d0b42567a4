/*
 * Checks whether the seller may sell in a vertical and, once a brand is typed and checked, in that
 * brand, and shows the result with a matching next step. One query object is shared across the
 * screen. The vertical is set when the view is built, the check button adds the brand, and each
 * fetchData sends whatever the query holds. showEligibility reads the same query back to choose
 * the subject of the message. For an approved brand or a required approval, it wires the single
 * action button to open the draft summary or the approval form.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ApprovalFormActivity;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.models.GetSellerEligibilityStateModel;
import com.flipkart.seller.listing.models.SellerEligibilityState;
import com.flipkart.seller.listing.networking.requests.APIGetApprovalEligibility;
import com.flipkart.seller.listing.networking.responses.ApprovalSellerEligibilityResponse;

/**
 * Whether the seller may sell in a vertical, and then in a brand of it: shows the eligibility of
 * the vertical (or of the brand once one is checked) and offers the next step, creating the
 * product's draft when approved or applying for approval when it is required.
 */
public class BrandEligibilityFragment extends ListingScreenFragment {

    /**
     * Lives as long as the fragment, so a checked brand stays on it for retries and later fetches;
     * it is never cleared, only replaced by the next non-empty entry.
     */
    private final GetSellerEligibilityStateModel query = new GetSellerEligibilityStateModel();
    private EditText brandInput;
    private TextView resultView;
    private Button actionButton;

    public static BrandEligibilityFragment newInstance(String vertical) {
        return withId(new BrandEligibilityFragment(), vertical);
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_brand_eligibility);
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_brand_eligibility, container, false);
        // fetchData sends whatever is on the query, so the vertical has to be on it before any
        // fetch runs.
        query.setVertical(getSubjectId());
        brandInput = (EditText) view.findViewById(R.id.brand_input);
        resultView = (TextView) view.findViewById(R.id.eligibility_result);
        actionButton = (Button) view.findViewById(R.id.button_eligibility_action);
        view.findViewById(R.id.button_check_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an entry of only spaces counts as empty and the click does nothing.
                String brand = brandInput.getText().toString().trim();
                if (!TextUtils.isEmpty(brand)) {
                    hideKeyboard(v, getVolleyTag());
                    query.setBrand(brand);
                    // Switches to the progress view before fetching; showEligibility switches back
                    // to the content view when the reply arrives.
                    showView(ContentView.PROGRESS);
                    fetchData();
                }
            }
        });
        return view;
    }

    @Override
    protected void fetchData() {
        APIGetApprovalEligibility request = new APIGetApprovalEligibility();
        request.setQueryParam(query);
        send(request.makeRequest(null, new Listener<ApprovalSellerEligibilityResponse>() {
                    @Override
                    public void onResponse(ApprovalSellerEligibilityResponse response) {
                        showEligibility(response.getEligibilityState());
                    }
                }, parser(ApprovalSellerEligibilityResponse.class, FkResponse.class), fetchErrorListener(), false,
                getScreenNameForAnalytics(), getVolleyTag()));
    }

    /**
     * Runs when the asynchronous reply arrives; the canUiBeUpdated check drops it if the fragment
     * can no longer touch its views.
     */
    private void showEligibility(SellerEligibilityState state) {
        if (!canUiBeUpdated()) {
            return;
        }
        final String vertical = query.getVertical();
        final String brand = query.getBrand();
        // The message names the brand once one was checked, otherwise the vertical; for example,
        // vertical X with brand Y gives Y.
        String subject = brand != null ? brand : vertical;
        // Hidden first so a button from an earlier result does not linger; only the approved-brand
        // and approval-required branches show it again.
        actionButton.setVisibility(View.GONE);
        // Creating a listing is offered only at brand level; an approved vertical without a brand
        // only reports approval and offers no action.
        if (state == SellerEligibilityState.APPROVED && brand != null) {
            resultView.setText(getString(R.string.eligibility_approved, subject));
            showAction(R.string.action_create_listing, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ProductSummaryActivity.getDraftIntent(getActivity(), vertical, brand));
                }
            });
        } else if (state == SellerEligibilityState.APPROVED) {
            resultView.setText(getString(R.string.eligibility_vertical_approved, subject));
        } else if (state == SellerEligibilityState.APPROVAL_REQD) {
            resultView.setText(getString(R.string.eligibility_approval_required, subject));
            showAction(R.string.action_apply_approval, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the final copies of vertical and brand taken above, so the intent
                    // matches the query this reply answered.
                    startActivity(brand != null ? ApprovalFormActivity.getIntent(getActivity(), vertical, brand)
                            : ApprovalFormActivity.getIntent(getActivity(), vertical));
                }
            });
        } else if (state == SellerEligibilityState.APPROVAL_PENDING || state == SellerEligibilityState.DOCUMENTS_PENDING) {
            // Approval pending and documents pending share one message and offer no action.
            resultView.setText(getString(R.string.eligibility_pending, subject));
        } else {
            // Any other state, including null, is reported as not allowed.
            resultView.setText(getString(R.string.eligibility_not_allowed, subject));
        }
        showView(ContentView.CONTENT_VIEW);
    }

    /**
     * Text and listener are set together, so the button never keeps a click action from a previous
     * branch.
     */
    private void showAction(int textRes, View.OnClickListener listener) {
        actionButton.setText(textRes);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(View.VISIBLE);
    }
}
