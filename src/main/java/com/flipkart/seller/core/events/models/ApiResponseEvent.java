package com.flipkart.seller.core.events.models;

import com.flipkart.seller.core.networking.requests.ContentType;

import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * A network request asked for by a React screen, whose response goes back to that screen.
 */
@Getter
public class ApiResponseEvent {
    protected String baseUrl;
    protected int requestType;
    protected String requestId;
    protected Map<String, String> paramsMap;
    protected String jsonObject;
    protected String screenName;
    @Getter(AccessLevel.NONE)
    protected String contentTypeValue;

    /**
     * The content type named by its header value or its name; null when none or unknown.
     */
    public ContentType getContentType() {
        for (ContentType contentType : ContentType.values()) {
            if (contentType.getValue().equals(contentTypeValue) || contentType.name().equals(contentTypeValue)) {
                return contentType;
            }
        }
        return null;
    }

    /**
     * The request is queued under its id, so that it can be cancelled by that id.
     */
    public String getScreenTag() {
        return requestId;
    }
}
