package com.flipkart.seller.listing.networking.responses;

/**
 * This class is an extension of {@link BaseProductAttributesPOSTDataResponse}, currently holds no additional functionality
 * Response received from the backend when the POST of the Product Listing Form was a success
 */
public class ProductListingAttributesPOSTDataResponse extends BaseProductAttributesPOSTDataResponse {
}
