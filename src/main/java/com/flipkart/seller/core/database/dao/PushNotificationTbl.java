/*
 * Maps a stored push notification to one row of the PushNotifications table, keyed by its
 * notification id. Lombok generates getters, setters and a toString for all nine fields, and the
 * public constants name the matching columns so queries can refer to them.
 */
package com.flipkart.seller.core.database.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@DatabaseTable(tableName = "PushNotifications")
@Getter
@Setter
@ToString
public class PushNotificationTbl {

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String USER_ID = "user_id";
    public static final String TIMESTAMP = "timestamp";
    public static final String TITLE = "title";
    public static final String MESSAGE = "message";
    public static final String SUB_TEXT = "sub_text";
    public static final String GROUP_KEY = "group_key";
    public static final String ACTION_LINK = "action_link";
    public static final String GROUPED_ACTION_LINK = "grouped_action_link";

    /**
     * Primary key, so stored notifications must have distinct ids.
     */
    @DatabaseField(columnName = NOTIFICATION_ID, id = true)
    private String notificationId;

    @DatabaseField(columnName = USER_ID)
    private String userId;

    @DatabaseField(columnName = TIMESTAMP)
    private Long timestamp;

    @DatabaseField(columnName = TITLE)
    private String title;

    @DatabaseField(columnName = MESSAGE)
    private String message;

    @DatabaseField(columnName = SUB_TEXT)
    private String subText;

    @DatabaseField(columnName = GROUP_KEY)
    private String groupKey;

    @DatabaseField(columnName = ACTION_LINK)
    private String actionLink;

    @DatabaseField(columnName = GROUPED_ACTION_LINK)
    private String groupedActionLink;

    /**
     * ORMLite uses this constructor when loading rows and then fills each field from its column.
     */
    public PushNotificationTbl(){}

    /**
     * Sets only the key. Every other field stays null until a setter assigns it, and no column
     * declares a default value.
     */
    public PushNotificationTbl(String notificationId) {
        this.notificationId = notificationId;
    }
}
