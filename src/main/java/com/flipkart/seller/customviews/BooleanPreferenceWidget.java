/*
 * A horizontal row built in code: a vertical stack of name and label that takes the spare width,
 * then a switch. setData fills the row and sets the switch while the binding flag is raised, so
 * only the user's toggles reach the listener. The listener gets the preference name and analytics
 * label from the last setData, the value as 1 or 0, and the checked state.
 */
package com.flipkart.seller.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * One on/off setting: its display name, a label under it and a switch. Toggles other than
 * setData's reach the listener, with the value as 1 or 0.
 */
public class BooleanPreferenceWidget extends LinearLayout {

    public interface BooleanPreferenceWidgetListener {
        void onBooleanPreferenceChanged(String preferenceName, int value, boolean isChecked, String analyticsLabel);
    }

    private final TextView displayNameView;
    private final TextView labelView;
    private final SwitchCompat switchView;
    private String preferenceName;
    private String analyticsLabel;
    private BooleanPreferenceWidgetListener listener;
    /**
     * True only while setData sets the switch, so the change listener can tell that change from a
     * user toggle.
     */
    private boolean binding;

    public BooleanPreferenceWidget(Context context) {
        this(context, null);
    }

    public BooleanPreferenceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels; at density 2.0 that is 32px at the sides and 16px at the top
        // and bottom.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        displayNameView = new TextView(context);
        labelView = new TextView(context);
        texts.addView(displayNameView);
        texts.addView(labelView);
        // Zero width with weight 1 makes the texts take all the width the switch leaves.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        addView(switchView);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!binding) {
                    notifyChanged(isChecked);
                }
            }
        });
    }

    private void notifyChanged(boolean isChecked) {
        // With no listener set, a toggle only changes the switch.
        if (listener != null) {
            listener.onBooleanPreferenceChanged(preferenceName, isChecked ? 1 : 0, isChecked, analyticsLabel);
        }
    }

    public void setData(String preferenceName, String displayName, String label, boolean value, String analyticsLabel) {
        this.preferenceName = preferenceName;
        this.analyticsLabel = analyticsLabel;
        displayNameView.setText(displayName);
        labelView.setText(label);
        // A null or empty label is hidden, so the name stands alone.
        labelView.setVisibility(label == null || label.isEmpty() ? GONE : VISIBLE);
        binding = true;
        // setChecked fires the change listener only when the value differs from the current state,
        // and binding stops that event from reaching the listener.
        switchView.setChecked(value);
        binding = false;
    }

    public void setBooleanPreferenceWidgetListener(BooleanPreferenceWidgetListener listener) {
        this.listener = listener;
    }
}
