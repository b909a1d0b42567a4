package com.flipkart.seller.core.interfaces;

import java.util.Map;

/**
 * Request parameters that give themselves as a name to value map, sent as query or form
 * parameters.
 */
public interface FormBody {

    Map<String, String> buildMap();
}
