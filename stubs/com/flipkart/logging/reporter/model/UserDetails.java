// Stand-in for the maker's logging library class com.flipkart.logging.reporter.model.UserDetails.
package com.flipkart.logging.reporter.model;

/**
 * The signed-in user that crash reports are attributed to.
 */
public class UserDetails {

    private final String userId;
    private final String sessionId;
    private final String userName;

    public UserDetails(String userId, String sessionId, String userName) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "user=" + userId + " name=" + userName + " session=" + sessionId;
    }
}
