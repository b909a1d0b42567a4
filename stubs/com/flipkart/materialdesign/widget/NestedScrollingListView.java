// Stand-in for the maker's material-design widget library (com.flipkart.materialdesign): NestedScrollingListView.
package com.flipkart.materialdesign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes part in nested scrolling, so an enclosing app bar collapses with it.
 */
public class NestedScrollingListView extends ListView {

    public NestedScrollingListView(Context context) {
        this(context, null);
    }

    public NestedScrollingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }
}
