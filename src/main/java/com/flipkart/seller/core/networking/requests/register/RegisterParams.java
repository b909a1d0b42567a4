/*
 * Carries a timestamp in epoch seconds, serializes itself to JSON, and computes a checksum over
 * that JSON combined with a hashed device id through JniUtils.
 */
package com.flipkart.seller.core.networking.requests.register;

import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.session.JniUtils;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

public class RegisterParams implements JsonBuildable {

    @SerializedName("timestamp")
    private Long timestamp;

    private static final String TAG = "APIRegisterParams";

    public RegisterParams(){
        // Integer division truncates, for example 1700000000999 ms becomes 1700000000 s. The value
        // is fixed here, so repeated serialization of one instance yields the same timestamp.
        timestamp = System.currentTimeMillis()/1000L;
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    /**
     * The checksum is logged at verbose level before it is returned.
     */
    public String generateChecksum() {
        String checksumString = JniUtils.getChecksum(this.buildJSONObject(), DeviceUtils.getHashedDeviceId());
        Logger.verbose(TAG, checksumString);
        return checksumString;
    }
}
