package com.flipkart.seller.core.customviews;

import android.view.animation.Animation;

/**
 * Once a search view has faded in, focuses its text field and brings up the keyboard.
 */
class ShowAnimationListener implements Animation.AnimationListener {

    private final MaterialSearchView searchView;

    ShowAnimationListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchView.showSoftInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
