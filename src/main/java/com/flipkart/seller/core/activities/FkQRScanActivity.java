/*
 * Acts as a relay with no screen of its own: on first creation it launches an external scanner,
 * then copies the scanner's answer into its own result and finishes.
 */
package com.flipkart.seller.core.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.flipkart.seller.core.R;

/**
 * Scans a barcode or QR code through the device's scanner app (the standard SCAN intent) and
 * returns its text under "intent_extra_scan_result"; without a scanner app it says so and cancels.
 */
public class FkQRScanActivity extends BaseActivity {

    /**
     * Request code that ties onActivityResult back to the scan launch.
     */
    private static final int REQUEST_SCAN = 1;

    @Override
    protected String getVolleyTag() {
        // Sends no network requests, so BaseActivity's onDestroy has no tag to cancel.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on a fresh start; after recreation the earlier scan is still pending, and
        // launching again would open a second scanner.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), REQUEST_SCAN);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.error_no_scanner_ui, Toast.LENGTH_LONG).show();
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN) {
            // A scan counts only when the result is OK and carries SCAN_RESULT text; a back press
            // or missing text gives RESULT_CANCELED.
            if (resultCode == RESULT_OK && data != null && data.getStringExtra("SCAN_RESULT") != null) {
                setResult(RESULT_OK, new Intent().putExtra("intent_extra_scan_result", data.getStringExtra("SCAN_RESULT")));
            } else {
                setResult(RESULT_CANCELED);
            }
            // Finishes on every result for this request, so the caller always gets an answer.
            finish();
        }
    }
}
