/*
 * Loads an approval questionnaire for a vertical, optionally narrowed to one brand, shows it
 * through the inherited dynamic form and posts the seller's answers. The vertical is the subject
 * id set by withId, and the brand and source are stored as arguments. fetchData reads them to
 * build the query, and the questionnaire response goes to showForm. submit wraps the collected
 * answers in a body prepared with the form's server data. A successful post shows a toast and
 * closes the screen with RESULT_OK. A failed post puts its error widgets, global errors and server
 * data back onto the form.
 */
package com.flipkart.seller.listing.fragments;

import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ApprovalFormActivity;
import com.flipkart.seller.listing.networking.requests.APIGetApprovalQuestionnaire;
import com.flipkart.seller.listing.networking.requests.APIPostApprovalQuestionnaire;
import com.flipkart.seller.listing.networking.requests.model.ApprovalFormGetModel;
import com.flipkart.seller.listing.networking.requests.model.ApprovalFormPostModel;
import com.flipkart.seller.listing.networking.responses.ApprovalFormPOSTSuccessResponse;
import com.flipkart.seller.listing.networking.responses.ApprovalFormPostErrorResponse;
import com.flipkart.seller.listing.networking.responses.ApprovalQuestionnaireResponse;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Approval questionnaire for selling in a vertical, or a brand in it: the seller answers the
 * questions and applies; the request then awaits approval.
 */
public class ApprovalFormFragment extends DynamicFormFragment {

    /**
     * The brand variant builds through the two-argument factory first, so an arguments bundle
     * already exists and holds the source; the brand is added on top and read back in fetchData.
     */
    public static ApprovalFormFragment newInstance(ApprovalFormActivity.Source source, String vertical, String brand) {
        ApprovalFormFragment fragment = newInstance(source, vertical);
        fragment.getArguments().putString("brand", brand);
        return fragment;
    }

    /**
     * Relies on withId having given the fragment an arguments bundle, since putSerializable is
     * called on it directly; the source only decides the title.
     */
    public static ApprovalFormFragment newInstance(ApprovalFormActivity.Source source, String vertical) {
        ApprovalFormFragment fragment = withId(new ApprovalFormFragment(), vertical);
        fragment.getArguments().putSerializable("source", source);
        return fragment;
    }

    @Override
    protected String getTitle() {
        // A BRAND source picks the brand title; any other source, or none stored, picks the
        // vertical title.
        return getString(getArguments().getSerializable("source") == ApprovalFormActivity.Source.BRAND
                ? R.string.title_brand_approval : R.string.title_vertical_approval);
    }

    @Override
    protected int getSubmitTextRes() {
        return R.string.form_apply;
    }

    @Override
    protected void fetchData() {
        ApprovalFormGetModel query = new ApprovalFormGetModel();
        query.setVertical(getSubjectId());
        // For a fragment made with the two-argument factory this is null, so the query carries the
        // vertical alone.
        query.setBrand(getArguments().getString("brand"));
        send(new APIGetApprovalQuestionnaire().makeRequest(query, new Listener<ApprovalQuestionnaireResponse>() {
                    @Override
                    public void onResponse(ApprovalQuestionnaireResponse response) {
                        // showForm keeps the response's server data, and prepare later echoes it
                        // in the post body.
                        showForm(response.getQuestionWidgets(), response.getServerData());
                    }
                }, parser(ApprovalQuestionnaireResponse.class, FkResponse.class), fetchErrorListener(), false,
                getScreenNameForAnalytics(), getVolleyTag()));
    }

    @Override
    protected void submit(List<WidgetDataModel> answers) {
        // prepare must run before sending: it copies the last received server data and the
        // ignore-warnings flag, which the submit button clears and the warnings dialog sets.
        ApprovalFormPostModel body = prepare(new ApprovalFormPostModel());
        body.setQuestionnaireRequestData(answers);
        send(new APIPostApprovalQuestionnaire().makeRequest(body, new Listener<ApprovalFormPOSTSuccessResponse>() {
                    @Override
                    public void onResponse(ApprovalFormPOSTSuccessResponse response) {
                        // finishWithSuccess hides the saving dialog opened by collectAndSubmit,
                        // then closes the activity with RESULT_OK.
                        showToast(getString(R.string.approval_requested));
                        finishWithSuccess();
                    }
                }, parser(ApprovalFormPOSTSuccessResponse.class, ApprovalFormPostErrorResponse.class),
                postErrorListener(new FormErrors<ApprovalFormPostErrorResponse>() {
                    // Unlike the fetch, the post parses failures as ApprovalFormPostErrorResponse,
                    // so these accessors hand that body's form errors to showPostErrors; a failure
                    // with no body gets the retry snackbar instead.
                    @Override
                    public List<WidgetResponse> widgets(ApprovalFormPostErrorResponse errorResponse) {
                        return errorResponse.getErrorWidgets();
                    }

                    @Override
                    public List<WidgetError> globalErrors(ApprovalFormPostErrorResponse errorResponse) {
                        return errorResponse.getGlobalErrors();
                    }

                    @Override
                    public JsonObject serverData(ApprovalFormPostErrorResponse errorResponse) {
                        return errorResponse.getServerData();
                    }
                }), false, getScreenNameForAnalytics(), getVolleyTag()));
    }
}
