/*
 * Models three fixed notification switches (new order, out of stock and marketing), each a
 * Preference with a data type, label and boolean value under the keys "new_order", "out_of_stock"
 * and "marketing". The constructor creates all three objects so the getters and setters can use
 * them directly. buildJSONObject serializes the whole object through JsonHelper. Getters expose
 * each switch's state and label. Setters either flip a switch in place or replace its Preference
 * object outright.
 */
package com.flipkart.seller.networking.requests.settings;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

public class SettingsRequestResponse extends FkResponse implements JsonBuildable {

    @SerializedName("new_order")
    private Preference mNewOrderPreference;

    @SerializedName("out_of_stock")
    private Preference mOutOfStockPreference;

    @SerializedName("marketing")
    private Preference mMarketingPreference;

    /**
     * Each Preference starts out enabled and is then overwritten with the given flag. For example,
     * (true, false, true) leaves only the out-of-stock switch off. The data_type and label fields
     * stay null until set.
     */
    public SettingsRequestResponse(boolean newOrderPref, boolean outOfStockPref, boolean marketingPref) {
        mNewOrderPreference = new Preference();
        mNewOrderPreference.setEnabled(newOrderPref);
        mOutOfStockPreference = new Preference();
        mOutOfStockPreference.setEnabled(outOfStockPref);
        mMarketingPreference = new Preference();
        mMarketingPreference.setEnabled(marketingPref);
    }

    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    /**
     * These getters read through the stored Preference, so it must be non-null. That does not hold
     * after setNewOrderPreference or setOutOfStockPreference is given null, or after parsing JSON
     * that lacks the key. Marketing has no setters, so it keeps the value from construction or
     * parsing.
     */
    public boolean getMarketingNotificationPreference() {
        return mMarketingPreference.isEnabled();
    }

    public String getMarketingNotificationPreferenceDescription() {
        return mMarketingPreference.getDescription();
    }

    public boolean getNewOrderNotificationPreference() {
        return mNewOrderPreference.isEnabled();
    }

    public String getNewOrderNotificationPreferenceDescription() {
        return mNewOrderPreference.getDescription();
    }

    public Preference getNewOrderPreference() {
        return mNewOrderPreference;
    }

    public boolean getOutOfStockNotificationPreference() {
        return mOutOfStockPreference.isEnabled();
    }

    public String getOutOfStockNotificationPreferenceDescription() {
        return mOutOfStockPreference.getDescription();
    }

    public Preference getOutOfStockPreference() {
        return mOutOfStockPreference;
    }

    public void setNewOrderNotificationPreference(boolean enabled) {
        mNewOrderPreference.setEnabled(enabled);
    }

    public void setNewOrderPreference(Preference newOrderPreference) {
        this.mNewOrderPreference = newOrderPreference;
    }

    public void setOutOfStockNotificationPreference(boolean enabled) {
        mOutOfStockPreference.setEnabled(enabled);
    }

    public void setOutOfStockPreference(Preference outOfStockPreference) {
        this.mOutOfStockPreference = outOfStockPreference;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SettingsRequestResponse{");
        sb.append("mNewOrderPreference=").append(mNewOrderPreference);
        sb.append(", mOutOfStockPreference=").append(mOutOfStockPreference);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The JSON key "value" maps to the boolean isEnabled. "label" serves as the description
     * returned by getDescription.
     */
    public class Preference {
        @SerializedName("data_type")
        public String data_type;
        @SerializedName("label")
        public String label;
        @SerializedName("value")
        public boolean isEnabled;

        public Preference(String datatype, String label, boolean isEnabled) {
            this.data_type = datatype;
            this.label = label;
            this.isEnabled = isEnabled;
        }

        /**
         * Defaults to enabled. The outer constructor overwrites this with its own flag straight
         * away.
         */
        public Preference() {
            isEnabled = true;
        }

        public String getDescription() {
            return label;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        /**
         * Description and label are the same field, so this changes what is sent under "label".
         */
        public void setDescription(String description) {
            this.label = description;
        }

        public void setEnabled(boolean enabled) {
            this.isEnabled = enabled;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Preference{");
            sb.append("data_type='").append(data_type).append('\'');
            sb.append(", label='").append(label).append('\'');
            sb.append(", isEnabled=").append(isEnabled);
            sb.append('}');
            return sb.toString();
        }
    }

}
