package com.flipkart.seller.core.customviews.options;

import com.flipkart.seller.core.customviews.selection.SelectionItem;

/**
 * A sort option of a pick list.
 */
public interface SortableItem extends SelectionItem {
}
