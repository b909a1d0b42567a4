/*
 * Lists the sort choices for the returns list. Each pairs a display label with a SortType and
 * SortOrder, which ReturnsState sends as the sort_by and sort_order query values.
 */
package com.flipkart.seller.returns.models;

public enum ReturnsSortOptions {

    /**
     * Every option passes -1 as its image resource, so getImageResource never gives a real
     * resource id for these constants.
     */
    VALUE_LOW_TO_HIGH("Value - Low To High", -1, SortType.VALUE, SortOrder.ASC),
    VALUE_HIGH_TO_LOW("Value - High To Low", -1, SortType.VALUE, SortOrder.DESC),
    REQUESTED_DATE_LOW_TO_HIGH("Requested Date - Low To High", -1, SortType.REQUESTED_DATE, SortOrder.ASC),
    REQUESTED_DATE_HIGH_TO_LOW("Requested Date - High To Low", -1, SortType.REQUESTED_DATE, SortOrder.DESC);

    private final String text;
    private final SortType type;
    private final SortOrder order;
    private final int imageResource;

    ReturnsSortOptions(String text, int imageResource, SortType type, SortOrder order) {

        this.text = text;
        this.imageResource = imageResource;
        this.type = type;
        this.order = order;
    }

    public int getImageResource() {
        return imageResource;
    }

    public SortOrder getOrder() {
        return order;
    }

    public String getText() {
        return text;
    }

    public SortType getType() {
        return type;
    }

    /**
     * The constant names, ASC or DESC, are sent as is through String.valueOf.
     */
    public enum SortOrder {
        ASC,
        DESC;
    }

    /**
     * These names are also sent as is, for example REQUESTED_DATE.
     */
    public enum SortType {
        VALUE,
        REQUESTED_DATE
    }

}
