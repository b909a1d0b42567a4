package com.flipkart.seller.returns.fragments.list;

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
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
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
public class ReturnsListFragment extends FkPaginatedFragment<ReturnItemResponse, ReturnsState> {

    private ReturnsState state;
    private TextView countHeader;

    protected static Bundle arguments(ReturnStatus status, String searchTerm) {
        Bundle args = new Bundle();
        args.putSerializable("status", status);
        args.putString("search_term", searchTerm);
        return args;
    }

    public static ReturnsListFragment newInstance(ReturnStatus status, String searchTerm) {
        ReturnsListFragment fragment = new ReturnsListFragment();
        fragment.setArguments(arguments(status, searchTerm));
        return fragment;
    }

    @Override
    protected void setupState() {
        state = new ReturnsState(getArguments() != null ? (ReturnStatus) getArguments().getSerializable("status") : null);
        if (getArguments() != null) {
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
    protected ReturnsState getState() {
        return state;
    }

    @Override
    protected ListViewTypes getListViewType() {
        return ListViewTypes.NESTED_SCROLLING_LIST;
    }

    @Override
    protected PaginatedAdapter<ReturnItemResponse> setupAdapter() {
        return new ReturnAdapter(getActivity(), this);
    }

    @Override
    protected void fetchData() {
        NetworkManager.getInstance().volleyRequest(new APIGetReturns().makeRequest(state, new ResponseListener<ReturnsResponse>() {
            @Override
            public void onResponse(ReturnsResponse response) {
                onReturns(response);
            }

            @Override
            public void onCachedResponse(ReturnsResponse response) {
                onReturns(response);
            }
        }, new FkRequest.Parser<ReturnsResponse, FkResponse>() {
            @Override
            public ReturnsResponse parseResponse(String jsonResponse) {
                return GsonParser.fromJson(jsonResponse, ReturnsResponse.class);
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
        }, false, getVolleyTag(), ResourceUtils.getString(R.string.returns_url)), getVolleyTag());
    }

    private void onReturns(ReturnsResponse response) {
        if (!canUiBeUpdated()) {
            return;
        }
        state.setTotalItems(response.getTotalCount());
        boolean empty = response.getReturns() == null || response.getReturns().isEmpty();
        showView(!isListDirty() && empty ? ContentView.NO_DATA : ContentView.WITH_DATA);
        countHeader.setText(getResources().getQuantityString(R.plurals.returns_count, response.getTotalCount(), response.getTotalCount()));
        displayListHeaderLayout();
        setListDirty(true);
        updateData(response.getReturns(), response.isMoreDataAvailable());
    }

    /**
     * Starts the list again from its first page in the given order.
     */
    void sortBy(ReturnsSortOptions option) {
        state.setCurrentSortOption(option);
        state.reset();
        countHeader.setVisibility(View.GONE);
        setListDirty(false);
        getAdapter().clearAll();
        showView(ContentView.PROGRESS);
        fetchData();
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Returns";
    }

    @Override
    protected String getVolleyTag() {
        return "ReturnsListFragment";
    }

    private static class ReturnAdapter extends PaginatedAdapter<ReturnItemResponse> {

        private final ReturnsListFragment fragment;

        ReturnAdapter(Context context, ReturnsListFragment fragment) {
            super(context, fragment);
            this.fragment = fragment;
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_return, parent, false);
            final ReturnItemResponse item = getItem(position);
            ((TextView) row.findViewById(R.id.return_title)).setText(item.getListing() != null ? item.getListing().getTitle() : null);
            ((TextView) row.findViewById(R.id.return_ids)).setText("Return " + item.getId()
                    + (item.getOrder() != null ? " · Order item " + item.getOrder().getOrderItemId() : ""));
            ((TextView) row.findViewById(R.id.return_reason)).setText(item.getReason()
                    + (TextUtils.isEmpty(item.getSubReason()) ? "" : " - " + item.getSubReason()));
            ((TextView) row.findViewById(R.id.return_value)).setText((item.getTotalValue() != null ? item.getTotalValue() + " · " : "")
                    + item.getType() + " · Requested " + item.getRequestedDisplayDate());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.startActivity(ReturnDetailActivity.getIntent(context, item.getId(), item));
                }
            });
            return row;
        }
    }
}
