/*
 * Value kinds a widget's data may be typed as: text, flag, decimal or integer.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetDataType {
    STRING,
    BOOLEAN,
    DECIMAL,
    INT
}
