/*
 * Behavior that declares no sibling as a dependency, so CoordinatorLayout reports no sibling
 * changes to the child it is attached to.
 */
package com.flipkart.seller.core.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class EmptyBehavior extends CoordinatorLayout.Behavior<View> {
    public EmptyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }
}
