package com.flipkart.seller.core.listeners;

/**
 * Offered the back press first; returns true when it consumed it.
 */
public interface BackPressListener {

    boolean onBackPressed();
}
