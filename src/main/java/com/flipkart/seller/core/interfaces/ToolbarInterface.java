package com.flipkart.seller.core.interfaces;

import androidx.appcompat.app.ActionBar;

/**
 * A screen whose action bar others may retitle.
 */
public interface ToolbarInterface {

    ActionBar getMActionBar();
}
