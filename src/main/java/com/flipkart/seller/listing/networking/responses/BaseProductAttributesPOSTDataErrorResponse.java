package com.flipkart.seller.listing.networking.responses;

import com.flipkart.seller.core.networking.responses.BaseDynamicFormPOSTDataErrorResponse;

/**
 * This class is an extension of {@link BaseDynamicFormPOSTDataErrorResponse}, currently holds no additional functionality
 * Any error during POST response from the backend.
 */
public class BaseProductAttributesPOSTDataErrorResponse extends BaseDynamicFormPOSTDataErrorResponse {
}
