/*
 * Turns each tag into a padded TextView chip and places the chips left to right, starting a new
 * row when the next chip would pass the inner width. onMeasure and onLayout walk the chips with
 * the same row-breaking rule and the same gap, both across and between rows, so chips land where
 * their size was measured. Selection lives only in each chip's selected flag, so setTags starts
 * every new chip unselected. A click may change selection, depending on shouldSelectOnClick and
 * selectionMode, and then tells the listener.
 */
package com.flipkart.seller.core.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipkart.seller.core.R;

import java.util.ArrayList;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Lays tags out as text chips in rows that wrap. A click tells the listener and, when
 * select-on-click is set, selects the tag (SINGLE mode clears the others).
 */
public class MultiTagLayout extends ViewGroup {

    /**
     * SINGLE clears every chip before applying the click; MULTIPLE toggles only the clicked chip.
     */
    public enum SelectionMode {SINGLE, MULTIPLE}

    public interface OnTagClickListener {
        void onTagClicked(View view, Tag tag);
    }

    /**
     * A chip's text and whatever the caller keeps with it.
     */
    @Getter
    @AllArgsConstructor
    public static class Tag {
        private String displayName;
        private Object payload;
    }

    private OnTagClickListener onTagClickListener;
    private boolean shouldSelectOnClick;
    private SelectionMode selectionMode = SelectionMode.MULTIPLE;
    /**
     * Eight dp in pixels, for example 16 px at density 2; it is the space between chips and rows
     * and also sets the chip padding.
     */
    private final int gap;

    public MultiTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * When false, clicks never change any chip's selected state, but the listener is still told.
     */
    public void setShouldSelectOnClick(boolean shouldSelectOnClick) {
        this.shouldSelectOnClick = shouldSelectOnClick;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Replaces all chips, so any earlier selection is lost; the list must be non-null.
     */
    public void setTags(ArrayList<Tag> tags) {
        removeAllViews();
        for (final Tag tag : tags) {
            TextView chip = new TextView(getContext());
            chip.setText(tag.getDisplayName());
            // One gap of padding left and right and half a gap above and below, for example 16 and
            // 8 px at density 2.
            chip.setPadding(gap, gap / 2, gap, gap / 2);
            chip.setBackgroundResource(R.drawable.bg_tag_ui);
            chip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shouldSelectOnClick) {
                        // The new state is taken before SINGLE mode clears the others, so clicking
                        // the chip that is already selected deselects it and leaves none selected.
                        boolean select = !v.isSelected();
                        if (selectionMode == SelectionMode.SINGLE) {
                            for (int i = 0; i < getChildCount(); i++) {
                                getChildAt(i).setSelected(false);
                            }
                        }
                        v.setSelected(select);
                    }
                    // Runs after the selection change, so the listener can read the new state from
                    // v.isSelected().
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClicked(v, tag);
                    }
                }
            });
            addView(chip);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an unspecified width there is no limit to break against, so every chip stays on one
        // row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a chip wider than the row on a row of its own instead of
            // leaving an empty row before it.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x carries a trailing gap after each chip, which widest subtracts again; for chips of
            // 50 and 30 px with a gap of 16, x becomes 66 and then 112, and widest is 96.
            x += child.getMeasuredWidth() + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's tallest chip, plus padding, which
        // gives just the padding when there are no chips; resolveSize then fits both sizes to the
        // parent's specs.
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The walk is repeated with the width actually given, so rows break the same way as in
        // onMeasure when that width matches; positions are offset by the padding.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
