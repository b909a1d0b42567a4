/*
 * Success result of an approval form POST, adding no fields to FkResponse.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;

public class ApprovalFormPOSTSuccessResponse extends FkResponse {
}
