/*
 * Adds no fields to BaseReactResponse; toString returns a fixed label and shows no inherited
 * state.
 */
package com.flipkart.seller.payments.networking.responses;

import com.flipkart.seller.core.networking.responses.BaseReactResponse;

public class FeeOrTaxBreakupResponse extends BaseReactResponse {

    @Override
    public String toString() {
        return "FeeOrTaxBreakupResponse()";
    }

}
