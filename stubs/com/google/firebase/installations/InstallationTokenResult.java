// Stand-in for Firebase Installations' com.google.firebase.installations.InstallationTokenResult: the members the app reads.
package com.google.firebase.installations;

/**
 * An installation auth token.
 */
public class InstallationTokenResult {

    private final String token;

    InstallationTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
