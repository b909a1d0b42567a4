package com.flipkart.seller.order.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.activities.ShipmentDetailActivity;
import com.flipkart.seller.order.models.OrderSortOptions;
import com.flipkart.seller.order.models.OrderStatus;
import com.flipkart.seller.order.models.OrdersState;
import com.flipkart.seller.order.networking.requests.APIGetOrders;
import com.flipkart.seller.order.networking.responses.OrderItemResponse;
import com.flipkart.seller.order.networking.responses.OrdersResponse;
import com.flipkart.seller.order.networking.responses.ShipmentResponse;

import java.util.List;

/**
 * One paged list of shipments, those of an order status or those matching a search term; a row
 * opens the shipment's detail screen.
 */
public class OrdersListFragment extends FkPaginatedFragment<ShipmentResponse, OrdersState> implements OrdersState.OrderStateCallBacks {

    private OrdersState state;
    private TextView countHeader;

    static Bundle arguments(OrderStatus status, String searchTerm) {
        Bundle args = new Bundle();
        args.putSerializable("status", status);
        args.putString("search_term", searchTerm);
        return args;
    }

    public static OrdersListFragment newInstance(OrderStatus status, String searchTerm) {
        OrdersListFragment fragment = new OrdersListFragment();
        fragment.setArguments(arguments(status, searchTerm));
        return fragment;
    }

    @Override
    protected void setupState() {
        state = new OrdersState(this);
        if (getArguments() != null) {
            state.setStatus((OrderStatus) getArguments().getSerializable("status"));
            state.setSearchTerm(getArguments().getString("search_term"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        countHeader = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_list_count, null);
        countHeader.setVisibility(View.GONE);
        setListHeaderView(countHeader);
    }

    @Override
    protected OrdersState getState() {
        return state;
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.NESTED_SCROLLING_LIST;
    }

    @Override
    protected PaginatedAdapter<ShipmentResponse> setupAdapter() {
        return new ShipmentAdapter(getActivity(), this);
    }

    @Override
    protected void fetchData() {
        APIGetOrders request = new APIGetOrders();
        request.setQueryParams(state.buildMap());
        NetworkManager.getInstance().volleyRequest(request.makeRequest(null, new ResponseListener<OrdersResponse>() {
            @Override
            public void onResponse(OrdersResponse response) {
                onOrders(response);
            }

            @Override
            public void onCachedResponse(OrdersResponse response) {
                onOrders(response);
            }
        }, new FkRequest.Parser<OrdersResponse, FkResponse>() {
            @Override
            public OrdersResponse parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, OrdersResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, FkResponse.class);
            }
        }, new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                if (canUiBeUpdated()) onError(volleyError);
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                if (canUiBeUpdated()) onError(volleyError);
            }
        }, false, getVolleyTag(), ResourceUtils.getString(R.string.order_search_url)), getVolleyTag());
    }

    private void onOrders(OrdersResponse response) {
        if (!canUiBeUpdated()) {
            return;
        }
        state.setTotalItems(response.getTotalCount());
        state.setNextPageId(response.getNextPageId());
        List<ShipmentResponse> shipments = response.getShipments();
        boolean empty = shipments == null || shipments.isEmpty();
        showView(!isListDirty() && empty ? ContentView.NO_DATA : ContentView.WITH_DATA);
        if (response.getTotalCount() != null) {
            countHeader.setText(getResources().getQuantityString(R.plurals.shipments_count, response.getTotalCount(), response.getTotalCount()));
            displayListHeaderLayout();
        }
        setListDirty(true);
        updateData(shipments, response.isMoreDataAvailable());
    }

    /**
     * Starts the list again from its first page in the given order.
     */
    void sortBy(OrderSortOptions option) {
        state.setCurrentSortOption(option);
        state.reset();
        setListDirty(false);
        getAdapter().clearAll();
        showView(ContentView.PROGRESS);
        fetchData();
    }

    @Override
    public void onStateReset() {
        countHeader.setVisibility(View.GONE);
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Orders";
    }

    @Override
    protected String getVolleyTag() {
        return "OrdersListFragment";
    }

    private static class ShipmentAdapter extends PaginatedAdapter<ShipmentResponse> {

        private final OrdersListFragment fragment;

        ShipmentAdapter(Context context, OrdersListFragment fragment) {
            super(context, fragment);
            this.fragment = fragment;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shipment, parent, false);
            final ShipmentResponse shipment = getItem(position);
            List<OrderItemResponse> orders = shipment.getOrders();
            OrderItemResponse first = orders != null && !orders.isEmpty() ? orders.get(0) : null;
            String title = first != null && first.getListingItem() != null ? first.getListingItem().getTitle() : null;
            if (orders != null && orders.size() > 1) {
                title = title + " +" + (orders.size() - 1) + " more";
            }
            ((TextView) row.findViewById(R.id.shipment_title)).setText(title);
            ((TextView) row.findViewById(R.id.shipment_ids)).setText("Shipment " + shipment.getShipmentId()
                    + (first != null ? " · Order " + first.getOrderId() : ""));
            ((TextView) row.findViewById(R.id.shipment_price)).setText(first == null ? null
                    : "Qty " + first.getQty() + " · " + first.getTotalPrice() + (TextUtils.isEmpty(first.getPaymentMode()) ? "" : " · " + first.getPaymentMode()));
            ((TextView) row.findViewById(R.id.shipment_state)).setText(first == null ? null
                    : first.getState() + (TextUtils.isEmpty(first.getStateReason()) ? "" : " (" + first.getStateReason() + ")")
                    + (first.isSlaBreach() ? " · SLA breached" : ""));
            ((TextView) row.findViewById(R.id.shipment_dispatch)).setText(TextUtils.isEmpty(shipment.getDispatchByDateDisplay()) ? null
                    : "Dispatch by " + shipment.getDispatchByDateDisplay());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startActivity(ShipmentDetailActivity.getIntent(context, shipment.getShipmentId(), fragment.state.getStatus()));
                }
            });
            return row;
        }
    }
}
