/*
 * Sort choices for returns, each pairing a display label with a field to sort on and a direction.
 * Getters expose the label, the field, the direction and an image resource.
 */
package com.flipkart.seller.models;

public enum ReturnsSortOptions {

    /**
     * Each of the four options passes -1 as its image resource, so getImageResource returns -1 for
     * all of them.
     */
    VALUE_LOW_TO_HIGH("Value - Low To High", -1, SortType.VALUE, SortOrder.ASC),
    VALUE_HIGH_TO_LOW("Value - High To Low", -1, SortType.VALUE, SortOrder.DESC),
    REQUESTED_DATE_LOW_TO_HIGH("Requested Date - Low To High", -1, SortType.REQUESTED_DATE, SortOrder.ASC),
    REQUESTED_DATE_HIGH_TO_LOW("Requested Date - High To Low", -1, SortType.REQUESTED_DATE, SortOrder.DESC);

    public enum SortType {
        VALUE, REQUESTED_DATE;
    }

    public enum SortOrder {
        ASC, DESC;
    }

    private final String text;
    private final int imageResource;
    private final SortType type;
    private final SortOrder order;

    ReturnsSortOptions(String text, int imageResource, SortType type, SortOrder order) {
        this.text = text;
        this.imageResource = imageResource;
        this.type = type;
        this.order = order;
    }

    public int getImageResource() {
        return this.imageResource;
    }

    public SortOrder getOrder() {
        return order;
    }

    public String getText() {
        return this.text;
    }

    public SortType getType() {
        return type;
    }
}
