// Stand-in for Firebase's com.google.firebase.FirebaseApp (firebase-common): the members the stand-ins use.
package com.google.firebase;

import android.content.Context;

/**
 * The default Firebase app: the application the Firebase stand-ins work in. Firebase sets it up
 * from a manifest provider, which Robolectric does not create; here it is the process's current
 * application.
 */
public class FirebaseApp {

    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT_APP;
    }

    public Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application in this process", e);
        }
    }
}
