/*
 * Has two entry points: one given a draft id, and one given a create request with no id. With no
 * id, fetchData first creates the draft through a PUT and writes the returned draft id into the
 * arguments, so later loads take the plain summary path. bindActions keeps the summary's draft
 * data, and submitDraft later sends that data's server data. After a submit, a rejected draft is
 * redrawn with its errors. A success opens the success screen and closes this one, and an error
 * naming an FSN offers to sell the existing catalogue product.
 */
package com.flipkart.seller.listing.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.CreateListingSuccessActivity;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.models.summary.DraftSubmitPostModel;
import com.flipkart.seller.listing.networking.requests.APIDeleteDraft;
import com.flipkart.seller.listing.networking.requests.APIPutDraft;
import com.flipkart.seller.listing.networking.requests.APISubmitDraft;
import com.flipkart.seller.listing.networking.responses.DraftSubmitErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;

/**
 * A new product's draft: created first (for a vertical and brand) when opened without a draft id,
 * then shown as a summary whose sections the seller fills; the draft can be submitted for review
 * or deleted. A product the catalogue already has is offered for search and sell instead.
 */
public class ProductCreationFragment extends ProductSummaryFragment {

    /**
     * Set on each bindActions; submitDraft reads its server data, and the submit button only gets
     * its click handler once this is non-null.
     */
    private ProductSummaryResponse.DraftData draftData;

    public static ProductCreationFragment newInstance(String draftId) {
        return withId(new ProductCreationFragment(), draftId);
    }

