/*
 * Gson model for an onboarding task's optional secondary link: the label to show, the link to open
 * and an event title. OnboardingTask passes these on through its getSecondary methods.
 */
package com.flipkart.seller.networking.responses.home;

import com.google.gson.annotations.SerializedName;

public class SecondaryTask {

    /**
     * Each field stays null when its key is missing from secondary_link.
     */
    @SerializedName("event_title")
    private String eventTitle;

    @SerializedName("label")
    private String label;

    @SerializedName("action_link")
    private String actionLink;

    public String getActionLink() {
        return actionLink;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "SecondaryTask(" +
                "label=" + getLabel() +
                ", actionLink=" + getActionLink() +
                ", eventTitle=" + getEventTitle() +
                ")";
    }
}
