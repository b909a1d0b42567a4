/*
 * Lists returns page by page: setupState turns the fragment arguments into a ReturnsState,
 * fetchData sends that state to the returns URL, and onPage records the total, fills the count
 * header and hands the page to the base class. Rows show listing title, ids, reason and value, and
 * carry the whole item to the detail screen so it needs no second request.
 */
package com.flipkart.seller.returns.fragments.list;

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
import com.flipkart.seller.returns.R;
import com.flipkart.seller.returns.models.ReturnStatus;
import com.flipkart.seller.returns.models.ReturnsSortOptions;
import com.flipkart.seller.returns.models.ReturnsState;
import com.flipkart.seller.returns.networking.requests.APIGetReturns;
import com.flipkart.seller.returns.networking.responses.ReturnItemResponse;
import com.flipkart.seller.returns.networking.responses.ReturnsResponse;
import com.flipkart.seller.returns.ui.activities.ReturnDetailActivity;

/**
 * One paged list of returns, those of a return status or those matching a search term; a row opens
 * the return's detail screen.
 */
public class ReturnsListFragment extends RequestListFragment<ReturnItemResponse, ReturnsState, ReturnsResponse> {

    /**
     * Header row holding the total count; added in onCreate, so it exists before any page arrives.
     */
    private TextView countHeader;

    public static ReturnsListFragment newInstance(ReturnStatus status, String searchTerm) {
        ReturnsListFragment fragment = new ReturnsListFragment();
        fragment.setArguments(arguments(status, searchTerm));
        return fragment;
    }

    @Override
    protected void setupState() {
        // Status stays null when there are no arguments or none was given, as for a search; the
        // search term is read only when arguments exist.
        state = new ReturnsState(getArguments() != null ? (ReturnStatus) getArguments().getSerializable("status") : null);
        if (getArguments() != null) {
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
    protected PaginatedAdapter<ReturnItemResponse> setupAdapter() {
        return new PaginatedAdapter<ReturnItemResponse>(getActivity(), this) {
            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled row when the list passes one and inflates item_return only
                // otherwise.
                View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_return, parent, false);
                // Listing, order, sub-reason and total value may be missing: a null listing leaves
                // the title empty, a null order drops the order item id from the ids line, an
                // empty sub-reason drops the " - " part, and a null total value drops the value
                // and its separator.
                final ReturnItemResponse item = getItem(position);
                ((TextView) row.findViewById(R.id.return_title)).setText(item.getListing() != null ? item.getListing().getTitle() : null);
                ((TextView) row.findViewById(R.id.return_ids)).setText(item.getOrder() != null
                        ? ResourceUtils.getString(R.string.return_and_order_item_ids, item.getId(), item.getOrder().getOrderItemId())
                        : ResourceUtils.getString(R.string.return_id_of, item.getId()));
                ((TextView) row.findViewById(R.id.return_reason)).setText(item.getReason()
                        + (TextUtils.isEmpty(item.getSubReason()) ? "" : " - " + item.getSubReason()));
                ((TextView) row.findViewById(R.id.return_value)).setText((item.getTotalValue() != null ? item.getTotalValue() + " · " : "")
                        + item.getType() + " · " + ResourceUtils.getString(R.string.requested_date, item.getRequestedDisplayDate()));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item goes with the intent, so the detail screen can show it at once
                        // instead of searching for it by id.
                        startActivity(ReturnDetailActivity.getIntent(context, item.getId(), item));
                    }
                });
                return row;
            }
        };
    }

    @Override
    protected void fetchData() {
        // The whole state goes into the request, so status, search term, sort and paging all come
        // from it; the same tag is given to the request and to the queue call.
        NetworkManager.getInstance().volleyRequest(new APIGetReturns().makeRequest(state, this, new FkParser<>(ReturnsResponse.class), this,
                false, getVolleyTag(), ResourceUtils.getString(R.string.returns_url)), getVolleyTag());
    }

    @Override
    protected void onPage(ReturnsResponse response) {
        // The total is stored in state before the page is shown; getQuantityString picks the
        // plural form from it, so in English 1 gives the singular and 0 or 12 the plural.
        state.setTotalItems(response.getTotalCount());
        countHeader.setText(getResources().getQuantityString(R.plurals.returns_count, response.getTotalCount(), response.getTotalCount()));
        displayListHeaderLayout();
        showPage(response.getReturns(), response.isMoreDataAvailable());
    }

    /**
     * Starts the list again from its first page in the given order.
     */
    void sortBy(ReturnsSortOptions option) {
        // The new sort is stored before reload so the first fetched page uses it; the header is
        // hidden so the old count is not shown while the list reloads.
        state.setCurrentSortOption(option);
        countHeader.setVisibility(View.GONE);
        reload();
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Returns";
    }

    @Override
    protected String getVolleyTag() {
        return "ReturnsListFragment";
    }
}
