/*
 * Hands out new Volley DefaultRetryPolicy objects, because each policy tracks its own retry count
 * and current timeout while a request runs.
 */
package com.flipkart.seller.core.networking;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

/**
 * Retry policies for FkRequestBuilder: reads are retried once, writes get a longer timeout and are
 * never sent twice.
 */
public class RetryPolicyFactory {

    private static final int READ_TIMEOUT_MS = 15000;
    private static final int WRITE_TIMEOUT_MS = 30000;
    private static final RetryPolicyFactory INSTANCE = new RetryPolicyFactory();

    public static RetryPolicyFactory getInstance() {
        return INSTANCE;
    }

    public RetryPolicy getRetryPolicy() {
        // One retry with the backoff multiplier of 1: the first attempt waits 15,000 ms and the
        // retry 15,000 + 15,000 × 1 = 30,000 ms.
        return new DefaultRetryPolicy(READ_TIMEOUT_MS, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy createSlowRetryPolicyForWriteRequests() {
        // Zero retries, so a write that times out after 30,000 ms fails at once.
        return new DefaultRetryPolicy(WRITE_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    public RetryPolicy createCustomRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        return new DefaultRetryPolicy(timeoutMs, maxRetries, backoffMultiplier);
    }
}
