// Stand-in for Firebase Installations' com.google.firebase.installations.InstallationTokenResult: the members the app reads.
package com.google.firebase.installations;

/**
 * An installation auth token and the time it expires, in milliseconds since the epoch.
 */
public class InstallationTokenResult {

    private final String token;
    private final long tokenExpirationTimestamp;

    InstallationTokenResult(String token, long tokenExpirationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
    }

    public String getToken() {
        return token;
    }

    public long getTokenExpirationTimestamp() {
        return tokenExpirationTimestamp;
    }
}
