/*
 * Maps a shipment tracking result (delivery date, destination, tracking id and a list of history
 * events) and can serialize itself back to JSON through JsonBuildable. The static converter turns
 * one nested history event into a TrackingHistory.Event, so callers can map the event list into
 * the app's tracking model one item at a time.
 */
package com.flipkart.seller.order.networking.responses;

import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.order.models.TrackingHistory;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackShipmentResponse extends FkResponse implements JsonBuildable {

    @SerializedName("delivery_date")
    private String deliveryDate;
    @SerializedName("destination")
    private String destination;
    @SerializedName("tracking_id")
    private String trackingId;
    @SerializedName("tracking_histories")
    private List<TrackingSingleHistoryEventResponseModel> trackingSingleHistoryEventResponseModels;

    /**
     * Passes display date, city and description to the Event constructor in that order, and the
     * status field is not carried over. A null argument throws NullPointerException on the first
     * getter call.
     */
    public static TrackingHistory.Event convertHistoryResponseModelToHistoryModel(TrackingSingleHistoryEventResponseModel singleHistoryEventResponseModel) {
        return new TrackingHistory.Event(singleHistoryEventResponseModel.getDisplayDate(), singleHistoryEventResponseModel.getCity(),
                singleHistoryEventResponseModel.getDescription());
    }

    /**
     * Delegates to the shared JsonHelper instance, passing the whole response, including its
     * history list, to toJson.
     */
    @Override
    public String buildJSONObject() {
        return JsonHelper.getInstance().toJson(this);
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDestination() {
        return destination;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public List<TrackingSingleHistoryEventResponseModel> getTrackingSingleHistoryEventResponseModels() {
        return trackingSingleHistoryEventResponseModels;
    }

    @Override
    public String toString() {
        return "TrackShipmentResponse(deliveryDate=" + this.getDeliveryDate() + ", destination=" + this.getDestination() + ", trackingId=" + this.getTrackingId() + ", trackingSingleHistoryEventResponseModels=" + this.getTrackingSingleHistoryEventResponseModels() + ")";
    }

    /**
     * Static nested, so it can be created without an enclosing TrackShipmentResponse; each
     * instance is one entry of tracking_histories.
     */
    public static class TrackingSingleHistoryEventResponseModel {

        @SerializedName("date_display")
        private String displayDate;
        @SerializedName("description")
        private String description;
        @SerializedName("city")
        private String city;
        /**
         * Read through getMStatus but left out of convertHistoryResponseModelToHistoryModel.
         */
        @SerializedName("status")
        private String mStatus;

        public String getCity() {
            return city;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayDate() {
            return displayDate;
        }

        public String getMStatus() {
            return mStatus;
        }

        @Override
        public String toString() {
            return "TrackShipmentResponse.TrackingSingleHistoryEventResponseModel(city=" + this.getCity() + ", displayDate=" + this.getDisplayDate() + ", description=" + this.getDescription() + ", mStatus=" + this.getMStatus() + ")";
        }
    }
}
