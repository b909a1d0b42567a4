package com.flipkart.seller.core.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.flipkart.seller.core.fragments.PaginatedListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for paged data. While more data may be requested it ends with a loading row; when
 * that row is shown it asks its fragment, once, for the next page.
 *
 * @param <T> item class
 */
public abstract class PaginatedAdapter<T> extends BaseAdapter {

    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;

    protected final Context context;
    private final PaginatedListFragment<?> host;
    private final List<T> items;
    private boolean requestData;
    private boolean pageRequested;

    public PaginatedAdapter(Context context, PaginatedListFragment<?> host) {
        this(context, host, new ArrayList<T>());
    }

    public PaginatedAdapter(Context context, PaginatedListFragment<?> host, List<T> items) {
        this.context = context;
        this.host = host;
        this.items = items != null ? items : new ArrayList<T>();
    }

    /**
     * The view of the item at position (always below the item count).
     */
    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    /**
     * Shows or hides the loading row; a page already asked for is not asked for again.
     */
    public void enableRequestData(boolean requestData) {
        this.requestData = requestData;
    }

    public void clearAll() {
        items.clear();
        pageRequested = false;
        notifyDataSetChanged();
    }

    /**
     * Adds a page at the end (or the start) of the list; hasMore keeps the loading row.
     */
    public void updateListItems(List<T> newItems, boolean hasMore, boolean addToEnd) {
        if (newItems != null) {
            if (addToEnd) {
                items.addAll(newItems);
            } else {
                items.addAll(0, newItems);
            }
        }
        requestData = hasMore;
        pageRequested = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() + (requestData ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_LOADING;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position < items.size()) {
            return getItemView(position, convertView, parent);
        }
        if (!pageRequested) {
            pageRequested = true;
            host.onListEndReached(this);
        }
        if (convertView != null) {
            return convertView;
        }
        FrameLayout loadingRow = new FrameLayout(parent.getContext());
        loadingRow.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return loadingRow;
    }
}
