/*
 * Builds, in code, a horizontal card: a column with a bold title and a body text that takes all
 * spare width, and a close icon on the right. The constructor reads both texts from the layout
 * attributes and passes them through bindModel, so texts set later go through the same path.
 * Clicking the icon hides the whole widget and then notifies the listener, if one has been set by
 * that time.
 */
package com.flipkart.seller.core.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.core.R;

/**
 * A first-run help card: a title, a description and a close button. The texts come from the
 * layout (fti_title, fti_description) or bindModel; closing hides the card and tells the listener.
 */
public class FirstTimeInstructionWidget extends LinearLayout {

    public interface OnInstructionWidgetClosed {
        void onWidgetClosed();
    }

    private final TextView titleView;
    private final TextView bodyView;
    private OnInstructionWidgetClosed listener;

    public FirstTimeInstructionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        bodyView = new TextView(context);
        texts.addView(titleView);
        texts.addView(bodyView);
        // Zero width with weight 1 gives the text column whatever width the close icon leaves, so
        // long text wraps instead of pushing the icon off the card.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        ImageView close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setContentDescription(context.getString(R.string.close_ui));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This hides the widget itself, not just the icon, and it happens before the
                // listener runs, so the listener sees the card already gone.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onWidgetClosed();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0f));
        setGravity(Gravity.CENTER_VERTICAL);
        // The attributes are read only after both text views exist, because bindModel writes into
        // them; an attribute missing from the layout arrives as null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FirstTimeInstructionWidget);
        bindModel(a.getString(R.styleable.FirstTimeInstructionWidget_fti_title),
                a.getString(R.styleable.FirstTimeInstructionWidget_fti_description));
        a.recycle();
    }

    public void bindModel(String title, String body) {
        titleView.setText(title);
        // A null title hides the title row so no empty bold line takes space; the body stays
        // visible even when its text is null, and then shows as empty.
        titleView.setVisibility(title == null ? GONE : VISIBLE);
        bodyView.setText(body);
    }

    public void setListener(OnInstructionWidgetClosed listener) {
        this.listener = listener;
    }
}
