// Stand-in for the maker's logging library class com.flipkart.logging.reporter.ErrorReporter.
package com.flipkart.logging.reporter;

/**
 * The same reporter as CrashReporter under the name some screens use.
 */
public class ErrorReporter extends CrashReporter {
}
