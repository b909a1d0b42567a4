package com.flipkart.seller.core.customviews.spotlight;

import android.view.View;

import lombok.Getter;

/**
 * What a SpotlightView points at: a view with the title and description shown beside it, and how
 * the circle around it is drawn.
 */
@Getter
public class SpotlightTarget {

    /**
     * Told when the spotlight goes away.
     */
    public interface Listener {
        void onDismissed();
    }

    private final View view;
    private final String title;
    private final String description;
    private boolean transparentTarget;
    private boolean drawShadow;
    private int targetRadius = 44;

    private SpotlightTarget(View view, String title, String description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    public static SpotlightTarget forView(View view, String title, String description) {
        return new SpotlightTarget(view, title, description);
    }

    public SpotlightTarget transparentTarget(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }

    public SpotlightTarget drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    /**
     * Radius of the circle around the target, in dp.
     */
    public SpotlightTarget targetRadius(int targetRadius) {
        this.targetRadius = targetRadius;
        return this;
    }
}
