package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * Response received from the backend when the POST of the form was a success
 */
public class BaseProductAttributesPOSTDataResponse extends FkResponse{
}
