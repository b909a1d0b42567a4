/*
 * Turns a server-sent widget list into a vertical stack of Android inputs and collects their
 * values into answers for the subclass's submit. After a failed post, it maps the returned errors
 * back onto the fields. Three pieces of state carry through this cycle: the list of shown fields,
 * the last received server data, which prepare echoes into each post, and the ignore-warnings
 * flag. A subclass fetches and calls showForm, then builds its submit body with prepare and passes
 * closingListener or its own listener together with postErrorListener. showPostErrors can call
 * collectAndSubmit again, which posts values re-collected from the fields.
 */
package com.flipkart.seller.listing.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.model.WidgetType;
import com.flipkart.seller.core.dynamic2.request.BaseDynamicFormPostModel;
import com.flipkart.seller.core.dynamic2.response.WidgetResponse;
import com.flipkart.seller.core.errors.mapping.ErrorMapUtils;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.BaseDynamicFormPOSTDataErrorResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.listing.R;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Base of the listing screens that show a server-driven form (the product attribute steps, the
 * settlement calculator, the approval questionnaire): fetches the widgets, shows one input per
 * widget, checks mandatory ones, posts the answers and shows the errors the server sends back; a
 * warnings-only answer can be posted again with the warnings ignored.
 */
public abstract class DynamicFormFragment extends ListingScreenFragment {

    /**
     * Holds every generated view (each widget's title, input, description and error line), and
     * showForm rebuilds it in full.
     */
    protected LinearLayout formContainer;
    /**
     * Kept in widget order; only visible widgets get an entry, and label widgets get one with no
     * input.
     */
    private final List<FormField> fields = new ArrayList<>();
    /**
     * Replaced on each showForm and by any non-null server data in a post error, so the next post
     * carries the latest copy.
     */
    private JsonObject serverData;
    /**
     * False for a post started by the submit button and true for the repost from the warnings
     * dialog; prepare copies it into the body.
     */
    private boolean ignoreWarnings;

    /**
     * One shown widget with its input view and error line.
     */
    private static class FormField {
        WidgetResponse widget;
        View input;
        /**
         * Spinner fields only: the option keys in the order their names are shown, so a selected
         * position maps back to its key.
         */
        List<String> keys;
        TextView errorView;
    }

    /**
     * Posts the answers; build the body with prepare so it carries the form's server data.
     */
    protected abstract void submit(List<WidgetDataModel> answers);

    /**
     * Subclasses may override this for another label; the approval form uses apply.
     */
    protected int getSubmitTextRes() {
        return R.string.form_save;
    }

