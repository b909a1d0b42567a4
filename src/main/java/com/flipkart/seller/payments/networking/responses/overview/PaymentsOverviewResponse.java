/*
 * Declares no members of its own, so all of its behaviour comes from BaseReactResponse.
 */
package com.flipkart.seller.payments.networking.responses.overview;

import com.flipkart.seller.core.networking.responses.BaseReactResponse;

public class PaymentsOverviewResponse extends BaseReactResponse {

}
