package com.flipkart.seller.core.json;

/**
 * A request body that writes itself as a JSON text.
 */
public interface JsonBuildable {

    String buildJSONObject();
}
