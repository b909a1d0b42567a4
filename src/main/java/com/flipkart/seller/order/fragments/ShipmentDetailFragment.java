/*
 * Fetches one shipment's details, shows them as label and value rows, and turns each allowed
 * server action into a button. The status from the arguments scopes the detail request. The last
 * response is kept in shipment, and the cancel and track paths read from it. Actions that change
 * the shipment fetch it again after success, while printing only redraws the kept response.
 * Returning from the label or forms screens also triggers a fresh load, and every action request
 * goes through send, which shows progress first.
 */
package com.flipkart.seller.order.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.flipkart.seller.core.networking.AnswerListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.activities.CreateLabelActivity;
import com.flipkart.seller.order.activities.FillAcknowledgementNumbersActivity;
import com.flipkart.seller.order.activities.TrackShipmentActivity;
import com.flipkart.seller.order.models.OrderStatus;
import com.flipkart.seller.order.models.ShipmentDetailState;
import com.flipkart.seller.order.networking.requests.APIPostCancelOrder;
import com.flipkart.seller.order.networking.requests.APIPostMarkRTS;
import com.flipkart.seller.order.networking.requests.CancelOrderRequestModel;
import com.flipkart.seller.order.networking.requests.itemDetail.APIGetShipmentDetails;
import com.flipkart.seller.order.networking.requests.labels.APIGetShipmentLabel;
import com.flipkart.seller.order.networking.responses.CancelOrderResponse;
import com.flipkart.seller.order.networking.responses.OrderItemResponse;
import com.flipkart.seller.order.networking.responses.ShipmentDetailResponse;
import com.flipkart.seller.order.networking.responses.shipment.CancellationReason;
import com.flipkart.seller.order.networking.responses.shipment.Form;
import com.flipkart.seller.order.networking.responses.shipment.ShipmentAction;

import java.util.HashSet;
import java.util.Set;

/**
 * One shipment: buyer, dates, its order items and required forms, with the actions the server
 * allows on it (create label, fill forms, print label, dispatch, cancel, track).
 */
public class ShipmentDetailFragment extends ShipmentFragment {

    /**
     * The order status the shipment was opened under, read from the arguments in onCreate and sent
     * with each detail request.
     */
    private OrderStatus status;
    /**
     * Latest detail response; null until the first load is drawn, and the cancel, track and print
     * paths read it.
     */
    private ShipmentDetailResponse shipment;

    public static ShipmentDetailFragment newInstance(String shipmentId, OrderStatus status) {
        ShipmentDetailFragment fragment = withShipment(new ShipmentDetailFragment(), shipmentId);
        // Relies on withShipment having just set a new Bundle, so getArguments returns it here.
        fragment.getArguments().putSerializable("status", status);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which fills shipmentId from the same arguments.
        status = (OrderStatus) getArguments().getSerializable("status");
    }

    @Override
    protected void load() {
        // A new state for each load carries only the status into the query parameters.
        ShipmentDetailState state = new ShipmentDetailState();
        state.setStatus(status);
        APIGetShipmentDetails request = new APIGetShipmentDetails(shipmentId);
        request.setQueryParams(state.buildMap());
        // The false flag turns caching off, so each load, including those after actions, goes to
        // the network.
        NetworkManager.getInstance().volleyRequest(request.makeRequest(null, new AnswerListener<ShipmentDetailResponse>() {
            @Override
            public void onResponse(ShipmentDetailResponse response) {
                showShipment(response);
            }
        }, parser(ShipmentDetailResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                ResourceUtils.getString(R.string.shipment_details_url)), getVolleyTag());
    }

    private void showShipment(ShipmentDetailResponse response) {
        // When startDetails reports false, nothing is drawn and shipment keeps its previous value.
        if (!startDetails()) {
            return;
        }
        // Stored only once drawing goes ahead, so the actions work on the response that is on
        // screen.
        shipment = response;
        addDetail(ResourceUtils.getString(R.string.label_shipment_id), response.getShipmentId());
        addDetail(ResourceUtils.getString(R.string.label_shipment_type), response.getShipmentTypeDisplay());
        addDetail(ResourceUtils.getString(R.string.label_buyer), response.getCustomerName());
        addDetail(ResourceUtils.getString(R.string.label_address), response.getAddressDisplay());
        addDetail(ResourceUtils.getString(R.string.label_dispatch_after), response.getDispatchAfterDateDisplay());
        addDetail(ResourceUtils.getString(R.string.label_dispatch_by), response.getDispatchByDateDisplay());
        addDetail(ResourceUtils.getString(R.string.label_procurement_sla), response.getProcurementSLA());
        addDetail(ResourceUtils.getString(R.string.label_courier), response.getShippingVendorName());
        addDetail(ResourceUtils.getString(R.string.label_tracking_id), response.getShipmentTrackingId());
        addDetail(ResourceUtils.getString(R.string.label_shipping_charge), response.getShippingFee());
        if (response.getOrders() != null) {
            for (OrderItemResponse order : response.getOrders()) {
                // Each order item becomes one row labelled with its order id. Its value puts the
                // listing title, the quantity, price and payment mode, the state, reason and SLA
                // flag, and the order date each on its own line.
                addDetail(join(" ", ResourceUtils.getString(R.string.label_order), order.getOrderId()), join("\n",
                        order.getListingItem() != null ? order.getListingItem().getTitle() : null,
                        join(" · ", ResourceUtils.getString(R.string.quantity_of, order.getQty()), order.getTotalPrice(), order.getPaymentMode()),
                        join(" · ", order.getState(), order.getStateReason(), order.isSlaBreach() ? ResourceUtils.getString(R.string.sla_breached) : null),
                        order.getOrderDisplayDate()));
            }
        }
        if (response.getRequiredForms() != null) {
            for (Form form : response.getRequiredForms()) {
                addDetail(ResourceUtils.getString(R.string.label_required_form), form.getName());
            }
        }
        if (response.getShipmentActions() != null) {
            for (final ShipmentAction action : response.getShipmentActions()) {
                // Null entries and actions the server disallows get no button.
                if (action != null && action.isActionAllowed()) {
                    addAction(action.getActionDisplayText(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onAction(action);
                        }
                    });
                }
            }
        }
    }

