/*
 * Holds one in-app notification as Gson maps it from a JSON object. Each field is filled from the
 * snake_case key named in its SerializedName annotation, and the class offers only getters, no
 * setters. notificationType starts as "unknown" rather than null.
 */
package com.flipkart.seller.networking.responses.notifications;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class InAppNotificationItemResponse extends FkResponse {
    @SerializedName("notification_type")
    private String notificationType = "unknown";
    @SerializedName("notification_text")
    private String body;
    @SerializedName("created_at_display")
    private String createdAtDisplayTime;
    @SerializedName("notification_id")
    private String notificationId;
    @SerializedName("notification_title")
    private String title;
    @SerializedName("notification_read")
    private Boolean notificationRead;
    @SerializedName("analytics_label")
    private String analyticsLabel;
    @SerializedName("action_link")
    private String actionLink;
    @SerializedName("backup_message")
    private String backupMessage;
    @SerializedName("image_url")
    private String imageUrl;

    public String getActionLink() {
        return actionLink;
    }

    public String getAnalyticsLabel() {
        return analyticsLabel;
    }

    public String getBackupMessage() {
        return backupMessage;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAtDisplayTime() {
        return createdAtDisplayTime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public Boolean getNotificationRead() {
        return notificationRead;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getTitle() {
        return title;
    }
}
