package com.flipkart.seller.inappupdate;

/**
 * Enum class for mapping priority with update.
 */
enum UpdatePriority {
    /**
     * Declared order is LOW < MEDIUM < HIGH, so ordinal() and compareTo() rank them in that order.
     */
    LOW,
    MEDIUM,
    HIGH
}
