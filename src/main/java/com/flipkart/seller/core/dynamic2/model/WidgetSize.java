/*
 * Ordered size steps for a widget, from extra small up to double extra large.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetSize {
    X_SMALL,
    SMALL,
    MEDIUM,
    LARGE,
    X_LARGE,
    X_X_LARGE,
}
