/*
 * Lists four notification modes: none, poll only, push only, or both.
 */
package com.flipkart.notifications;

public enum ServiceStatus$NotificationStatus {
    NONE,
    CAN_POLL,
    CAN_PUSH,
    BOTH
}
