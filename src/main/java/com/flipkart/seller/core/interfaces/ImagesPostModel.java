package com.flipkart.seller.core.interfaces;

import com.flipkart.seller.core.json.JsonBuildable;

/**
 * The JSON body of a listing POST (attributes, images, search); a JsonBuildable.
 */
public interface ImagesPostModel extends JsonBuildable {
}
