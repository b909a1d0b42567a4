/*
 * Defines the selectable sort choices for the order list, each with display text, an image
 * resource, a sort field and a direction. Through SelectionItem, any constant can list every
 * constant by position. Through FormBody, it turns its field and direction into request
 * parameters.
 */
package com.flipkart.seller.order.models;

import com.flipkart.seller.core.customviews.selection.SelectionItem;
import com.flipkart.seller.core.interfaces.FormBody;

import java.util.HashMap;
import java.util.Map;

public enum OrderSortOptions implements SelectionItem, FormBody {

    ORDER_DATE_LATEST_FIRST("Order Date - Latest First", -1, SortType.ORDER_DATE, SortOrder.DESC),
    DISPATCH_BY_DATE_IMMEDIATE_FIRST("Dispatch Date - Immediate First", -1, SortType.DISPATCH_BY_DATE, SortOrder.ASC);

    private static final String SORT_BY = "sort_by";
    private static final String SORT_ORDER = "sort_order";
    private String text;
    private int imageRes;
    private SortType type;
    private SortOrder order;

    OrderSortOptions(String text, int imageRes, SortType type, SortOrder order) {
        this.text = text;
        this.imageRes = imageRes;
        this.type = type;
        this.order = order;
    }


    @Override
    public int getImageResource() {
        return imageRes;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    /**
     * Ignores the receiving constant and indexes all constants in declaration order, so position 0
     * is ORDER_DATE_LATEST_FIRST. A position outside the range throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public SelectionItem getItem(int position) {
        return values()[position];
    }

    @Override
    public int getTotalCount() {
        return values().length;
    }

    public SortType getType() {
        return type;
    }

    public SortOrder getOrder() {
        return order;
    }

    /**
     * Uses the enum names as values. For example, DISPATCH_BY_DATE_IMMEDIATE_FIRST yields
     * sort_by=DISPATCH_BY_DATE and sort_order=ASC. A null type or order simply leaves its key out.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> map = new HashMap<>();
        if (this.type != null) {
            map.put(SORT_BY, type.toString());
        }
        if (this.order != null) {
            map.put(SORT_ORDER, order.toString());
        }

        return map;
    }

    public enum SortType {
        ORDER_DATE, DISPATCH_BY_DATE;
    }

    public enum SortOrder {
        ASC, DESC
    }
}
