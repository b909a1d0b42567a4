package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Model class to map the cancel order response from network.
 */
public class CancelOrderResponse extends FkResponse {

    /**
     * This response has no fields of its own, so only the class name is printed.
     */
    @Override
    public String toString() {
        return "CancelOrderResponse()";
    }
}
