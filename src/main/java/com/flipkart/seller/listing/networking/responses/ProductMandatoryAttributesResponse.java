package com.flipkart.seller.listing.networking.responses;

/**
 *  Holds no additional functionality
 *  Response from the backend to describe the list of fields in the ProductMandatory step of Product Listing
 */
public class ProductMandatoryAttributesResponse extends ProductAttributesResponse {
}
