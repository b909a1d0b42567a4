/*
 * Two states for an in-app notification: open or closed.
 */
package com.flipkart.seller.models;

public enum InAppNotificationStatus {
    OPEN,
    CLOSE
}
