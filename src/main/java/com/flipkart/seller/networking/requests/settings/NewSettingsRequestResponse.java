/*
 * Models the settings payload as a list of named preferences, used both as the parsed reply to the
 * settings GET and POST and as the body the POST sends. Gson reads the "preferences" array into
 * SinglePreference entries. Each entry carries a data type, display texts and a value wrapped in
 * PreferenceValue as a string. To send changes, a caller creates an empty instance, appends
 * entries with addPreference and serializes it with buildJSONObject. Entries built in code hold
 * only a name and a value.
 */
package com.flipkart.seller.networking.requests.settings;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewSettingsRequestResponse extends FkResponse implements JsonBuildable {

    /**
     * The constructor starts this list empty so addPreference works on a new instance. Names are
     * not checked, so adding the same name twice produces two entries.
     */
    @SerializedName(value = "preferences")
    private ArrayList<SinglePreference> mPreferences;

    public NewSettingsRequestResponse() {
        super();
        mPreferences = new ArrayList<>();
    }

    public void addPreference(SinglePreference singlePreference) {
        mPreferences.add(singlePreference);
    }

    @Override
    public String buildJSONObject() {
        // Uses the shared JsonHelper, so the @SerializedName keys become the wire keys. The
        // preferences part of the output looks like
        // {"preferences":[{"name":"x","data_value":{"value":"true"}}]}.
        return JsonHelper.getInstance().toJson(this);
    }

    public ArrayList<SinglePreference> getPreferences() {
        return mPreferences;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NewSettingsRequestResponse{");
        sb.append("mPreferences=").append(mPreferences);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Wraps the value as a nested object under "data_value" with a single "value" string, so
     * booleans travel as the text "true" or "false".
     */
    private static class PreferenceValue {
        @SerializedName(value = "value")
        private String value;

        public PreferenceValue(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("PreferenceValue{");
            sb.append("value='").append(value).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Gson maps the "data_type" text to these constants. An unrecognised string leaves the field
     * null, which isBooleanPreference treats as not boolean.
     */
    private enum PreferenceWidgetType {
        @SerializedName(value = "BOOLEAN")
        BOOLEAN,
        @SerializedName(value = "STRING")
        STRING
    }

    public static class SinglePreference {
        @SerializedName(value = "data_type")
        private PreferenceWidgetType preferenceWidgetType;
        @SerializedName(value = "display_name")
        private String displayName;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "data_value")
        private PreferenceValue preferenceValue;
        @SerializedName(value = "label")
        private String label;
        @SerializedName(value = "analytics_label")
        private String analyticsLabel;

        /**
         * Boolean.toString yields "true" or "false", the same text getBooleanPreferenceValue
         * compares against. preferenceWidgetType stays null here, so an entry built this way reads
         * back as non-boolean and its getBooleanPreferenceValue returns false.
         */
        public SinglePreference(String name, boolean value) {
            this.name = name;
            this.preferenceValue = new PreferenceValue(Boolean.toString(value));
        }

        public SinglePreference(String name, String value) {
            this.name = name;
            this.preferenceValue = new PreferenceValue(value);
        }

        public String getAnalyticsLabel() {
            return analyticsLabel;
        }

        /**
         * Returns false for a non-boolean type or a missing data_value. Otherwise the result is
         * true only for the exact lowercase text "true", so "TRUE" or "1" gives false.
         */
        public boolean getBooleanPreferenceValue() {
            if (!isBooleanPreference()) {
                return false;
            } else if (preferenceValue == null) {
                return false;
            } else {
                return preferenceValue.value.equals("true");
            }
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public PreferenceValue getPreferenceValue() {
            return preferenceValue;
        }

        public PreferenceWidgetType getPreferenceWidgetType() {
            return preferenceWidgetType;
        }

        public boolean isBooleanPreference() {
            return preferenceWidgetType != null &&
                    preferenceWidgetType.equals(PreferenceWidgetType.BOOLEAN);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SinglePreference{");
            sb.append("name='").append(name).append('\'');
            sb.append(", displayName='").append(displayName).append('\'');
            sb.append(", label='").append(label).append('\'');
            sb.append(", preferenceWidgetType=").append(preferenceWidgetType);
            sb.append(", preferenceValue=").append(preferenceValue);
            sb.append('}');
            return sb.toString();
        }
    }
}
