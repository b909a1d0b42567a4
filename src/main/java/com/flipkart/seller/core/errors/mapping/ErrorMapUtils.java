package com.flipkart.seller.core.errors.mapping;

import com.flipkart.seller.core.dynamic2.model.WidgetError;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Groups server widget errors by type.
 */
public class ErrorMapUtils {

    /**
     * The messages of each type, in order; types with no message are absent. A null list gives an
     * empty map.
     */
    public static Map<WidgetError.ErrorType, List<String>> map(List<WidgetError> errors) {
        Map<WidgetError.ErrorType, List<String>> map = new EnumMap<>(WidgetError.ErrorType.class);
        if (errors != null) {
            for (WidgetError error : errors) {
                if (error != null && error.getMessage() != null) {
                    List<String> messages = map.get(error.getType());
                    if (messages == null) {
                        messages = new ArrayList<>();
                        map.put(error.getType(), messages);
                    }
                    messages.add(error.getMessage());
                }
            }
        }
        return map;
    }

    /**
     * A new map with, for each type, the first map's messages followed by the second's.
     */
    public static Map<WidgetError.ErrorType, List<String>> combineMaps(Map<WidgetError.ErrorType, List<String>> first,
                                                                       Map<WidgetError.ErrorType, List<String>> second) {
        Map<WidgetError.ErrorType, List<String>> combined = new EnumMap<>(WidgetError.ErrorType.class);
        for (Map<WidgetError.ErrorType, List<String>> source : new Map[]{first, second}) {
            if (source == null) {
                continue;
            }
            for (Map.Entry<WidgetError.ErrorType, List<String>> entry : source.entrySet()) {
                List<String> messages = combined.get(entry.getKey());
                if (messages == null) {
                    messages = new ArrayList<>();
                    combined.put(entry.getKey(), messages);
                }
                messages.addAll(entry.getValue());
            }
        }
        return combined;
    }
}
