package com.flipkart.seller.listing.networking.responses;

/**
 * This class is an extension of {@link BaseProductAttributesPOSTDataErrorResponse}, currently holds no additional functionality
 * Any error during POST response from the backend.
 */
public class ProductIdentifierAttributesPOSTDataErrorResponse extends BaseProductAttributesPOSTDataErrorResponse {
}
