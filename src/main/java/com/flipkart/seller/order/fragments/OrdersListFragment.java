/*
 * Loads shipments page by page from the order search endpoint and shows each as a row summarising
 * its first order item. The OrdersState built in setupState from the fragment arguments carries
 * the status, search term and sort. fetchData turns it into query parameters, and onPage writes
 * the returned total and next page id back into it before handing the shipments to showPage. Sort
 * changes come in through sortBy, and state resets come in through the OrderStateCallBacks hook.
 */
package com.flipkart.seller.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.RequestListFragment;
import com.flipkart.seller.core.networking.FkParser;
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
public class OrdersListFragment extends RequestListFragment<ShipmentResponse, OrdersState, OrdersResponse> implements OrdersState.OrderStateCallBacks {

    /**
     * Header row holding the total shipment count; added once in onCreate and hidden again on each
     * state reset.
     */
    private TextView countHeader;

    /**
     * setupState reads the status and term back under the keys "status" and "search_term", so the
     * arguments built here have to use those keys.
     */
    public static OrdersListFragment newInstance(OrderStatus status, String searchTerm) {
        OrdersListFragment fragment = new OrdersListFragment();
        fragment.setArguments(arguments(status, searchTerm));
        return fragment;
    }

    @Override
    protected void setupState() {
        state = new OrdersState(this);
        // Without arguments, neither setStatus nor setSearchTerm is called.
        if (getArguments() != null) {
            state.setStatus((OrderStatus) getArguments().getSerializable("status"));
            state.setSearchTerm(getArguments().getString("search_term"));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        countHeader = addHeader();
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.NESTED_SCROLLING_LIST;
    }

    @Override
    protected PaginatedAdapter<ShipmentResponse> setupAdapter() {
        return new PaginatedAdapter<ShipmentResponse>(getActivity(), this) {
            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_shipment, parent, false);
                final ShipmentResponse shipment = getItem(position);
                List<OrderItemResponse> orders = shipment.getOrders();
                // Only the first order item feeds the row; with no items the title, price and
                // state lines get null text, and the ids line shows just the shipment id.
                OrderItemResponse first = orders != null && !orders.isEmpty() ? orders.get(0) : null;
                String title = first != null && first.getListingItem() != null ? first.getListingItem().getTitle() : null;
                // With several items the title becomes the first item's title plus a count of the
                // rest, e.g. a shipment of three items gives the first title with 2 more.
                if (orders != null && orders.size() > 1) {
                    title = ResourceUtils.getString(R.string.title_and_more, title, orders.size() - 1);
                }
                ((TextView) row.findViewById(R.id.shipment_title)).setText(title);
                ((TextView) row.findViewById(R.id.shipment_ids)).setText(first != null
                        ? ResourceUtils.getString(R.string.shipment_and_order_ids, shipment.getShipmentId(), first.getOrderId())
                        : ResourceUtils.getString(R.string.shipment_id_of, shipment.getShipmentId()));
                ((TextView) row.findViewById(R.id.shipment_price)).setText(first == null ? null
                        : ResourceUtils.getString(R.string.quantity_of, first.getQty()) + " · " + first.getTotalPrice() + (TextUtils.isEmpty(first.getPaymentMode()) ? "" : " · " + first.getPaymentMode()));
                ((TextView) row.findViewById(R.id.shipment_state)).setText(first == null ? null
                        : first.getState() + (TextUtils.isEmpty(first.getStateReason()) ? "" : " (" + first.getStateReason() + ")")
                        + (first.isSlaBreach() ? " · " + ResourceUtils.getString(R.string.sla_breached) : ""));
                ((TextView) row.findViewById(R.id.shipment_dispatch)).setText(TextUtils.isEmpty(shipment.getDispatchByDateDisplay()) ? null
                        : ResourceUtils.getString(R.string.dispatch_by_date, shipment.getDispatchByDateDisplay()));
                // The listener is set on every bind, so a recycled row opens the shipment it now
                // shows, not the one it was first bound to.
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the status held in this list's state, and it
                        // scopes its own detail request by that status.
                        startActivity(ShipmentDetailActivity.getIntent(context, shipment.getShipmentId(), state.getStatus()));
                    }
                });
                return row;
            }
        };
    }

    @Override
    protected void fetchData() {
        APIGetOrders request = new APIGetOrders();
        // The query parameters come entirely from state.buildMap, so paging and sorting reach the
        // server only through what onPage and sortBy store in the state.
        request.setQueryParams(state.buildMap());
        NetworkManager.getInstance().volleyRequest(request.makeRequest(null, this, new FkParser<>(OrdersResponse.class), this, false,
                getVolleyTag(), ResourceUtils.getString(R.string.order_search_url)), getVolleyTag());
    }

    @Override
    protected void onPage(OrdersResponse response) {
        state.setTotalItems(response.getTotalCount());
        state.setNextPageId(response.getNextPageId());
        // A response without a total leaves the count header untouched, so after a reset it stays
        // hidden.
        if (response.getTotalCount() != null) {
            countHeader.setText(getResources().getQuantityString(R.plurals.shipments_count, response.getTotalCount(), response.getTotalCount()));
            displayListHeaderLayout();
        }
        showPage(response.getShipments(), response.isMoreDataAvailable());
    }

    /**
     * Starts the list again from its first page in the given order.
     */
    void sortBy(OrderSortOptions option) {
        // The option is stored before reload so that the refetch asks for the new order.
        state.setCurrentSortOption(option);
        reload();
    }

    @Override
    public void onStateReset() {
        // Hides the count until a page with a total calls displayListHeaderLayout again.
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
}
