package com.flipkart.seller.core.customviews.selection;

/**
 * One option of a pick list; any option also serves as the source of the whole list.
 */
public interface SelectionItem {

    CharSequence getText();

    int getImageResource();

    SelectionItem getItem(int position);

    int getTotalCount();
}
