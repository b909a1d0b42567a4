/*
 * Contributes no filter parameters: buildMap returns null, and OrdersState skips a null map before
 * merging request parameters.
 */
package com.flipkart.seller.order.models;

import com.flipkart.seller.core.interfaces.FormBody;

import java.io.Serializable;
import java.util.Map;

public class OrderFilters implements FormBody, Serializable {

    @Override
    public Map<String, String> buildMap() {
        return null;
    }
}
