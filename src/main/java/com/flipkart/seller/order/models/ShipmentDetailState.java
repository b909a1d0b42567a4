/*
 * Builds request parameters for a shipment detail fetch, adding only the order status on top of
 * the last-response state kept by its parent class.
 */
package com.flipkart.seller.order.models;

import java.util.HashMap;

import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.models.LastResponseFromStateImpl;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ShipmentDetailState extends LastResponseFromStateImpl implements FormBody {
    public static final String QUERY_PARAM_ORDER_STATUS = "status";

    private OrderStatus status;

    /**
     * A null status gives an empty map; otherwise the status's string form goes under the status
     * key.
     */
    @Override
    public Map<String, String> buildMap() {
        Map<String, String> requestParams = new HashMap<>();
        if (status != null) {
            requestParams.put(QUERY_PARAM_ORDER_STATUS, String.valueOf(status));
        }
        return requestParams;
    }
}
