package com.flipkart.seller.core.events.network;

import com.flipkart.seller.core.events.models.ApiResponseEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * The request event that NetworkRequestModule fills from JS and posts; as an ApiResponseEvent it
 * reaches the screens that serve those.
 */
public class NetworkRequest extends ApiResponseEvent {

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setContentType(String contentType) {
        this.contentTypeValue = contentType;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * JS values may be numbers or booleans; query parameters are sent as their text, a whole
     * number (which JS hands over as a Double) without a fraction.
     */
    public void setParamsMap(Map<String, ?> params) {
        paramsMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
                value = ((Double) value).longValue();
            }
            paramsMap.put(entry.getKey(), value == null ? null : String.valueOf(value));
        }
    }

    public void setJsonObject(String jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }
}
