/*
 * Loads the seller's drafts page by page into a paginated list and opens a draft's summary on tap.
 * onStart resets the paging state, the adapter and the counters, then requests the first page.
 * Each response adds its size to loaded and sets lastPage from an empty page or the server count,
 * which tells the adapter whether more may be requested. A failure before any row arrives fills
 * the full-page error view; a later one uses the inline error. Both offer a retry that asks for
 * the same page again, because the paging state advances only on success.
 */
package com.flipkart.seller.listing.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.adapters.ProductListAdapter;
import com.flipkart.seller.listing.models.DraftsListState;
import com.flipkart.seller.listing.networking.requests.APIGetDraftsList;
import com.flipkart.seller.listing.networking.responses.DraftsListResponse;
import com.flipkart.seller.listing.networking.responses.ListingItemResponse;

/**
 * The seller's listing drafts, page by page (the drafts screen's list); a tap opens the draft.
 * The list is loaded afresh each time the screen comes back, as drafts may have been submitted
 * or deleted meanwhile.
 */
public class DraftsListFragment extends PaginatedListFragment<ListingItemResponse> {

    /**
     * The paging position, sent as query parameters; reset in onStart and advanced only after a
     * page arrives.
     */
    private final DraftsListState state = new DraftsListState();
    private PaginatedAdapter<ListingItemResponse> adapter;
    private boolean lastPage;
    /**
     * Drafts received since the last onStart; compared with the server count to end paging, and
     * used to tell an empty list or a first-page failure apart from later pages.
     */
    private int loaded;
    private View progressBar;
    private TextView emptyText;
    private View errorContainer;
    private TextView errorText;
    private Button errorButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drafts_list, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyText = (TextView) view.findViewById(R.id.drafts_empty);
        errorContainer = view.findViewById(R.id.container_error_fullpage);
        errorText = (TextView) view.findViewById(R.id.textView_error_fullpage);
        errorButton = (Button) view.findViewById(R.id.button_error_fullpage);
        // The adapter is created here, before onStart clears it and requests the first page.
        adapter = setupAdapter();
        ((ListView) view.findViewById(R.id.drafts_list)).setAdapter(adapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Order matters: paging state, adapter rows and counters are all reset before the fetch,
        // so the first page replaces the old rows instead of appending to them.
        state.reset();
        adapter.clearAll();
        lastPage = false;
        loaded = 0;
        progressBar.setVisibility(View.VISIBLE);
        fetchMoreData(adapter);
    }

    @Override
    protected PaginatedAdapter<ListingItemResponse> setupAdapter() {
        return new DraftsAdapter(getActivity(), this);
    }

    @Override
    protected boolean isLastPage() {
        return lastPage;
    }

    @Override
    protected void fetchMoreData(BaseAdapter listAdapter) {
        // Hides a full-page error left by an earlier failure, including when this call is a retry.
        errorContainer.setVisibility(View.GONE);
        APIGetDraftsList request = new APIGetDraftsList();
        request.setQueryParams(state.buildMap());
        NetworkManager.getInstance().volleyRequest(request.makeRequest(null, new ListingScreenFragment.Listener<DraftsListResponse>() {
            @Override
            public void onResponse(DraftsListResponse response) {
                if (!canUiBeUpdated()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                loaded += response.getDrafts().size();
                // Example: a count of 25 with pages of 10 gives loaded values of 10, 20 and 30,
                // and paging stops at the third page since 30 >= 25. Without a count, paging stops
                // only on an empty page.
                lastPage = response.getDrafts().isEmpty() || (response.getCount() != null && loaded >= response.getCount());
                state.onPageFetched(null);
                // Passing !lastPage tells the adapter whether it may ask for the next page.
                adapter.updateListItems(response.getDrafts(), !lastPage, true);
                // Shown only when no draft has arrived on any page, that is, when the first page
                // came back empty.
                emptyText.setVisibility(loaded == 0 ? View.VISIBLE : View.GONE);
            }
        }, ListingScreenFragment.parser(DraftsListResponse.class, FkResponse.class), new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                if (!canUiBeUpdated()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                // Stops the adapter from requesting pages while the error is shown; the retry
                // below calls fetchMoreData directly.
                adapter.enableRequestData(false);
                View.OnClickListener retry = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        progressBar.setVisibility(View.VISIBLE);
                        fetchMoreData(adapter);
                    }
                };
                // With no rows yet, the full-page error takes the screen; with rows shown, the
                // inline error leaves them visible.
                if (loaded == 0) {
                    errorContainer.setVisibility(View.VISIBLE);
                    onError(volleyError, errorText, errorButton, retry);
                } else {
                    onError(volleyError, retry);
                }
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                // A parsed server exception is shown as a dialog; the list and the error views
                // stay as they are.
                if (canUiBeUpdated()) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.showErrorDialog(getActivity(), mapiException);
                }
            }
        }, false, getScreenNameForAnalytics(), getVolleyTag()), getVolleyTag());
    }

    @Override
    protected String getVolleyTag() {
        return "DraftsListFragment";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Listing drafts";
    }

    /**
     * A draft row: its title and why it waits (its reason label); a tap opens the draft.
     */
    private static class DraftsAdapter extends PaginatedAdapter<ListingItemResponse> {

        DraftsAdapter(Context context, PaginatedListFragment<ListingItemResponse> host) {
            super(context, host);
        }

        @Override
        protected View getItemView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list hands one back; the listener is set again below,
            // so a reused row opens its current draft and not an earlier one.
            View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_listing_row, parent, false);
            final ListingItemResponse draft = getItem(position);
            ProductListAdapter.bindRow(row, draft.getImageUrl(), draft.getTitle(), draft.getReasonLabel());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the summary by draftId alone, unlike the eligibility screen, which
                    // passes the vertical and brand.
                    context.startActivity(ProductSummaryActivity.getDraftIntent(context, draft.getDraftId()));
                }
            });
            return row;
        }
    }
}
