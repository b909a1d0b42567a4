/*
 * Shows each VerticalSearchResponse.SearchResult through ProductListAdapter.bindRow, so its rows
 * look like product rows. The vertical's display name is the title and its path is the details
 * line. Items are held by PaginatedAdapter, built here without an initial list. A tap passes the
 * position, the tapped view and the result to OnItemClickListener.
 */
package com.flipkart.seller.listing.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse;

/**
 * Paged list of the verticals (categories) a category search found, each with its path; a tap
 * hands the result to the listener.
 */
public class ProductSearchAdapter extends PaginatedAdapter<VerticalSearchResponse.SearchResult> {

    public interface OnItemClickListener {
        void onItemClicked(int position, View view, VerticalSearchResponse.SearchResult item);
    }

    private final OnItemClickListener listener;

    public ProductSearchAdapter(Activity activity, PaginatedListFragment<VerticalSearchResponse.SearchResult> host, OnItemClickListener listener) {
        super(activity, host);
        this.listener = listener;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_listing_row, parent, false);
        final VerticalSearchResponse.SearchResult item = getItem(position);
        // A null or empty path hides the details line inside bindRow.
        ProductListAdapter.bindRow(row, item.getImageUrl(), item.getVerticalDisplayName(), item.getVerticalPath());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClicked(position, v, item);
            }
        });
        return row;
    }
}
