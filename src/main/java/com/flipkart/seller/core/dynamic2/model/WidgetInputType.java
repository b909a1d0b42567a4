/*
 * Keyboard and entry modes for text widgets: text variants, signed or unsigned integer and decimal
 * numbers, phone, and date or time.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetInputType {
    TEXT_NORMAL,
    TEXT_URI,
    TEXT_EMAIL_ADDRESS,
    TEXT_PASSWORD,
    TEXT_VISIBLE_PASSWORD,
    TEXT_NORMAL_MULTILINE,

    NUMBER_NORMAL_UNSIGNED,
    NUMBER_NORMAL_SIGNED,
    NUMBER_DECIMAL_UNSIGNED,
    NUMBER_DECIMAL_SIGNED,

    PHONE,

    DATETIME_NORMAL,
    DATETIME_DATE,
    DATETIME_TIME;
}
