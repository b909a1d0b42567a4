/*
 * Gson model for a push message envelope: three identifiers plus a nested
 * PushNotificationPayloadData read from the "message" key. Each is exposed through a getter, and
 * toString prints all four.
 */
package com.flipkart.seller.models;

import com.google.gson.annotations.SerializedName;

public class ConnektResponse {
    /**
     * The JSON key "messageId" maps to notificationID, so renaming the field keeps the wire
     * format, but changing the annotation breaks parsing.
     */
    @SerializedName("messageId")
    private String notificationID;

    @SerializedName("contextId")
    private String contextId;

    @SerializedName("subBucketId")
    private String subBucketId;

    public String getContextId() {
        return contextId;
    }

    public PushNotificationPayloadData getMessage() {
        return message;
    }

    public String getNotificationID() {
        return notificationID;
    }

    public String getSubBucketId() {
        return subBucketId;
    }

    @SerializedName("message")
    private PushNotificationPayloadData message;

    @Override
    public String toString() {
        return "ConnektResponse(notificationID=" + this.getNotificationID() + ", contextId=" + this.getContextId() + ", subBucketId=" + this.getSubBucketId() + ", message=" + this.getMessage() + ")";
    }
}