    /**
     * No ARG_ID is stored, so getSubjectId stays null until the create response supplies a draft
     * id.
     */
    public static ProductCreationFragment newInstance(APIPutDraft.PutDraftRequestModel draftRequest) {
        ProductCreationFragment fragment = new ProductCreationFragment();
        Bundle args = new Bundle();
        args.putSerializable("create_draft", draftRequest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ListingSubject getSubject() {
        return ListingSubject.DRAFT;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.title_draft);
    }

    /**
     * Without a draft id the draft is created first; its id is kept for the later loads.
     */
    @Override
    protected void fetchData() {
        // An id is present either from the first newInstance or from a finished create, so the
        // normal summary load applies.
        if (getSubjectId() != null) {
            super.fetchData();
            return;
        }
        APIPutDraft request = new APIPutDraft();
        // Requires the request stored by the second newInstance under "create_draft".
        request.setDraftRequest((APIPutDraft.PutDraftRequestModel) getArguments().getSerializable("create_draft"));
        send(request.makeRequest(null, new Listener<ProductSummaryResponse>() {
                    @Override
                    public void onResponse(ProductSummaryResponse response) {
                        // Storing the id in the arguments is what makes the next fetchData load
                        // the summary; without draft data the id stays null, and the next load
                        // sends another create request.
                        if (response.getDraftData() != null) {
                            getArguments().putString(ARG_ID, response.getDraftData().getDraftId());
                        }
                        // Reuses the summary listener, so the newly created draft is drawn like
                        // any loaded summary, including its canUiBeUpdated check.
                        summaryListener().onResponse(response);
                    }
                }, parser(ProductSummaryResponse.class, FkResponse.class), fetchErrorListener(), false,
                getScreenNameForAnalytics(), getVolleyTag()));
    }

    @Override
    protected void bindActions(ProductSummaryResponse summary) {
        // Without draft data both buttons are hidden, undoing the visible state that showSummary
        // set before calling here.
        draftData = summary.getDraftData();
        if (draftData == null) {
            primaryButton.setVisibility(View.GONE);
            secondaryButton.setVisibility(View.GONE);
            return;
        }
        // Progress goes first, then one error per line; with no progress and one error "Add
        // images", the note is "\nAdd images", and trim turns it into "Add images".
        StringBuilder note = new StringBuilder();
        if (draftData.getDraftProgress() != null) {
            note.append(getString(R.string.summary_draft_progress, draftData.getDraftProgress()));
        }
        for (WidgetError error : draftData.getErrors()) {
            note.append('\n').append(error.getMessage());
        }
        // An empty note leaves the note view hidden, as showSummary left it.
        if (note.length() > 0) {
            showNote(note.toString().trim());
        }
        primaryButton.setText(R.string.action_submit_draft);
        // The submit button stays visible but is disabled when the server disallows submitting.
        primaryButton.setEnabled(draftData.isSubmitAllowed());
        primaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitDraft();
            }
        });
        secondaryButton.setText(R.string.action_delete_draft);
        secondaryButton.setVisibility(draftData.isDeleteAllowed() ? View.VISIBLE : View.GONE);
        secondaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion needs a confirmation; the negative button has no listener and only
                // closes the dialog.
                new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_delete_draft)
                        .setPositiveButton(R.string.action_delete_draft, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteDraft();
                            }
                        })
                        .setNegativeButton(R.string.warning_negative_text, null).show();
            }
        });
    }

    private void submitDraft() {
        // The progress dialog is tied to the volley tag, and each outcome below hides it again.
        showProgressDialog(getString(R.string.dialog_text_saving), getVolleyTag());
        DraftSubmitPostModel body = new DraftSubmitPostModel();
        // Sends the server data from the summary last bound, so a submit reflects the draft as
        // last loaded.
        body.setServerData(draftData.getServerData());
        APISubmitDraft request = new APISubmitDraft(getSubjectId());
        request.setPayload(body.buildJSONObject());
        send(request.makeRequest(null, new Listener<ProductSummaryResponse>() {
            @Override
            public void onResponse(ProductSummaryResponse response) {
                hideProgressDialog();
                // The progress dialog is hidden before this check, so it does not stay up when the
                // screen is gone.
                if (!canUiBeUpdated()) {
                    return;
                }
                // Draft data that is present but not successfully submitted means the server
                // rejected the draft: the summary is redrawn with its errors. Missing draft data
                // counts as success.
                if (response.getDraftData() != null && !response.getDraftData().isSuccessfullySubmitted()) {
                    showSummary(response);
                    showSnackBar(getString(R.string.snackbar_message_form_error));
                } else {
                    startActivity(CreateListingSuccessActivity.getDraftIntent(getActivity()));
                    // Finishing this activity keeps back navigation from returning to a submitted
                    // draft.
                    getActivity().finish();
                }
            }
        }, parser(ProductSummaryResponse.class, DraftSubmitErrorResponse.class), new ErrorListener<DraftSubmitErrorResponse>() {
            @Override
            public void onErrorResponse(final DraftSubmitErrorResponse errorResponse, VolleyError volleyError) {
                hideProgressDialog();
                if (!canUiBeUpdated()) {
                    return;
                }
                // An FSN in the error body means the catalogue already has this product; the
                // dialog shows its title and opens search and sell for that FSN.
                if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getFsn())) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.draft_product_exists, errorResponse.getTitle()))
                            .setPositiveButton(R.string.action_start_selling, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(ProductSummaryActivity.getSearchAndSellIntent(getActivity(), errorResponse.getFsn()));
                                }
                            })
                            .setNegativeButton(R.string.warning_negative_text, null).show();
                } else {
                    // Any other failure shows the error view with a retry that runs the whole
                    // submit again.
                    onError(volleyError, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitDraft();
                        }
                    });
                }
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                // showMapiError hides the progress dialog and shows the error dialog only if the
                // UI can still be updated.
                showMapiError(mapiException);
            }
        }, false, getScreenNameForAnalytics(), getVolleyTag()));
    }

    private void deleteDraft() {
        showProgressDialog(getString(R.string.deleting_draft), getVolleyTag());
        // Deletes by the current draft id; a success closes the activity, since the draft no
        // longer exists.
        send(new APIDeleteDraft(getSubjectId()).makeRequest(null, new Listener<FkResponse>() {
            @Override
            public void onResponse(FkResponse response) {
                hideProgressDialog();
                if (canUiBeUpdated()) {
                    getActivity().finish();
                }
            }
        }, parser(FkResponse.class, FkResponse.class), new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                hideProgressDialog();
                // The retry reruns the delete with the same draft id.
                onError(volleyError, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDraft();
                    }
                });
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                showMapiError(mapiException);
            }
        }, false, getScreenNameForAnalytics(), getVolleyTag()));
    }
}
