/*
 * Loads the tracking history for the id in the arguments and shows it as detail rows: tracking id,
 * destination and delivery date, then one row per history event. The request is sent with caching
 * on, and both the cached and the fresh response go through showTracking. A stored copy can
 * therefore appear first and be drawn again when the network answers. Each event model is
 * converted to a TrackingHistory.Event before display.
 */
package com.flipkart.seller.order.fragments;

import android.os.Bundle;

import com.flipkart.seller.core.fragments.DetailsFragment;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.models.TrackingHistory;
import com.flipkart.seller.order.networking.requests.APIGetShipmentTrackingHistory;
import com.flipkart.seller.order.networking.responses.TrackShipmentResponse;

/**
 * The courier's tracking history of one tracking id, newest event as the server lists it.
 */
public class TrackShipmentFragment extends DetailsFragment {

    /**
     * Set in onCreate from the "tracking_id" argument and used by every load.
     */
    private String trackingId;

    public static TrackShipmentFragment newInstance(String trackingId) {
        Bundle args = new Bundle();
        args.putString("tracking_id", trackingId);
        TrackShipmentFragment fragment = new TrackShipmentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trackingId = getArguments().getString("tracking_id");
    }

    @Override
    protected void load() {
        NetworkManager.getInstance().volleyRequest(new APIGetShipmentTrackingHistory(trackingId).makeRequest(null,
                new ResponseListener<TrackShipmentResponse>() {
                    @Override
                    public void onResponse(TrackShipmentResponse response) {
                        showTracking(response);
                    }

                    @Override
                    public void onCachedResponse(TrackShipmentResponse response) {
                        // Drawn the same way as a fresh answer, so a later network response goes
                        // through showTracking again.
                        showTracking(response);
                    }
                }, parser(TrackShipmentResponse.class), this.<FkResponse>errorListener(), true, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_track_history_url)), getVolleyTag());
    }

    private void showTracking(TrackShipmentResponse response) {
        // If startDetails reports false, no rows are added.
        if (!startDetails()) {
            return;
        }
        addDetail(ResourceUtils.getString(R.string.label_tracking_id), response.getTrackingId());
        addDetail(ResourceUtils.getString(R.string.label_destination), response.getDestination());
        addDetail(ResourceUtils.getString(R.string.label_delivery_date), response.getDeliveryDate());
        // A missing event list still shows the three header rows.
        if (response.getTrackingSingleHistoryEventResponseModels() != null) {
            for (TrackShipmentResponse.TrackingSingleHistoryEventResponseModel model : response.getTrackingSingleHistoryEventResponseModels()) {
                TrackingHistory.Event event = TrackShipmentResponse.convertHistoryResponseModelToHistoryModel(model);
                // The event's display date labels the row; its description and city, joined with a
                // dot, make its value.
                addDetail(event.getDisplayDate(), join(" · ", event.getDescription(), event.getCity()));
            }
        }
    }

    /**
     * The history has no state of its own to step back through.
     */
    public boolean onBackPressed() {
        // Returning false leaves back handling to the caller.
        return false;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Track shipment";
    }

    @Override
    protected String getVolleyTag() {
        return "TrackShipmentFragment";
    }
}
