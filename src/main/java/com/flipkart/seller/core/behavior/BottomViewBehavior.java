/*
 * Slides a CoordinatorLayout child to follow either a scrolling AppBarLayout or a Snackbar.
 * layoutDependsOn stores the height of the app bar's scrolling child in toolbarHeight.
 * onDependentViewChanged then uses that field to turn the bar's offset into a matching
 * translation.
 */
package com.flipkart.seller.core.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

public class BottomViewBehavior extends CoordinatorLayout.Behavior<View> {
    private int toolbarHeight;

    public BottomViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;

            // The scan runs from the last child, so the bottom-most child with the scroll flag
            // supplies toolbarHeight; an app bar with no such child is not a dependency.
            for (int i = appBarLayout.getChildCount() - 1; i >= 0; i--) {
                View view = appBarLayout.getChildAt(i);
                AppBarLayout.LayoutParams baseLayoutParams = (AppBarLayout.LayoutParams) view.getLayoutParams();

                int scrollFlags = baseLayoutParams.getScrollFlags();

                if ((scrollFlags & AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
                    toolbarHeight = view.getLayoutParams().height;
                    return true;
                }
            }
        } else if (dependency instanceof Snackbar.SnackbarLayout) {
            return true;
        }

        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            int marginBottom = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // The bar's y turns negative as it scrolls off. With toolbarHeight 56, y -28, and a
            // child 48 tall with margin 8, the fraction is -0.5 and translationY is +28.
            float fractionAboutToolbar = dependency.getY() / toolbarHeight;
            float distanceToScroll = (child.getHeight() + marginBottom) * fractionAboutToolbar;
            child.setTranslationY(-distanceToScroll);
        } else if (dependency instanceof Snackbar.SnackbarLayout) {
            // Lifts the child above the snackbar but never below its resting place: a 48 px
            // snackbar at translationY 0 gives -48.
            float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
            child.setTranslationY(translationY);
        }

        return true;
    }
}
