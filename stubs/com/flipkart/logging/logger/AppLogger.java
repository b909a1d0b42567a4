// Stand-in for the maker's logging library class com.flipkart.logging.logger.AppLogger.
package com.flipkart.logging.logger;

/**
 * The same logger as Logger under the name some screens use.
 */
public class AppLogger extends Logger {
}
