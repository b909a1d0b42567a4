/*
 * Builds and shows one reusable alert dialog whose buttons, list or custom content depend on a
 * DialogFragmentType. Callers use one of the show methods, which store the title, labels, content,
 * listener and request code in fields, set the type, and then hand the fragment to a
 * FragmentManager. Later, onCreateDialog reads those fields to assemble an AlertDialog.Builder,
 * choosing a branch by type. Each button or item click is forwarded to the listener with the
 * stored request code, so one listener can tell several dialogs apart. Instance retention keeps
 * the fields across configuration changes, and the type is also written to the saved-state bundle
 * and read back in onCreate.
 */
package com.flipkart.seller.core.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.flipkart.logging.logger.Logger;

/**
 * This is a reusable DialogFragment implementation for all dialogs that are displayed as alerts to
 * user
 */
public class AlertDialogFragment extends DialogFragment {
    /**
     * Selects the branch in onCreateDialog. Each show method sets it before calling super.show,
     * and onCreate restores it from the saved-state bundle.
     */
    private DialogFragmentType type;
    private String negativeLabel;
    private String neutralLabel;
    private String positiveLabel;
    private String title;
    private String message;
    private boolean cancelable;
    private CharSequence items[];
    /**
     * Index of the preselected row in a RADIO dialog. It is passed to setSingleChoiceItems
     * together with items.
     */
    private int checkedItem;
    private View customView;
    /**
     * When non-zero, onCreateDialog inflates this layout and replaces customView with the result,
     * so it takes precedence over a view passed in directly.
     */
    private int layoutResId;
    private ListView listView;
    private ListAdapter adapter;
    /**
     * Passed unchanged to every listener callback so that a shared listener can tell which dialog
     * fired.
     */
    private int requestCode;
    /**
     * For RADIO and ADAPTER dialogs, item clicks cast this to SelectionListener. The matching show
     * methods only accept that type.
     */
    private ButtonListener listener;

