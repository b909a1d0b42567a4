package com.flipkart.seller.core.helpers;

/**
 * Screen helper the listing search builds on creation; it keeps no state of its own.
 */
public class ScreenHelper {
}