    private void onAction(ShipmentAction action) {
        // A switch on the enum constant; an action with no case here does nothing when tapped.
        switch (action) {
            case CREATE_LABEL:
                // Request code 0 is never checked, because onActivityResult reloads on any return.
                startActivityForResult(CreateLabelActivity.getIntent(getActivity(), shipmentId), 0);
                break;
            case FILL_FORMS:
                startActivityForResult(FillAcknowledgementNumbersActivity.getIntent(getActivity(), shipmentId), 0);
                break;
            case TRACK_SHIPMENT:
                // Uses the tracking id from the kept response without fetching the shipment again.
                startActivity(TrackShipmentActivity.getIntent(getActivity(), shipment.getShipmentTrackingId()));
                break;
            case PRINT_LABEL:
                // The label request changes nothing shown, so its Done redraws the kept response
                // instead of fetching.
                send(new APIGetShipmentLabel(shipmentId).makeRequest(null, new Done<FkResponse>(ResourceUtils.getString(R.string.shipment_label_requested), false),
                        parser(FkResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                        ResourceUtils.getString(R.string.shipment_print_label_url)));
                break;
            case DISPATCH:
                // Dispatching changes the shipment, so its Done fetches it again.
                send(new APIPostMarkRTS(shipmentId).makeRequest(null, new Done<FkResponse>(ResourceUtils.getString(R.string.shipment_marked_rts), true),
                        parser(FkResponse.class), this.<FkResponse>errorListener(), false, getVolleyTag(),
                        ResourceUtils.getString(R.string.shipment_mark_rts_url)));
                break;
            case CANCEL:
                askCancellationReason();
                break;
        }
    }

    /**
     * Back from creating the label or filling the forms: shows the shipment as it is now.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the request or result code, including when the other screen was
        // cancelled.
        showProgress();
        load();
    }

    private void askCancellationReason() {
        // The tapped index is used to index reasons, so the display texts must line up with it one
        // for one; a null text array means there is no reason to offer.
        final CancellationReason[] reasons = shipment.getAllowedCancellationReasons();
        CharSequence[] texts = CancellationReason.getDisplayReasons(reasons);
        if (texts == null) {
            showSnackBar(ResourceUtils.getString(R.string.shipment_not_cancellable));
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(ShipmentAction.CANCEL.getActionDisplayText())
                .setItems(texts, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel(reasons[which].getReason());
                    }
                })
                .show();
    }

    /**
     * Cancels every order item of the shipment with the reason.
     */
    private void cancel(String reason) {
        // A set, so items that share a group id send it once; e.g. three items in two groups send
        // two ids.
        Set<String> groupIds = new HashSet<>();
        for (OrderItemResponse order : shipment.getOrders()) {
            groupIds.add(order.getGroupId());
        }
        // The request path names the first item's order id, or the shipment id when there are no
        // items.
        String orderId = shipment.getOrders().isEmpty() ? shipmentId : shipment.getOrders().get(0).getOrderId();
        send(new APIPostCancelOrder(orderId).makeRequest(new CancelOrderRequestModel(reason, groupIds),
                new Done<CancelOrderResponse>(ResourceUtils.getString(R.string.order_cancelled), true), parser(CancelOrderResponse.class),
                this.<FkResponse>errorListener(), false, getVolleyTag(), ResourceUtils.getString(R.string.order_items_cancel)));
    }

    private void send(FkRequest request) {
        // Progress shows before the request goes out; on success Done then reloads or redraws the
        // details.
        showProgress();
        NetworkManager.getInstance().volleyRequest(request, getVolleyTag());
    }

    /**
     * Tells the seller an action went through and, when it changed the shipment, shows it anew.
     */
    private class Done<T> implements ResponseListener<T> {
        /**
         * The message and the reload choice are fixed for each action when its request is built.
         */
        private final String message;
        private final boolean reload;

        Done(String message, boolean reload) {
            this.message = message;
            this.reload = reload;
        }

        @Override
        public void onResponse(T response) {
            showSnackBar(message);
            if (reload) {
                load();
            } else {
                showShipment(shipment);
            }
        }

        /**
         * Cached copies are ignored, since action requests are sent with caching off.
         */
        @Override
        public void onCachedResponse(T response) {
        }
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Shipment detail";
    }

    @Override
    protected String getVolleyTag() {
        return "ShipmentDetailFragment";
    }
}
