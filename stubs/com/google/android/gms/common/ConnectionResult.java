// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (play-services-basement): the codes used.
package com.google.android.gms.common;

/**
 * Result codes of the Play services availability check.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_DISABLED = 3;

    private ConnectionResult() {
    }
}
