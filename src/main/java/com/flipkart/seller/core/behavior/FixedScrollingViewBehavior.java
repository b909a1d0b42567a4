/*
 * Measures a MATCH_PARENT scrolling sibling of an AppBarLayout tall enough to fill the parent once
 * the app bar scrolls away. onMeasureChild takes the first AppBarLayout among the child's
 * dependencies from findFirstAppBarLayout. If that bar has been laid out, it measures the child at
 * an exact height. In every other case it returns false so the inherited measuring runs.
 */
package com.flipkart.seller.core.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public class FixedScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public FixedScrollingViewBehavior() {
        super();
    }

    public FixedScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the first AppBarLayout in list order, or null when the list has none.
     */
    private static AppBarLayout findFirstAppBarLayout(List<View> views) {
        int z = views.size();

        for (int i = 0; i < z; i++) {
            View view = views.get(i);
            if (view instanceof AppBarLayout) {
                return (AppBarLayout) view;
            }
        }

        return null;
    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        if (child.getLayoutParams().height == CoordinatorLayout.LayoutParams.MATCH_PARENT) {
            List<View> dependencies = parent.getDependencies(child);

            if (dependencies.isEmpty()) {
                return false;
            }

            AppBarLayout appBarLayout = findFirstAppBarLayout(dependencies);

            if (appBarLayout != null && ViewCompat.isLaidOut(appBarLayout)) {
                // A bar that fits system windows passes that setting on to the child so both
                // handle insets alike.
                if (ViewCompat.getFitsSystemWindows(appBarLayout)) {
                    ViewCompat.setFitsSystemWindows(child, true);
                }

                int availableHeight = parent.getHeight() - appBarLayout.getMeasuredHeight();
                // Example: a 1000 px parent with an app bar measured at 200 px and a scroll range
                // of 150, heightUsed 0, gives 800 + min(150, 1000) = 950, which fills the parent
                // when the bar is fully scrolled off.
                int height = availableHeight + Math.min(appBarLayout.getTotalScrollRange(), parent.getHeight() - heightUsed);
                int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);

                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                return true;
            }
        }

        return false;
    }
}
