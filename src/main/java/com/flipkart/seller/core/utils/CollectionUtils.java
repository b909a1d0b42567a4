/*
 * Static collection helpers: a null-safe emptiness check, and a join that puts the separator only
 * between items.
 */
package com.flipkart.seller.core.utils;

import java.util.Collection;

/**
 * Collection checks and joining.
 */
public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns the builder so callers can keep appending. Each item goes through
     * StringBuilder.append(Object), so a null item prints as "null".
     */
    public static StringBuilder join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            first = false;
            sb.append(item);
        }
        return sb;
    }
}
