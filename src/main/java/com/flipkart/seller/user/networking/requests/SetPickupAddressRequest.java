/*
 * Carries a pincode and two address lines, serialized through the shared JsonHelper instance under
 * the keys pincode, address_line1 and address_line2. All three values are set once in the
 * constructor.
 */
package com.flipkart.seller.user.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

public class SetPickupAddressRequest implements JsonBuildable {

    public SetPickupAddressRequest(String pincode, String address1, String address2) {
        this.mPinCode = pincode;
        this.mAddressLine2 = address2;
        this.mAddressLine1 = address1;
    }

    @SerializedName("pincode")
    private String  mPinCode;

    @SerializedName("address_line1")
    private String mAddressLine1;

    @SerializedName("address_line2")
    private String mAddressLine2;

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    @Override
    public String toString() {
        return "SetPickupAddressRequest{" +
                "mPinCode='" + mPinCode + '\'' +
                ", mAddressLine1='" + mAddressLine1 + '\'' +
                ", mAddressLine2='" + mAddressLine2 + '\'' +
                '}';
    }
}
