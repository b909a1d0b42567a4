/*
 * Colour variants a widget payload may name, including a disabled secondary look.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetColor {
    SOLID,
    PRIMARY,
    SECONDARY,
    SECONDARY_DISABLED,
    TERTIARY
}
