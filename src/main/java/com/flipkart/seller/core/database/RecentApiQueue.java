/*
 * Declares an empty class with no fields or methods.
 */
package com.flipkart.seller.core.database;

public class RecentApiQueue {

}
