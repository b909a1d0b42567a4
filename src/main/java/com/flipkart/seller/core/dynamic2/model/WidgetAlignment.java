/*
 * Horizontal placements a widget can take: left, centred or right.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetAlignment {
    LEFT,
    CENTER,
    RIGHT
}
