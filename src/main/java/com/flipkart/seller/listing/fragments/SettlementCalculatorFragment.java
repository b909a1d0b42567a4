/*
 * Runs a settlement calculator on DynamicFormFragment. fetchData loads the form widgets for the
 * subject and shows them; submit posts the filled answers and prints the returned figures below
 * the form. Both requests carry the same query, built from the subject id as either a listing id
 * or an FSN depending on the is_listing argument. resultView is the only state kept between calls:
 * it is created on the first result, reused for later ones, and dropped whenever the form is
 * loaded again.
 */
package com.flipkart.seller.listing.fragments;

import android.widget.TextView;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.requests.APIGetCommissionAttributes;
import com.flipkart.seller.listing.networking.requests.APIPostUpdateCommission;
import com.flipkart.seller.listing.networking.requests.model.CommissionAttributesParams;
import com.flipkart.seller.listing.networking.requests.model.UpdateCommissionRequestPOJO;
import com.flipkart.seller.listing.networking.responses.CommissionDetailResponse;
import com.flipkart.seller.listing.networking.responses.SettlementCalculatorPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.SettlementCalculatorResponse;

import java.util.List;

/**
 * Settlement (commission) calculator of a listing or a catalogue product: the seller fills the
 * price form and gets, per shipping type, the settlement amount and the commissions taken.
 */
public class SettlementCalculatorFragment extends DynamicFormFragment {

    /**
     * Result text under the form: null until the first successful calculation, and reset to null
     * by each form load.
     */
    private TextView resultView;

    public static SettlementCalculatorFragment newInstancebyListingID(String listingId) {
        SettlementCalculatorFragment fragment = withId(new SettlementCalculatorFragment(), listingId);
        // Flag read by query. FSN instances never set it, and getBoolean reads a missing key as
        // false, so they query by FSN.
        fragment.getArguments().putBoolean("is_listing", true);
        return fragment;
    }

    public static SettlementCalculatorFragment newInstancebyFSNID(String fsn) {
        return withId(new SettlementCalculatorFragment(), fsn);
    }

    /**
     * Built fresh for each request, so the GET and the POST send the same single id parameter.
     */
    private CommissionAttributesParams query() {
        CommissionAttributesParams params = new CommissionAttributesParams();
        if (getArguments().getBoolean("is_listing")) {
            params.setListingId(getSubjectId());
        } else {
            params.setFsnId(getSubjectId());
        }
        return params;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_settlement_calculator);
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.form_calculate;
    }

    @Override
    protected void fetchData() {
        APIGetCommissionAttributes request = new APIGetCommissionAttributes();
        request.setQueryParams(query().buildMap());
        send(request.makeRequest(null, new Listener<SettlementCalculatorResponse>() {
                    @Override
                    public void onResponse(SettlementCalculatorResponse response) {
                        // Dropping the old reference makes the next result add a new TextView to
                        // formContainer instead of writing into the view added for the previous
                        // form.
                        resultView = null;
                        showForm(response.getWidgets(), response.getServerData());
                    }
                }, parser(SettlementCalculatorResponse.class, FkResponse.class), fetchErrorListener(), false,
                getScreenNameForAnalytics(), getVolleyTag()));
    }

    @Override
    protected void submit(List<WidgetDataModel> answers) {
        UpdateCommissionRequestPOJO body = prepare(new UpdateCommissionRequestPOJO());
        // The form answers travel as the body's attributes, and the subject id goes in the query
        // parameters.
        body.setAttributes(answers);
        APIPostUpdateCommission request = new APIPostUpdateCommission();
        request.setQueryParams(query().buildMap());
        request.setBody(body.buildJSONObject());
        send(request.makeRequest(null, new Listener<CommissionDetailResponse>() {
                    @Override
                    public void onResponse(CommissionDetailResponse response) {
                        // The progress dialog is hidden even when the UI can't be updated; only
                        // drawing the result depends on canUiBeUpdated.
                        hideProgressDialog();
                        if (canUiBeUpdated()) {
                            showSettlement(response);
                        }
                    }
                }, parser(CommissionDetailResponse.class, SettlementCalculatorPOSTDataErrorResponse.class),
                postErrorListener(FORM_ERRORS), false, getScreenNameForAnalytics(), getVolleyTag()));
    }

    /**
     * Below the form: for each shipping type its settlement amount, then each commission.
     */
    private void showSettlement(CommissionDetailResponse response) {
        // Each shipping type gives a settlement line, an optional description line, one indented
        // "name : value" line per commission, then a blank line. Two types with two commissions
        // each therefore give two blocks of three or four lines.
        StringBuilder text = new StringBuilder();
        for (CommissionDetailResponse.ShippingType shippingType : response.getShippingTypes()) {
            text.append(getString(R.string.settlement_value, shippingType.getDisplayName(), shippingType.getSettlementValue())).append('\n');
            if (shippingType.getDescription() != null) {
                text.append(shippingType.getDescription()).append('\n');
            }
            for (CommissionDetailResponse.ShippingType.Commissions commission : shippingType.getCommissions()) {
                text.append("  ").append(commission.getDisplayName()).append(" : ").append(commission.getValue()).append('\n');
            }
            text.append('\n');
        }
        // Created only once per loaded form, so repeated calculations replace the text rather than
        // stack new views.
        if (resultView == null) {
            resultView = new TextView(getActivity());
            // Top padding of 32 pixels sets the result apart from the form fields.
            resultView.setPadding(0, 32, 0, 0);
            formContainer.addView(resultView);
        }
        // trim drops the trailing newlines of the last block, so no blank lines follow the final
        // commission.
        resultView.setText(text.toString().trim());
    }
}
