/*
 * Gson model of the home dashboard. Items, banners and alerts stay as raw JsonArrays, while
 * metadata is typed and exposes onboarding tasks and the seller tier. The onboarding and tier
 * accessors all go through metadata. getReactDashboardResponse writes the whole object back out as
 * a JSON string.
 */
package com.flipkart.seller.networking.responses.home;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class HomeDashboardResponse extends FkResponse {
    private JsonArray items;
    private JsonArray banners;
    private JsonArray alerts;
    private MetaDataResponse metadata;

    /**
     * True only when the onboarding section and its task list both exist and the list is
     * non-empty; an empty list gives false. Throws NullPointerException if metadata itself is
     * null.
     */
    public boolean arePendingTasksPresent() {
        return !(metadata.getOnboardingResponse() == null || metadata.getOnboardingResponse().getPendingOnboardingTasks() == null || metadata.getOnboardingResponse().getPendingOnboardingTasks().size() == 0);

    }

    public JsonArray getAlerts() {
        return alerts;
    }

    public JsonArray getBanners() {
        return banners;
    }

    public JsonArray getItems() {
        return items;
    }

    public MetaDataResponse getMetadata() {
        return metadata;
    }

    public OnboardingResponse getOnboardingResponse() {
        return metadata.getOnboardingResponse();
    }

    /**
     * Returns null, not an empty list, when there is no onboarding section or no task list.
     * Otherwise it returns the list held by OnboardingResponse, so changes to it show there too.
     */
    public ArrayList<OnboardingResponse.OnboardingTask> getPendingOnboardingTasks() {
        ArrayList<OnboardingResponse.OnboardingTask> pendingOnboardingTasks = null;
        if (null != metadata.getOnboardingResponse() && null != metadata.getOnboardingResponse().getPendingOnboardingTasks()) {
            pendingOnboardingTasks = metadata.getOnboardingResponse().getPendingOnboardingTasks();
        }
        return pendingOnboardingTasks;
    }

    public String getReactDashboardResponse() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public SellerTier getTier() {
        return metadata.getTier();
    }

    @Override
    public String toString() {
        return "HomeDashboardResponse(" +
                "items=" + getItems() +
                ", banners=" + getBanners() +
                ", alerts=" + getAlerts() +
                ", metadata=" + getMetadata() +
                ")";
    }
}