    public AlertDialogFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Retaining the instance keeps the stored fields, including views and listener, when the
        // activity is recreated. If retention is refused with IllegalStateException, the error is
        // logged and creation continues without it.
        try {
            setRetainInstance(true);
        } catch (IllegalStateException e) {
            Logger.error(e.getMessage());
        }
        // Reads the same "fragment_type" key that onSaveInstanceState writes. This runs before
        // super.onCreate so the type is in place before the dialog is built.
        if (savedInstanceState != null) {
            this.type = (DialogFragmentType) savedInstanceState.getSerializable("fragment_type");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        // The flag is set on the fragment, not the builder, because DialogFragment applies its own
        // cancelable setting to the dialog it shows.
        setCancelable(cancelable);
        // The type must be non-null here, because equals is called on it. A null-listener check
        // guards every click handler below, so clicks on a dialog without a listener do nothing
        // beyond the default dismissal.
        if (type.equals(DialogFragmentType.SINGLE_CHOICE)) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            });
        } else if (type.equals(DialogFragmentType.DUAL_CHOICE)) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(requestCode);
                }
            });
        } else if (type.equals(DialogFragmentType.TRIPLE_CHOICE)) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(requestCode);
                }
            }).setNeutralButton(neutralLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNeutralButtonClicked(requestCode);
                }
            });
        } else if (type.equals(DialogFragmentType.RADIO)) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(requestCode);
                }
            }).setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        ((SelectionListener)listener).onSelection(requestCode, dialog, which);
                }
            });
        } else if (type.equals(DialogFragmentType.CUSTOM_VIEW)) {
            builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(requestCode);
                }
            });
            // A non-zero layout id produces a freshly inflated view each time the dialog is built.
            // A directly passed view is reused instead, so it is first detached from any parent it
            // still has, for example the previous dialog after recreation, since a view can belong
            // to only one parent.
            if (layoutResId != 0) {
                customView = getActivity().getLayoutInflater().inflate(layoutResId, null);
            } else if (customView != null && customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // If neither a layout id nor a view was supplied, customView is null and the dialog
            // shows only its title, message and buttons.
            builder.setView(customView);
        }
        else if (type.equals(DialogFragmentType.ADAPTER)) {
            // Each row click is reported with its position through onSelection, and AlertDialog
            // then closes the dialog.
            builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        ((SelectionListener) listener).onSelection(requestCode, dialog, which);
                    }
                }
            }).setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onPositiveButtonClicked(requestCode);
                }
            }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null)
                        listener.onNegativeButtonClicked(requestCode);
                }
            });
        } else if (type.equals(DialogFragmentType.CUSTOM_LISTVIEW)) {
            // With no ListView supplied, this branch adds nothing, leaving a dialog that has only
            // a title and message and no buttons.
            if (listView != null) {
                // A ListView can only have one parent, so detach it before handing it to the dialog
                if (listView.getParent() != null) {
                    final ViewGroup parent = (ViewGroup) listView.getParent();
                    parent.removeView(listView);
                }

                builder.setView(listView);
                builder.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onPositiveButtonClicked(requestCode);
                    }
                }).setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null)
                            listener.onNegativeButtonClicked(requestCode);
                    }
                });
            }
        }
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog from reporting a
        // dismissal when only its view is torn down, for example during rotation.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A null type is not saved, so after restoration onCreate leaves type unchanged.
        if (type != null) {
            outState.putSerializable("fragment_type", type);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Checks that the labels needed by the three button-only types are present before any field
     * changes. For example, DUAL_CHOICE with a null negative label throws and leaves the fragment
     * as it was. Other types pass unchecked.
     */
    public void show(int requestCode, DialogFragmentType type, String title, String message, String positiveButtonLabel, String negativeButtonLabel, String neutralButtonLabel, boolean cancelable, FragmentManager manager, String tag, ButtonListener listener) throws Exception {
        if (type.equals(DialogFragmentType.SINGLE_CHOICE) && positiveButtonLabel == null) {
            throw new Exception("For Single Choice Dialogfragment positive Label cannot be null!");
        } else if (type.equals(DialogFragmentType.DUAL_CHOICE) && (negativeButtonLabel == null || positiveButtonLabel == null)) {
            throw new Exception("For Dual Choice Dialogfragment postive and negative label cannot be null!");
        } else if (type.equals(DialogFragmentType.TRIPLE_CHOICE) && (negativeButtonLabel == null || positiveButtonLabel == null || neutralButtonLabel == null)) {
            throw new Exception("For Triple Choice Dialogfragment none of the labels can be null!");
        }
        // The fields must be assigned before super.show, because onCreateDialog reads them when
        // the dialog is built.
        this.requestCode = requestCode;
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveButtonLabel;
        this.negativeLabel = negativeButtonLabel;
        this.neutralLabel = neutralButtonLabel;
        this.cancelable = cancelable;
        this.type = type;
        this.listener = listener;
        // If showing fails with IllegalStateException, for example after the host has saved its
        // state, the error is logged and swallowed. The caller then gets no exception and no
        // dialog.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }
    }

    /**
     * Sets up an ADAPTER dialog. Fields not passed here, such as message and neutral label, keep
     * whatever values this instance already held.
     */
    public void showAdapterView(int requestCode, String title, String posAction, String negAction, ListAdapter adapter, boolean cancelable, FragmentManager manager, String tag, SelectionListener listener) {
        this.title = title;
        this.requestCode = requestCode;
        positiveLabel = posAction;
        negativeLabel = negAction;
        this.cancelable = cancelable;
        this.adapter = adapter;
        this.listener = listener;
        type = DialogFragmentType.ADAPTER;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }
    }

    /**
     * Stores only the layout id. The layout is inflated in onCreateDialog, so each build gets a
     * new view.
     */
    public void showCustomView(int requestCode, String title, String posAction, String negAction, int customLayoutResId, boolean cancelable, FragmentManager manager, String tag, ButtonListener listener) {
        this.title = title;
        this.requestCode = requestCode;
        positiveLabel = posAction;
        negativeLabel = negAction;
        this.cancelable = cancelable;
        layoutResId = customLayoutResId;
        this.listener = listener;
        type = DialogFragmentType.CUSTOM_VIEW;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }
    }

    /**
     * Sets up a CUSTOM_LISTVIEW dialog. The supplied ListView is detached from any current parent
     * when the dialog is built.
     */
    public void showListView(int requestCode, String title, String posAction, String negAction, ListView listView, boolean cancelable, FragmentManager manager, String tag, ButtonListener listener) throws Exception {
        this.title = title;
        this.requestCode = requestCode;
        positiveLabel = posAction;
        negativeLabel = negAction;
        this.cancelable = cancelable;
        this.listView = listView;
        this.listener = listener;
        type = DialogFragmentType.CUSTOM_LISTVIEW;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }

    }

    /**
     *
     * @param requestCode       Request code for the dialog
     * @param title             - title of the dialog
     * @param posAction         - text for Positive button
     * @param negAction         - text for negative button
     * @param items             - Array of Char sequence
     * @param checkedItem       - By default selected item
     * @param cancelable        - make the dialog cancelable on back press
     * @param manager           - Fragment manager
     * @param tag               - Dialog tag
     * @param listener          - listener to catch button presses and item selection
     */
    public void showRadioChoice(int requestCode, String title, String posAction, String negAction, CharSequence[] items, int checkedItem, boolean cancelable, FragmentManager manager, String tag, SelectionListener listener){
        this.title = title;
        this.requestCode = requestCode;
        positiveLabel = posAction;
        negativeLabel = negAction;
        this.cancelable = cancelable;
        this.checkedItem = checkedItem;
        this.items = items;
        this.listener = listener;
        // Setting the type last, just before show, makes onCreateDialog take the RADIO branch,
        // which needs items and a SelectionListener.
        type = DialogFragmentType.RADIO;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }
    }

    /**
     * Stores the caller's own view. If an earlier call on this instance left a non-zero
     * layoutResId, onCreateDialog inflates that layout instead of using this view.
     */
    public void showCustomView(int requestCode,String title, String posAction, String negAction, View customView, boolean cancelable, FragmentManager manager, String tag, ButtonListener listener) {
        this.title = title;
        this.requestCode = requestCode;
        positiveLabel = posAction;
        negativeLabel = negAction;
        this.cancelable = cancelable;
        this.customView = customView;
        this.listener = listener;
        type = DialogFragmentType.CUSTOM_VIEW;
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            Logger.error("AlertDialogFragment","Exception");
        }
    }

    /**
     * Each constant carries an int code equal to its position, returned by getValue.
     * onCreateDialog compares the constants themselves, not their codes.
     */
    public enum DialogFragmentType {
        SINGLE_CHOICE(0), DUAL_CHOICE(1), TRIPLE_CHOICE(2), CUSTOM_VIEW(3),RADIO(4), ADAPTER(5),CUSTOM_LISTVIEW(6);

        private final int value;

        DialogFragmentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Callbacks receive the request code given to the show method. The neutral callback can only
     * fire from a TRIPLE_CHOICE dialog, the only type that adds a neutral button.
     */
    public interface ButtonListener {
        void onPositiveButtonClicked(int requestCode);

        void onNegativeButtonClicked(int requestCode);

        void onNeutralButtonClicked(int requestCode);
    }

    /**
     * Needed for RADIO and ADAPTER dialogs. onSelection receives the dialog and the zero-based
     * position of the clicked row.
     */
    public interface SelectionListener extends ButtonListener {
        void onSelection(int requestCode, DialogInterface dialogInterface, int item);
    }
}
