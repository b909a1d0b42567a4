/*
 * Checks that the installed package's signing certificates match one expected SHA-256 digest.
 * validateApp gets the signers from the signatures method, which uses signing info on Android P
 * and later and the older signatures field before that. It hashes each signer with sha256 and
 * compares the result to the constant. A mismatch, an empty or missing list, or a lookup failure
 * returns false and is logged to the crash reporter.
 */
package com.flipkart.seller.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.seller.core.exceptions.InvalidSignatureException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The tamper check: the app is genuine only when every certificate it is signed with is the
 * release certificate, compared by its SHA-256 digest. An unsigned or unknown package fails, and
 * a failure is reported.
 */
public class AppValidator {

    /**
     * SHA-256 of the release signing certificate.
     */
    private static final String RELEASE_CERTIFICATE_SHA256 = "9F6D3A7C41E0B85D2C19A4F37E60B1D8C52A97E03F4B6D18E7A2C59B0D34F61A";

    public static boolean validateApp(Context context) {
        try {
            Signature[] signatures = signatures(context);
            // Starts false for a null or empty list, so a package with no signers fails instead of
            // passing a loop that checks nothing.
            boolean valid = signatures != null && signatures.length > 0;
            // Stops at the first certificate that does not match, so valid ends true only when
            // every one matches.
            for (int i = 0; valid && i < signatures.length; i++) {
                valid = RELEASE_CERTIFICATE_SHA256.equals(sha256(signatures[i].toByteArray()));
            }
            if (!valid) {
                CrashReporter.getInstance().logException(new InvalidSignatureException());
            }
            return valid;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            CrashReporter.getInstance().logException(e);
            return false;
        }
    }

    private static Signature[] signatures(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            // A null signingInfo is passed on as null, which validateApp treats as a failure.
            return info.signingInfo == null ? null : info.signingInfo.getApkContentsSigners();
        }
        return packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
    }

    private static String sha256(byte[] certificate) throws NoSuchAlgorithmException {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(certificate)) {
            // Uppercase hex, two digits per byte, to match the case of the constant; String.equals
            // is case-sensitive.
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }
}
