/*
 * Gson model for a push notification's payload: display text, identifiers, a priority and a nested
 * custom payload of links and actions. validateData checks that title and body are present.
 * validateSellerId checks that the payload targets the seller id stored in preferences.
 * convertToDbEntry copies the fields into a PushNotificationTbl row stamped with the current time.
 * getNotificationType fills in "unknown" when no type was sent.
 */
package com.flipkart.seller.models;

import android.text.TextUtils;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.database.dao.PushNotificationTbl;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.networking.responses.CallToAction;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushNotificationPayloadData {

    private static final String TAG = "PushNotificationPayloadData";

    /**
     * Compared with the stored seller id in validateSellerId and saved as the row's user id by
     * convertToDbEntry.
     */
    @SerializedName("actor_id")
    private String actorId;

    @SerializedName("id")
    private String id;

    /**
     * Defaults to true, so a payload without an "authenticate" key still goes through the seller
     * check. The initializer runs because Gson builds the object through the implicit no-arg
     * constructor, and it is overwritten only when the key is present.
     */
    @SerializedName("authenticate")
    private boolean authenticationNeeded = true;

    /**
     * Title and body are the only two fields validateData requires.
     */
    @SerializedName("title")
    private String title;
    @SerializedName("sub_text")
    private String subText;
    /**
     * Stored as the row's message in convertToDbEntry.
     */
    @SerializedName("body")
    private String body;
    @SerializedName("custom_payload")
    private CustomPayload customPayload;
    /**
     * Kept as the raw string; it is neither parsed nor used for the row timestamp.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("preference_name")
    private String preferenceName;
    @SerializedName("notification_type")
    private String notificationType;
    /**
     * Parsed from the strings MIN through MAX by the enum's SerializedName values; Gson leaves
     * this null for a missing key or an unrecognised string.
     */
    @SerializedName("priority")
    private Priority priority;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("notification_status")
    private String notificationStatus;
    @SerializedName("notification_read")
    private int notificationRead;

    /**
     * Builds a database row keyed by the payload id. It requires custom_payload to be non-null,
     * because the action link, group link and group key are read from it without a check.
     */
    public PushNotificationTbl convertToDbEntry() {
        PushNotificationTbl pushNotificationTbl = new PushNotificationTbl(getId());
        pushNotificationTbl.setActionLink(getCustomPayload().getActionLink());
        pushNotificationTbl.setGroupedActionLink(getCustomPayload().getCollapsedActionLink());
        pushNotificationTbl.setGroupKey(getCustomPayload().getCollapseKey());
        pushNotificationTbl.setMessage(getBody());
        pushNotificationTbl.setSubText(getSubText());
        pushNotificationTbl.setTitle(getTitle());
        pushNotificationTbl.setUserId(getActorId());
        // Uses the device clock at conversion time, not the payload's created_at value.
        pushNotificationTbl.setTimestamp(System.currentTimeMillis());
        return pushNotificationTbl;
    }

    public String getActorId() {
        return actorId;
    }

    public String getBody() {
        return body;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public CustomPayload getCustomPayload() {
        return customPayload;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getNotificationRead() {
        return notificationRead;
    }

    public String getNotificationStatus() {
        return notificationStatus;
    }

    /**
     * Replaces a missing type with "unknown" and stores it, so later calls and toString see the
     * same value. An empty string is not null and is returned as is.
     */
    public String getNotificationType() {
        if (notificationType == null) {
            notificationType = "unknown";
        }
        return notificationType;
    }

    public String getPreferenceName() {
        return preferenceName;
    }

    public Priority getPriority() {
        return priority;
    }

    public String getSubText() {
        return subText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAuthenticationNeeded() {
        return authenticationNeeded;
    }

    /**
     * Calls getNotificationType, so printing a payload with no type also sets its stored type to
     * "unknown".
     */
    @Override
    public String toString() {
        return "PushNotificationPayloadData(id=" + this.getId() + ", actorId=" + this.getActorId() + ", authenticationNeeded=" + this.isAuthenticationNeeded() + ", title=" + this.getTitle() + ", body=" + this.getBody() + ", subText=" + this.getSubText() + ", notificationType=" + this.getNotificationType() + ", preferenceName=" + this.getPreferenceName() + ", priority=" + this.getPriority() + ", imageUrl=" + this.getImageUrl() + ", createdAt=" + this.getCreatedAt() + ", notificationStatus=" + this.getNotificationStatus() + ", notificationRead=" + this.getNotificationRead() + ", customPayload=" + this.getCustomPayload() + ")";
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. For example, a payload with title "Sale" and an
     * empty body fails, logs an error and returns false.
     */
    public boolean validateData() {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(body)) {
            Logger.error(TAG, "Null or empty title/body.");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks run in order. If authentication is not needed, it passes at once, even though the
     * preference was already read. Otherwise the stored seller id must be non-empty, actor_id must
     * be non-empty, and the two must match exactly with case-sensitive String.equals. For example,
     * seller "S1" with actor "S1" passes, but actor "s1" fails.
     */
    public boolean validateSellerId() {
        String sellerId = BasePreferenceManager.getInstance().getSellerId();
        if (!authenticationNeeded)
            return true;
        if (TextUtils.isEmpty(sellerId)) {
            Logger.error(TAG, "seller id is null. Cannot validateData seller id");
            return false;
        }
        // An empty actor id fails without logging, unlike a missing seller id.
        if (TextUtils.isEmpty(actorId))
            return false;
        return actorId.equals(sellerId);
    }

    /**
     * Pairs each priority name with an integer from -2 for MIN to 2 for MAX, with MEDIUM at 0.
     * getIntValue returns that number, and getStrValue returns the same text Gson reads.
     */
    public enum Priority {
        @SerializedName("MIN")
        MIN("MIN", -2),

        @SerializedName("LOW")
        LOW("LOW", -1),

        @SerializedName("MEDIUM")
        MEDIUM("MEDIUM", 0),

        @SerializedName("HIGH")
        HIGH("HIGH", 1),

        @SerializedName("MAX")
        MAX("MAX", 2);

        private String strValue;
        private int intValue;

        private Priority(String strValue, int intValue) {
            this.strValue = strValue;
            this.intValue = intValue;
        }

        public int getIntValue() {
            return intValue;
        }

        public String getStrValue() {
            return strValue;
        }

        @Override
        public String toString() {
            return "PushNotificationPayloadData.Priority(strValue=" + this.getStrValue() + ", intValue=" + this.getIntValue() + ")";
        }
    }

    /**
     * Link and grouping data carried under custom_payload: an action link for the single
     * notification, a group key with its own link and title, call-to-action entries, an analytics
     * label and a backup message. Equality and hashing cover all seven fields.
     */
    public class CustomPayload {
        @SerializedName("action_link")
        private String actionLink;

        @SerializedName("group_key")
        private String collapseKey;

        @SerializedName("group_action_link")
        private String collapsedActionLink;

        @SerializedName("group_title")
        private String groupTitle;

        @SerializedName("actions")
        private List<CallToAction> actions;

        @SerializedName("analytics_label")
        private String analyticsLabel;

        @SerializedName("backup_message")
        private String backupMessage;

        /**
         * equals calls this on the other object, so a subclass that overrides it can refuse
         * equality with a plain CustomPayload, which keeps equals symmetric.
         */
        protected boolean canEqual(Object other) {
            return other instanceof CustomPayload;
        }

        /**
         * Two payloads are equal when all seven fields match pairwise, where null equals only
         * null. The actions list is compared with List.equals, element by element in order.
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof CustomPayload)) return false;
            final CustomPayload other = (CustomPayload) o;
            if (!other.canEqual((Object) this)) return false;
            final Object this$actionLink = this.getActionLink();
            final Object other$actionLink = other.getActionLink();
            if (this$actionLink == null ? other$actionLink != null : !this$actionLink.equals(other$actionLink))
                return false;
            final Object this$collapseKey = this.getCollapseKey();
            final Object other$collapseKey = other.getCollapseKey();
            if (this$collapseKey == null ? other$collapseKey != null : !this$collapseKey.equals(other$collapseKey))
                return false;
            final Object this$collapsedActionLink = this.getCollapsedActionLink();
            final Object other$collapsedActionLink = other.getCollapsedActionLink();
            if (this$collapsedActionLink == null ? other$collapsedActionLink != null : !this$collapsedActionLink.equals(other$collapsedActionLink))
                return false;
            final Object this$groupTitle = this.getGroupTitle();
            final Object other$groupTitle = other.getGroupTitle();
            if (this$groupTitle == null ? other$groupTitle != null : !this$groupTitle.equals(other$groupTitle))
                return false;
            final Object this$actions = this.getActions();
            final Object other$actions = other.getActions();
            if (this$actions == null ? other$actions != null : !this$actions.equals(other$actions))
                return false;
            final Object this$analyticsLabel = this.getAnalyticsLabel();
            final Object other$analyticsLabel = other.getAnalyticsLabel();
            if (this$analyticsLabel == null ? other$analyticsLabel != null : !this$analyticsLabel.equals(other$analyticsLabel))
                return false;
            final Object this$backupMessage = this.getBackupMessage();
            final Object other$backupMessage = other.getBackupMessage();
            if (this$backupMessage == null ? other$backupMessage != null : !this$backupMessage.equals(other$backupMessage))
                return false;
            return true;
        }

        public String getActionLink() {
            return this.actionLink;
        }

        public List<CallToAction> getActions() {
            return this.actions;
        }

        public String getAnalyticsLabel() {
            return this.analyticsLabel;
        }

        public String getBackupMessage() {
            return this.backupMessage;
        }

        public String getCollapseKey() {
            return this.collapseKey;
        }

        public String getCollapsedActionLink() {
            return this.collapsedActionLink;
        }

        public String getGroupTitle() {
            return this.groupTitle;
        }

        /**
         * Combines the seven fields in the same order as equals, multiplying by 59 and using 43
         * for null, so equal payloads hash alike. With every field null, the running value goes
         * 102, 6061, 357642 after three fields. Later steps wrap around the int range, which does
         * not matter for hashing.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $actionLink = this.getActionLink();
            result = result * PRIME + ($actionLink == null ? 43 : $actionLink.hashCode());
            final Object $collapseKey = this.getCollapseKey();
            result = result * PRIME + ($collapseKey == null ? 43 : $collapseKey.hashCode());
            final Object $collapsedActionLink = this.getCollapsedActionLink();
            result = result * PRIME + ($collapsedActionLink == null ? 43 : $collapsedActionLink.hashCode());
            final Object $groupTitle = this.getGroupTitle();
            result = result * PRIME + ($groupTitle == null ? 43 : $groupTitle.hashCode());
            final Object $actions = this.getActions();
            result = result * PRIME + ($actions == null ? 43 : $actions.hashCode());
            final Object $analyticsLabel = this.getAnalyticsLabel();
            result = result * PRIME + ($analyticsLabel == null ? 43 : $analyticsLabel.hashCode());
            final Object $backupMessage = this.getBackupMessage();
            result = result * PRIME + ($backupMessage == null ? 43 : $backupMessage.hashCode());
            return result;
        }

        public void setActionLink(String actionLink) {
            this.actionLink = actionLink;
        }

        public void setActions(List<CallToAction> actions) {
            this.actions = actions;
        }

        public void setAnalyticsLabel(String analyticsLabel) {
            this.analyticsLabel = analyticsLabel;
        }

        public void setBackupMessage(String backupMessage) {
            this.backupMessage = backupMessage;
        }

        public void setCollapseKey(String collapseKey) {
            this.collapseKey = collapseKey;
        }

        public void setCollapsedActionLink(String collapsedActionLink) {
            this.collapsedActionLink = collapsedActionLink;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        @Override
        public String toString() {
            return "PushNotificationPayloadData.CustomPayload(actionLink=" + this.getActionLink() + ", collapseKey=" + this.getCollapseKey() + ", collapsedActionLink=" + this.getCollapsedActionLink() + ", groupTitle=" + this.getGroupTitle() + ", actions=" + this.getActions() + ", analyticsLabel=" + this.getAnalyticsLabel() + ", backupMessage=" + this.getBackupMessage() + ")";
        }
    }
}
