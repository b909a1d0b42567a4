/*
 * Kinds of widget a form can render, from plain labels to option lists.
 */
package com.flipkart.seller.core.dynamic2.model;

public enum WidgetType {
    LABEL,
    TOGGLE,
    CHECKBOX,
    BUTTON,
    TEXTFIELD,
    OPTIONS
}
