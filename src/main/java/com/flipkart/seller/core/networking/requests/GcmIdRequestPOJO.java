/*
 * Holds device and push registration details and turns them into a JSON request body through the
 * shared JsonHelper. Values are fixed at construction and only read back through getters.
 */
package com.flipkart.seller.core.networking.requests;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.google.gson.annotations.SerializedName;

/**
 * Stores attributes values and returns json of attributes which is used in body of request object.
 */
public class GcmIdRequestPOJO implements JsonBuildable {
    /**
     * SerializedName sets the JSON key each field is written under; renaming a field leaves the
     * body unchanged, but editing an annotation changes it.
     */
    @SerializedName("gcm_id")       private String gcmId;
    @SerializedName("os_version")   private String osVersion;
    @SerializedName("os_version_type")   private String osType;
    @SerializedName("model")   private String model;
    @SerializedName("manufacturer") private String manufacturer;
    @SerializedName("imei") private String imei;
    /**
     * Boxed Boolean, so rooted may be null as well as true or false.
     */
    @SerializedName("is_rooted") private Boolean rooted;


    //Initialization of attributes
    public GcmIdRequestPOJO(String gcmId, String osVersion, String osType, String model, String manufacturer, String imei, Boolean rooted) {
        this.gcmId = gcmId;
        this.osVersion = osVersion;
        this.osType = osType;
        this.model = model;
        this.manufacturer = manufacturer;
        this.imei = imei;
        this.rooted = rooted;
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    public String getGcmId() {
        return gcmId;
    }

    public String getImei() {
        return imei;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public String getOsType() {
        return osType;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public Boolean getRooted() {
        return rooted;
    }
}
