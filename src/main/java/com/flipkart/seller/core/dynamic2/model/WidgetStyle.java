/*
 * Text emphasis a widget may use: bold, italic or both.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetStyle {
    BOLD,
    ITALIC,
    BOLD_ITALIC
}
