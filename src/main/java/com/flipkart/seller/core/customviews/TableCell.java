package com.flipkart.seller.core.customviews;

import android.view.View;

import lombok.Getter;

/**
 * One cell of an FkTableView row: its text (optionally an HTML link), colour, size in sp (0 or
 * less for the table's default) and click listener.
 */
@Getter
public class TableCell {
    private CharSequence text;
    private boolean textHtmlLink;
    private int textColor;
    private float textSize;
    private View.OnClickListener clickListener;
}
