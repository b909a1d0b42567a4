// Stand-in for Firebase Installations' com.google.firebase.installations.FirebaseInstallations: the members the app calls.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

/**
 * The installation of this app: a random installation id (FID) kept in preferences, and an auth
 * token for it that lasts an hour. Firebase's server would issue the token; here it is made
 * locally, from the FID and fresh random bytes.
 */
public class FirebaseInstallations {

    private static final long TOKEN_LIFETIME_MS = 60 * 60 * 1000L;
    private static FirebaseInstallations instance;

    private final SecureRandom random = new SecureRandom();

    public static synchronized FirebaseInstallations getInstance() {
        if (instance == null) {
            instance = new FirebaseInstallations();
        }
        return instance;
    }

    /**
     * The stored token while it is valid, else (or when forceRefresh) a new one.
     */
    public synchronized Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        SharedPreferences prefs = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.firebase.installations", Context.MODE_PRIVATE);
        String fid = prefs.getString("fid", null);
        if (fid == null) {
            fid = randomBase64(16).substring(0, 22);
            prefs.edit().putString("fid", fid).apply();
        }
        String token = prefs.getString("token", null);
        long expiry = prefs.getLong("token_expiry", 0);
        if (forceRefresh || token == null || expiry <= System.currentTimeMillis()) {
            token = fid + "." + randomBase64(32);
            expiry = System.currentTimeMillis() + TOKEN_LIFETIME_MS;
            prefs.edit().putString("token", token).putLong("token_expiry", expiry).apply();
        }
        return Tasks.forResult(new InstallationTokenResult(token));
    }

    private String randomBase64(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
