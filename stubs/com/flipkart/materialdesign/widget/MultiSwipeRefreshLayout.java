// Stand-in for the maker's material-design widget library (com.flipkart.materialdesign): MultiSwipeRefreshLayout.
package com.flipkart.materialdesign.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * The pull-to-refresh layout the screens use, as the plain SwipeRefreshLayout it extends.
 */
public class MultiSwipeRefreshLayout extends SwipeRefreshLayout {

    public MultiSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
