/*
 * Response to a sample image request, adding no fields to FkResponse.
 */
package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;

public class EasyListingSampleImageResponse extends FkResponse {
}