    @Override
    protected View getContainerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing_form, container, false);
        formContainer = (LinearLayout) view.findViewById(R.id.form_container);
        TextView submitButton = (TextView) view.findViewById(R.id.button_form_submit);
        submitButton.setText(getSubmitTextRes());
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears a true value left by a previous warnings repost, so a fresh submit does
                // not skip warnings.
                ignoreWarnings = false;
                collectAndSubmit();
            }
        });
        return view;
    }

    /**
     * Listener of a post whose error body has form errors: they are shown on the form, and a
     * failure without a body shows a snackbar with a retry.
     */
    protected <E extends FkResponse> ErrorListener<E> postErrorListener(final FormErrors<? super E> errors) {
        return new ErrorListener<E>() {
            @Override
            public void onErrorResponse(E errorResponse, VolleyError volleyError) {
                // Dismissed ahead of the UI check, so the saving dialog from collectAndSubmit goes
                // away for any failure with a body or without one.
                hideProgressDialog();
                if (!canUiBeUpdated()) {
                    return;
                }
                if (errorResponse != null) {
                    showPostErrors(errors.widgets(errorResponse), errors.globalErrors(errorResponse), errors.serverData(errorResponse));
                } else {
                    // With no body, the snackbar's retry re-collects the current field values and
                    // posts again, keeping the current ignoreWarnings value.
                    onError(volleyError, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            collectAndSubmit();
                        }
                    });
                }
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                // A parsed server exception bypasses the form and goes to the inherited error
                // display.
                showMapiError(mapiException);
            }
        };
    }

    /**
     * Reads the form errors out of an error body.
     */
    interface FormErrors<E> {
        List<WidgetResponse> widgets(E errorResponse);

        List<WidgetError> globalErrors(E errorResponse);

        JsonObject serverData(E errorResponse);
    }

    /**
     * The form errors of the dynamic-form error body.
     */
    static final FormErrors<BaseDynamicFormPOSTDataErrorResponse> FORM_ERRORS = new FormErrors<BaseDynamicFormPOSTDataErrorResponse>() {
        // Shared accessors for subclasses whose error body is the common dynamic-form type; a
        // screen with its own error type passes its own FormErrors, as the approval form does.
        @Override
        public List<WidgetResponse> widgets(BaseDynamicFormPOSTDataErrorResponse errorResponse) {
            return errorResponse.getErrorWidgets();
        }

        @Override
        public List<WidgetError> globalErrors(BaseDynamicFormPOSTDataErrorResponse errorResponse) {
            return errorResponse.getGlobalErrors();
        }

        @Override
        public JsonObject serverData(BaseDynamicFormPOSTDataErrorResponse errorResponse) {
            return errorResponse.getServerData();
        }
    };

    /**
     * Listener of a post whose success closes the screen (finishWithSuccess).
     */
    protected <T> ResponseListener<T> closingListener() {
        return new Listener<T>() {
            @Override
            public void onResponse(T response) {
                // finishWithSuccess also hides the saving dialog opened by collectAndSubmit.
                finishWithSuccess();
            }
        };
    }

    /**
     * Sets the form's server data and the ignore-warnings choice on a post body.
     */
    protected <M extends BaseDynamicFormPostModel> M prepare(M model) {
        // Reads the fields as they are now, so a body prepared before showForm runs carries null
        // server data.
        model.setServerData(serverData);
        model.setIgnoreWarnings(ignoreWarnings);
        return model;
    }

    protected void showForm(List<WidgetResponse> widgets, JsonObject serverData) {
        // Kept for prepare and replaced even when the new value is null.
        this.serverData = serverData;
        // Views and fields are cleared together, so calling showForm again rebuilds the form
        // instead of appending to it.
        formContainer.removeAllViews();
        fields.clear();
        if (widgets != null) {
            for (WidgetResponse widget : widgets) {
                // Hidden widgets get no view and no field, so they are never sent or matched to
                // errors.
                if (widget.isVisible()) {
                    addField(widget);
                }
            }
        }
        showView(ContentView.CONTENT_VIEW);
    }

    private void addField(WidgetResponse widget) {
        Context context = getActivity();
        FormField field = new FormField();
        field.widget = widget;
        String value = null;
        // Only the first default value is used; a missing or empty list leaves the input blank.
        if (widget.getDefaultValue() != null && !widget.getDefaultValue().isEmpty()) {
            value = widget.getDefaultValue().get(0).getValue();
        }
        TextView title = new TextView(context);
        // Mandatory widgets get a trailing asterisk; for example, Brand becomes Brand *.
        title.setText(widget.isMandatory() ? widget.getTitle() + " *" : widget.getTitle());
        title.setPadding(0, 24, 0, 0);
        formContainer.addView(title);
        // A missing type is treated as a label, which the default branch shows as text with no
        // input.
        WidgetType type = widget.getType() != null ? widget.getType() : WidgetType.LABEL;
        switch (type) {
            case TEXTFIELD:
                EditText editText = new EditText(context);
                editText.setHint(widget.getHintText());
                editText.setText(value);
                editText.setInputType(inputType(widget));
                field.input = editText;
                break;
            case OPTIONS:
                Spinner spinner = new Spinner(context);
                field.keys = new ArrayList<>();
                List<String> names = new ArrayList<>();
                if (widget.getAllowedValues() != null) {
                    for (Map.Entry<String, String> option : widget.getAllowedValues().entrySet()) {
                        field.keys.add(option.getKey());
                        names.add(option.getValue());
                    }
                }
                spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, names));
                // Options follow the map's iteration order; a default that matches no key leaves
                // the spinner on its first entry.
                if (field.keys.contains(value)) {
                    spinner.setSelection(field.keys.indexOf(value));
                }
                field.input = spinner;
                break;
            case TOGGLE:
            case CHECKBOX:
                CheckBox checkBox = new CheckBox(context);
                checkBox.setText(widget.getOptionalText());
                // parseBoolean gives true only for the text true, ignoring case, so a missing or
                // other default leaves the box unchecked.
                checkBox.setChecked(Boolean.parseBoolean(value));
                field.input = checkBox;
                break;
            default:
                // Label widgets show their optional text in place of the title and fall back to
                // the title.
                title.setText(widget.getOptionalText() != null ? widget.getOptionalText() : widget.getTitle());
                break;
        }
        if (field.input != null) {
            // A non-editable input is shown disabled, but collectAndSubmit still reads and sends
            // its value.
            field.input.setEnabled(widget.isEditable());
            formContainer.addView(field.input);
        }
        if (!TextUtils.isEmpty(widget.getDescription())) {
            TextView description = new TextView(context);
            description.setText(widget.getDescription());
            formContainer.addView(description);
        }
        field.errorView = new TextView(context);
        field.errorView.setTextColor(Color.RED);
        formContainer.addView(field.errorView);
        // Errors that come with the widget itself show as soon as the form is built.
        showFieldErrors(field, widget.getErrors());
        fields.add(field);
    }

    /**
     * Maps the server's input type to Android input flags; for example, NUMBER_DECIMAL_SIGNED
     * allows digits, a decimal point and a minus sign. A null or unlisted type falls back to plain
     * text.
     */
    private static int inputType(WidgetResponse widget) {
        if (widget.getInputType() == null) {
            return InputType.TYPE_CLASS_TEXT;
        }
        switch (widget.getInputType()) {
            case NUMBER_NORMAL_UNSIGNED:
                return InputType.TYPE_CLASS_NUMBER;
            case NUMBER_NORMAL_SIGNED:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case NUMBER_DECIMAL_UNSIGNED:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            case NUMBER_DECIMAL_SIGNED:
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
            case PHONE:
                return InputType.TYPE_CLASS_PHONE;
            case TEXT_EMAIL_ADDRESS:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            case TEXT_NORMAL_MULTILINE:
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
            default:
                return InputType.TYPE_CLASS_TEXT;
        }
    }

    private static void showFieldErrors(FormField field, List<WidgetError> errors) {
        List<String> messages = new ArrayList<>();
        if (errors != null) {
            for (WidgetError error : errors) {
                messages.add(error.getMessage());
            }
        }
        // Several messages are joined one per line; with none, the error line is hidden.
        field.errorView.setText(TextUtils.join("\n", messages));
        field.errorView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static String valueOf(FormField field) {
        if (field.input instanceof EditText) {
            return ((EditText) field.input).getText().toString().trim();
        } else if (field.input instanceof Spinner) {
            int position = ((Spinner) field.input).getSelectedItemPosition();
            // The position is checked against the keys, so an empty spinner, at position -1,
            // yields null, which the mandatory check treats as empty.
            return position >= 0 && position < field.keys.size() ? field.keys.get(position) : null;
        }
        // Only checkboxes reach this point, since addField creates just three input kinds and the
        // caller skips fields without one; the result is true or false, never empty, so a
        // mandatory checkbox always passes.
        return String.valueOf(((CheckBox) field.input).isChecked());
    }

    /**
     * Collects one answer per input widget; a mandatory one left empty is marked and stops the
     * post.
     */
    final void collectAndSubmit() {
        List<WidgetDataModel> answers = new ArrayList<>();
        // Becomes false on any empty mandatory field, but the loop still visits every field, so
        // all of them are marked in one pass.
        boolean complete = true;
        for (FormField field : fields) {
            if (field.input == null) {
                continue;
            }
            String value = valueOf(field);
            if (field.widget.isMandatory() && TextUtils.isEmpty(value)) {
                field.errorView.setText(R.string.error_field_required);
                field.errorView.setVisibility(View.VISIBLE);
                complete = false;
                continue;
            }
            field.errorView.setVisibility(View.GONE);
            WidgetDataModel.WidgetValue widgetValue = new WidgetDataModel.WidgetValue();
            widgetValue.setValue(value);
            // The qualifier comes from the first default value, else from the first listed
            // qualifier, else it is left unset.
            if (field.widget.getDefaultValue() != null && !field.widget.getDefaultValue().isEmpty()) {
                widgetValue.setQualifier(field.widget.getDefaultValue().get(0).getQualifier());
            } else if (field.widget.getQualifiers() != null && !field.widget.getQualifiers().isEmpty()) {
                widgetValue.setQualifier(field.widget.getQualifiers().get(0));
            }
            WidgetDataModel answer = new WidgetDataModel();
            answer.setKey(field.widget.getKey());
            answer.setServerData(field.widget.getServerData());
            answer.setData(Collections.singletonList(widgetValue));
            answers.add(answer);
        }
        // When a mandatory field is empty, nothing is posted and no dialog opens; otherwise the
        // saving dialog stays open until the subclass's listeners hide it.
        if (complete) {
            hideKeyboard(getView(), getVolleyTag());
            showProgressDialog(getString(R.string.dialog_text_saving), getVolleyTag());
            submit(answers);
        }
    }

    /**
     * Puts each widget's errors under it, lists form-wide errors in a dialog, and offers to post
     * again ignoring warnings when there are warnings only.
     */
    protected void showPostErrors(List<WidgetResponse> errorWidgets, List<WidgetError> globalErrors, JsonObject serverData) {
        // A null server data in the error keeps the copy from the last fetch.
        if (serverData != null) {
            this.serverData = serverData;
        }
        List<WidgetError> fieldErrors = new ArrayList<>();
        for (FormField field : fields) {
            List<WidgetError> errors = null;
            if (errorWidgets != null) {
                for (WidgetResponse errorWidget : errorWidgets) {
                    // Matched by key; if several error widgets share a key, the last one wins, and
                    // a field with no match gets null, which clears its error line.
                    if (TextUtils.equals(errorWidget.getKey(), field.widget.getKey())) {
                        errors = errorWidget.getErrors();
                    }
                }
            }
            showFieldErrors(field, errors);
            if (errors != null) {
                fieldErrors.addAll(errors);
            }
        }
        // Dialog choice: any global ERROR gives an error dialog. With no ERROR anywhere but some
        // WARNING, a dialog offers to post anyway. Anything else, such as field errors only, gives
        // a snackbar.
        Map<WidgetError.ErrorType, List<String>> global = ErrorMapUtils.map(globalErrors);
        Map<WidgetError.ErrorType, List<String>> all = ErrorMapUtils.combineMaps(ErrorMapUtils.map(fieldErrors), global);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (global.containsKey(WidgetError.ErrorType.ERROR)) {
            dialog.setTitle(R.string.error_title).setMessage(TextUtils.join("\n", global.get(WidgetError.ErrorType.ERROR)))
                    .setPositiveButton(R.string.error_positive_text, null).show();
        } else if (!all.containsKey(WidgetError.ErrorType.ERROR) && all.containsKey(WidgetError.ErrorType.WARNING)) {
            dialog.setTitle(R.string.warning_title).setMessage(TextUtils.join("\n", all.get(WidgetError.ErrorType.WARNING)))
                    .setPositiveButton(R.string.warning_positive_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Set before collecting so prepare writes true into the repost; the
                            // submit button clears it again for the next manual post.
                            ignoreWarnings = true;
                            collectAndSubmit();
                        }
                    })
                    .setNegativeButton(R.string.warning_negative_text, null).show();
        } else {
            showSnackBar(getString(R.string.snackbar_message_form_error));
        }
    }

    /**
     * Ends a successful post: the screen closes with RESULT_OK, so the screen that opened it can
     * show the change.
     */
    protected void finishWithSuccess() {
        hideProgressDialog();
        // Only a fragment still able to update its UI sets the result and finishes the activity;
        // the dialog is hidden in either case.
        if (canUiBeUpdated()) {
            getActivity().setResult(android.app.Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
