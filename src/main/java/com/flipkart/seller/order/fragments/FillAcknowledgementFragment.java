/*
 * Lets the seller type one acknowledgement number per form the shipment requires and send them all
 * in one request. load fetches the required forms, and showForms adds one text field for each,
 * kept in a list in the same order as the forms list. submit requires every field to be filled and
 * sends the numbers keyed by form name. onBackPressed asks before leaving when something was typed
 * and not yet sent, and the submitted flag, set on success or on discard, lets the next back press
 * go through.
 */
package com.flipkart.seller.order.fragments;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.flipkart.seller.core.networking.AnswerListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.networking.requests.APIGetForms;
import com.flipkart.seller.order.networking.requests.APIPostForms;
import com.flipkart.seller.order.networking.requests.SubmitAcknowledgementRequestPOJO;
import com.flipkart.seller.order.networking.responses.GetFormsResponse;
import com.flipkart.seller.order.networking.responses.shipment.Form;

import java.util.ArrayList;
import java.util.List;

/**
 * The acknowledgement numbers of the forms a shipment needs (e.g. state road permits): one field per
 * form, sent together. Back with typed numbers not yet sent asks before leaving.
 */
public class FillAcknowledgementFragment extends ShipmentFragment {

    /**
     * Parallel to numbers: index i pairs form i with its field, and submit relies on that.
     */
    private final List<Form> forms = new ArrayList<>();
    private final List<EditText> numbers = new ArrayList<>();
    /**
     * Set once the numbers are sent or the seller chooses to discard them; after that, back no
     * longer asks.
     */
    private boolean submitted;

    public static FillAcknowledgementFragment newInstance(String shipmentId) {
        return withShipment(new FillAcknowledgementFragment(), shipmentId);
    }

    @Override
    protected void load() {
        // The required forms are fetched with no body, and failures go to the shared error
        // listener.
        NetworkManager.getInstance().volleyRequest(new APIGetForms(shipmentId).makeRequest(null, new AnswerListener<GetFormsResponse>() {
            @Override
            public void onResponse(GetFormsResponse response) {
                showForms(response);
            }
        }, parser(GetFormsResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_get_forms_url)), getVolleyTag());
    }

    private void showForms(GetFormsResponse response) {
        if (!startDetails()) {
            return;
        }
        // Cleared so that a reload does not leave stale fields that break the index pairing.
        forms.clear();
        numbers.clear();
        // With no forms required only a message is shown: there is no submit button, the lists
        // stay empty and back never asks.
        if (response.getRequiredForms() == null || response.getRequiredForms().isEmpty()) {
            addDetail(ResourceUtils.getString(R.string.label_forms), ResourceUtils.getString(R.string.no_forms_needed));
            return;
        }
        // A summary line of all required forms comes before their input fields.
        addDetail(ResourceUtils.getString(R.string.label_forms_needed), response.getConcatenatedFormsRepresentation());
        for (Form form : response.getRequiredForms()) {
            EditText number = new EditText(getActivity());
            number.setHint(ResourceUtils.getString(R.string.hint_acknowledgement_number, form.getName()));
            number.setInputType(InputType.TYPE_CLASS_TEXT);
            addView(number);
            forms.add(form);
            numbers.add(number);
        }
        addAction(ResourceUtils.getString(R.string.submit_forms), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        SubmitAcknowledgementRequestPOJO request = new SubmitAcknowledgementRequestPOJO();
        // Every field is required; the first empty one, after trimming, gets an error and nothing
        // is sent.
        for (int i = 0; i < forms.size(); i++) {
            String number = numbers.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(number)) {
                numbers.get(i).setError(ResourceUtils.getString(R.string.error_required));
                return;
            }
            // Each number is keyed by its form's name.
            request.addAcknowledgement(forms.get(i).getName(), number);
        }
        showProgress();
        NetworkManager.getInstance().volleyRequest(new APIPostForms(shipmentId).makeRequest(request, new ResponseListener<FkResponse>() {
            @Override
            public void onResponse(FkResponse response) {
                // Set before the UI check, so the flag is recorded even when the screen can no
                // longer be updated.
                submitted = true;
                if (canUiBeUpdated()) {
                    showToast(ResourceUtils.getString(R.string.acknowledgement_numbers_saved));
                    getActivity().finish();
                }
            }

            @Override
            public void onCachedResponse(FkResponse response) {
            }
        }, parser(FkResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_get_forms_url)), getVolleyTag());
    }

    /**
     * @return true when numbers were typed and not sent: the seller is asked before leaving
     */
    public boolean onBackPressed() {
        // Any field with at least one character counts as typed, including one holding only
        // spaces.
        boolean typed = false;
        for (EditText number : numbers) {
            typed |= number.getText().length() > 0;
        }
        // Returning false lets the caller go ahead with the normal back action.
        if (submitted || !typed) {
            return false;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.discard_acknowledgement_numbers)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before dispatching back again, so this method then
                        // returns false and the activity can leave.
                        submitted = true;
                        getActivity().onBackPressed();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // True tells the caller that back was handled here while the dialog waits for an answer.
        return true;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Fill forms";
    }

    @Override
    protected String getVolleyTag() {
        return "FillAcknowledgementFragment";
    }
}
