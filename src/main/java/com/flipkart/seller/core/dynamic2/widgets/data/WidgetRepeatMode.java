/*
 * Enumerates the two widget repeat modes, ADD and REMOVE.
 */
package com.flipkart.seller.core.dynamic2.widgets.data;

public enum WidgetRepeatMode {
    ADD, REMOVE;
}
