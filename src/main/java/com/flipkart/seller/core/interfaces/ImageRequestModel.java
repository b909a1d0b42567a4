package com.flipkart.seller.core.interfaces;

/**
 * The query parameters of a listing request (section, image and search models); a FormBody.
 */
public interface ImageRequestModel extends FormBody {
}
