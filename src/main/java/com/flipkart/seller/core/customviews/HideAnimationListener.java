package com.flipkart.seller.core.customviews;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once a search view has faded out, removes it from the screen and puts the keyboard away.
 */
class HideAnimationListener implements Animation.AnimationListener {

    private final MaterialSearchView searchView;

    HideAnimationListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        searchView.setVisibility(View.GONE);
        searchView.hideSoftInput();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
