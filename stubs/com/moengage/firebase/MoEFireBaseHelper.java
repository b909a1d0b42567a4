// Stand-in for MoEngage's com.moengage.firebase.MoEFireBaseHelper (not served): the members the app calls.
package com.moengage.firebase;

import android.content.Context;

import com.moengage.core.Logger;

/**
 * Takes the app's FCM token for MoEngage's pushes.
 */
public class MoEFireBaseHelper {

    private static final MoEFireBaseHelper INSTANCE = new MoEFireBaseHelper();

    public static MoEFireBaseHelper getInstance() {
        return INSTANCE;
    }

    public void passPushToken(Context context, String token) {
        Logger.debug("passPushToken " + token);
    }
}
