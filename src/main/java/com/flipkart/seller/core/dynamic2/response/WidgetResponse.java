/*
 * Describes one widget of a server-driven form as read from JSON: its kind and look, its text and
 * links, the value and file rules it enforces, and its dependencies on other widgets. Enum fields
 * map the payload's type, action, input, size, colour, style and alignment names onto the model
 * enums. Default values arrive as the same WidgetValue objects that a form submits inside
 * WidgetDataModel. Every field except visible gets a Lombok getter.
 */
package com.flipkart.seller.core.dynamic2.response;

import com.flipkart.seller.core.dynamic2.model.WidgetAction;
import com.flipkart.seller.core.dynamic2.model.WidgetAlignment;
import com.flipkart.seller.core.dynamic2.model.WidgetColor;
import com.flipkart.seller.core.dynamic2.model.WidgetDataModel;
import com.flipkart.seller.core.dynamic2.model.WidgetDataType;
import com.flipkart.seller.core.dynamic2.model.WidgetDependency;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.dynamic2.model.WidgetInputType;
import com.flipkart.seller.core.dynamic2.model.WidgetSize;
import com.flipkart.seller.core.dynamic2.model.WidgetStateDisplay;
import com.flipkart.seller.core.dynamic2.model.WidgetStyle;
import com.flipkart.seller.core.dynamic2.model.WidgetType;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;

@ToString
public class WidgetResponse extends FkResponse {

    @Getter
    @SerializedName("type")
    private WidgetType type;

    @Getter
    @SerializedName("action")
    private WidgetAction action;

    @Getter
    @SerializedName("input_type")
    private WidgetInputType inputType;

    @Getter
    @SerializedName("is_repeatable")
    private boolean repeatable;

    @Getter
    @SerializedName("is_editable")
    private boolean editable;

    @SerializedName("is_visible")
    private boolean visible = true;

    @Getter
    @SerializedName("title")
    private String title;

    @Getter
    @SerializedName("description")
    private String description;

    @Getter
    @SerializedName("hint_text")
    private String hintText;

    /**
     * Filled from the payload's text key, not from a key named after the Java field.
     */
    @Getter
    @SerializedName("text")
    private String optionalText;

    @Getter
    @SerializedName("icon_url")
    private String iconUrl;

    /**
     * Reuses WidgetValue, so a default value can carry a qualifier and a preview URL just like a
     * submitted value.
     */
    @Getter
    @SerializedName("default_value")
    private List<WidgetDataModel.WidgetValue> defaultValue;

    @Getter
    @SerializedName("qualifier_values")
    private List<String> qualifiers;

    @Getter
    @SerializedName("qualifier_description")
    private String qualifierDescription;

    @Getter
    @SerializedName("qualifier_map")
    private Map<String, List<String>> qualifierMap;

    @Getter
    @SerializedName("state_display")
    private WidgetStateDisplay displayState;

    @Getter
    @SerializedName("link_title")
    private String linkTitle;

    @Getter
    @SerializedName("link_message")
    private String linkMessage;

    @Getter
    @SerializedName("link_action_url")
    private String linkActionUrl;

    @Getter
    @SerializedName("data_type")
    private WidgetDataType dataType;

    @Getter
    @SerializedName("allowed_values")
    private Map<String, String> allowedValues;

    @Getter
    @SerializedName("allowed_file_types")
    private List<String> allowedFileTypes;

    /**
     * A boxed Double, so it stays null when the payload leaves out max_file_size.
     */
    @Getter
    @SerializedName("max_file_size")
    private Double maxFileSize;

    @Getter
    @SerializedName("is_mandatory")
    private boolean mandatory;

    @Getter
    @SerializedName("dependencies")
    private List<WidgetDependency> dependencies;

    /**
     * minValue and maxValue are boxed and stay null when their keys are absent, unlike the
     * primitive boolean flags, which default to false.
     */
    @Getter
    @SerializedName("min_value")
    private Double minValue;

    @Getter
    @SerializedName("max_value")
    private Double maxValue;

    /**
     * Starts as an empty list, so a payload without an errors key still gives a list that can be
     * iterated.
     */
    @Getter
    @SerializedName("errors")
    private List<WidgetError> errors = new ArrayList<>();

    @Getter
    @SerializedName("key")
    private String key;

    /**
     * The upload URL and file name come from upload_file_path and upload_file_param_name, keys
     * whose names differ from the Java fields.
     */
    @Getter
    @SerializedName("upload_file_path")
    private String uploadUrl;

    @Getter
    @SerializedName("upload_file_param_name")
    private String uploadFileName;

    @Getter
    @SerializedName("document_scenario")
    private String widgetUploadScenario;

    @Getter
    @SerializedName("size")
    private WidgetSize size;

    @Getter
    @SerializedName("color")
    private WidgetColor color;

    @Getter
    @SerializedName("style")
    private WidgetStyle style;

    @Getter
    @SerializedName("alignment")
    private WidgetAlignment alignment;

    @Getter
    @SerializedName("margins")
    private Integer[] margins;

    /**
     * A raw JsonObject left unparsed, the same kind of object that WidgetDataModel and
     * BaseDynamicFormPostModel carry under server_data.
     */
    @Getter
    @SerializedName("server_data")
    private JsonObject serverData;


    public boolean isVisible() {
        return visible;
    }
}
