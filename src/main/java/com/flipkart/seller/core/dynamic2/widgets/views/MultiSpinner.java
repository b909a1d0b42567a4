/*
 * A text view that opens an alert dialog of string options and shows the ticked options joined by
 * commas, or a default prompt when none are ticked. setAdapter must run first. It loads the
 * options, sizes the parallel checkedItems and previousCheckedItems arrays, applies an initial
 * selection and installs the click handler that builds the dialog. While the dialog is open the
 * two DialogInterface callbacks edit checkedItems directly, and previousCheckedItems holds the
 * ticks from when it opened. Cancel restores those ticks, and OK compares against them to pick the
 * SelectionListener method.
 */
package com.flipkart.seller.core.dynamic2.widgets.views;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.seller.core.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MultiSpinner is a spinner that shows a dialog for picking one or several options
 *
 */
public class MultiSpinner extends AppCompatTextView implements DialogInterface.OnMultiChoiceClickListener,
        DialogInterface.OnClickListener {

    /**
     * Receives the dialog outcome: onItemsSelected when OK is pressed and the ticks differ from
     * those at opening. onNothingSelected follows Cancel, a back or outside dismissal, or OK with
     * no change.
     */
    public interface SelectionListener {
        void onItemsSelected(SpinnerType spinnerType, List<String> selectedItems);

        void onNothingSelected(SpinnerType spinnerType);
    }

    /**
     * Chooses single- or multi-choice dialog items; with SINGLE_SELECT, setSelection and
     * collectSelectedItems stop at the first match.
     */
    public enum SpinnerType {
        SINGLE_SELECT, MULTI_SELECT
    }

    private List<String> options = new ArrayList<String>();

    private String titleText;
    private String descriptionText;
    private String defaultText = "Select";

    private boolean[] checkedItems;
    /**
     * Copy of checkedItems taken each time the dialog opens; Cancel restores from it and OK
     * compares against it.
     */
    private boolean[] previousCheckedItems;

    private AlertDialog.Builder dialogBuilder;
    /**
     * Inflated once and reused as the custom title of every dialog built from dialogBuilder.
     */
    private View customTitleView;

    private Context context;

    private SelectionListener selectionListener;

    private SpinnerType spinnerType;

    public MultiSpinner(Context context) {
        this(context, null);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.spinnerStyle);
    }

    public MultiSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Field initializers have already run here, so defaultText is "Select" and that text shows
        // until something is ticked.
        showDefaultText();

        this.context = context;
        dialogBuilder =
                new AlertDialog.Builder(getContext(), R.style.Theme_Flipkart_Seller_AlertDialog);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        customTitleView = layoutInflater.inflate(R.layout.dialog_custom_title, null);
        dialogBuilder.setCustomTitle(customTitleView);
    }

    /**
     * The title is always set; the description is shown only when it has non-whitespace content,
     * and otherwise it is set to GONE so it takes no space.
     */
    static void applyDialogTitle(MultiSpinner multiSpinner) {
        TextView dialogTitle, dialogDescription;

        dialogTitle = (TextView) multiSpinner.customTitleView.findViewById(R.id.dialog_title);
        dialogDescription = (TextView) multiSpinner.customTitleView.findViewById(R.id.dialog_description);

        dialogTitle.setText(multiSpinner.titleText);

        if (multiSpinner.descriptionText != null && multiSpinner.descriptionText.trim().length() > 0) {
            dialogDescription.setVisibility(View.VISIBLE);
            dialogDescription.setText(multiSpinner.descriptionText);
        } else {
            dialogDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first ticked index, or -1 when nothing is ticked, and -1 makes
     * setSingleChoiceItems preselect no item. Ticks [false, true, true] give 1.
     */
    static int firstCheckedIndex(MultiSpinner multiSpinner) {
        for (int i = 0; i < multiSpinner.checkedItems.length; i++) {
            if (multiSpinner.checkedItems[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects ticked labels in option order, taking only the first one for SINGLE_SELECT. It
     * returns null, not an empty list, when nothing is ticked.
     */
    static List collectSelectedItems(MultiSpinner multiSpinner) {
        List<String> selectedItems = new ArrayList<>();

        for (int i = 0; i < multiSpinner.checkedItems.length; i++) {
            if (multiSpinner.checkedItems[i]) {
                selectedItems.add(multiSpinner.options.get(i));

                if (multiSpinner.spinnerType.equals(SpinnerType.SINGLE_SELECT)) {
                    break;
                }
            }
        }

        if (selectedItems.size() == 0) {
            return null;
        } else {
            return selectedItems;
        }
    }

    /**
     * XOR finds any position where the snapshot and the current ticks differ: snapshot [true,
     * false] against current [false, true] already differs at index 0. previousCheckedItems must
     * be at least as long as checkedItems.
     */
    static boolean isSelectionChanged(MultiSpinner multiSpinner) {
        boolean changeFound = false;

        for (int i = 0; i < multiSpinner.checkedItems.length; i++) {
            if (multiSpinner.previousCheckedItems[i] ^ multiSpinner.checkedItems[i]) {
                changeFound = true;
                break;
            }
        }

        return changeFound;
    }

    /**
     * Leaves every current tick false, and the arrays are reallocated when the size changes, so
     * going from 3 options to 5 allocates two new length-5 arrays. The new list must not be null
     * because its size is read.
     */
    private void resetOptions(List<String> options) {
        if (this.options != null) {
            this.options.clear();
        }

        // the selection arrays have to match the size of the new options
        if (previousCheckedItems != null && previousCheckedItems.length == options.size()) {
            for (int index = 0; index < checkedItems.length; index++)
                checkedItems[index] = false;
        } else {
            previousCheckedItems = new boolean[options.size()];
        }

        if (checkedItems == null || checkedItems.length != options.size()) {
            checkedItems = new boolean[options.size()];
        } else {
            clearChecked();
        }

        // Copies the elements into the field's own list instead of keeping the caller's list.
        this.options.addAll(options);
    }

    /**
     * Options [A, B, C] with ticks [true, false, true] produce "A, C"; with nothing ticked the
     * default text is shown.
     */
    private void updateDisplayText() {
        StringBuffer displayText = new StringBuffer();

        for (int i = 0; i < options.size(); i++) {
            if (checkedItems[i]) {
                if (displayText.length() > 0) {
                    displayText.append(", ");
                }
                displayText.append(options.get(i));
            }
        }

        if (displayText.length() == 0) {
            showDefaultText();
        } else {
            setText(displayText.toString());
        }
    }

    private void clearChecked() {
        for (int index = 0; index < checkedItems.length; index++)
            checkedItems[index] = false;
    }

    /**
     * A null default set through setDefaultText falls back to "Select".
     */
    private void showDefaultText() {
        if (defaultText == null) {
            setText("Select");
        } else {
            setText(defaultText);
        }
    }

    /**
     * setSelection reads spinnerType, so setAdapter must have run before a non-null selection is
     * passed here.
     */
    public void changeOptions(List<String> newOptions, List<String> selectedOptionsList) {
        resetOptions(newOptions);
        setSelection(selectedOptionsList);
    }

    /**
     * Multi-choice callback: writes each tick or untick into checkedItems at the item's index.
     */
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checkedItems[which] = isChecked;
    }

    /**
     * Null options are reported to the crash reporter, and the options, ticks and click handler
     * stay as they were.
     */
    public void setAdapter(List<String> adapterOptions, List<String> defaultSelectionList, SelectionListener selectionListener, SpinnerType spinnerType) {
        if (adapterOptions == null) {
            CrashReporter.getInstance().logMessageAsException("MultiSpinner options are null");
            return;
        }

        setOnClickListener(null);
        resetOptions(adapterOptions);

        // spinnerType is assigned before setSelection because setSelection branches on it.
        this.spinnerType = spinnerType;
        setSelection(defaultSelectionList);

        this.selectionListener = selectionListener;

        // A new dialog is built on every click from the current options and ticks, so later option
        // changes are picked up.
        OnClickListener clickListener = new OnClickListener() {
            public void onClick(View v) {
                String[] items = new String[options.size()];
                items = options.toArray(items);

                if (spinnerType.equals(SpinnerType.MULTI_SELECT)) {
                    dialogBuilder.setMultiChoiceItems(items, checkedItems, MultiSpinner.this);
                } else if (spinnerType.equals(SpinnerType.SINGLE_SELECT)) {
                    dialogBuilder.setSingleChoiceItems(items, firstCheckedIndex(MultiSpinner.this), MultiSpinner.this);
                }

                // The snapshot is taken before the dialog shows; Cancel restores it and OK
                // compares against it.
                for (int i = 0; i < checkedItems.length; i++) {
                    previousCheckedItems[i] = checkedItems[i];
                }

                dialogBuilder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                for (int i = 0; i < checkedItems.length; i++) {
                                    checkedItems[i] = previousCheckedItems[i];
                                }

                                dialog.dismiss();

                                if (selectionListener != null) {
                                    selectionListener.onNothingSelected(spinnerType);
                                }
                            }
                        });

                // A back key or outside touch restores the snapshot and reports onNothingSelected,
                // just like the Cancel button.
                dialogBuilder.setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                for (int i = 0; i < checkedItems.length; i++) {
                                    checkedItems[i] = previousCheckedItems[i];
                                }

                                if (selectionListener != null) {
                                    selectionListener.onNothingSelected(spinnerType);
                                }
                            }
                        });

                // Unticking the only ticked item counts as a change, so onItemsSelected then
                // receives null from collectSelectedItems.
                dialogBuilder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                updateDisplayText();

                                if (selectionListener != null) {
                                    final List selectedItems = collectSelectedItems(MultiSpinner.this);
                                    final boolean selectionChanged = isSelectionChanged(MultiSpinner.this);

                                    if (selectionChanged) {
                                        selectionListener.onItemsSelected(spinnerType, selectedItems);
                                    } else {
                                        selectionListener.onNothingSelected(spinnerType);
                                    }
                                }

                                dialog.dismiss();
                            }
                        });
                // The title view is filled only when a title is set, so description changes also
                // depend on this.
                if (titleText != null) {
                    applyDialogTitle(MultiSpinner.this);
                }

                // The reused title view may still belong to the previous dialog, and a view that
                // has a parent cannot be added again.
                if (customTitleView.getParent() != null) {
                    ((ViewGroup) customTitleView.getParent()).removeView(customTitleView);
                }
                AlertDialog dialog = dialogBuilder.create();
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                dialog.show();
            }
        };

        setOnClickListener(clickListener);
    }

    /**
     * Replaces the shown text at once, even while options are ticked.
     */
    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
        showDefaultText();
    }

    /**
     * Stored only; it appears the next time the dialog opens, and only if a title is set.
     */
    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    /**
     * Adds ticks without clearing earlier ones, and unknown labels are skipped. With options [A,
     * B, C] and selection [C, X, A] in MULTI_SELECT, C and A get ticked.
     */
    public void setSelection(List<String> selection) {
        if (selection == null)
            return;

        for (String sel : selection) {
            int selIndex = options.indexOf(sel);
            if (selIndex > -1) {
                checkedItems[selIndex] = true;

                if (spinnerType.equals(SpinnerType.SINGLE_SELECT)) {
                    break;
                }
            }
        }

        updateDisplayText();
    }

    /**
     * An index of -1 or one past the end leaves nothing ticked and shows the default text.
     */
    public void setSelection(int selection) {
        clearChecked();

        if (selection > -1 && checkedItems.length > selection) {
            checkedItems[selection] = true;
        }

        updateDisplayText();
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setToDefaultSelection() {
        clearChecked();
        showDefaultText();
    }

    /**
     * Single-choice callback: moves the only tick to the tapped index.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        clearChecked();
        checkedItems[which] = true;
    }
}
