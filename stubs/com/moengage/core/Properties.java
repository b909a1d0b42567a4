// Stand-in for MoEngage's com.moengage.core.Properties (not served): the members the app calls.
package com.moengage.core;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The attributes of a tracked event, in the order they were added.
 */
public class Properties {

    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public Properties addAttribute(String name, Object value) {
        attributes.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
