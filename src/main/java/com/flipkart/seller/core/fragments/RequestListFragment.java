package com.flipkart.seller.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.interfaces.PaginationState;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;

import java.io.Serializable;
import java.util.List;

/**
 * A paged list whose pages come from one request: the answer, fresh or cached, goes to onPage while
 * the screen is live, and a failure shows as the list's error.
 *
 * @param <A> answer class
 */
public abstract class RequestListFragment<T, Y extends PaginationState, A> extends FkPaginatedFragment<T, Y>
        implements ResponseListener<A>, ErrorListener<FkResponse> {

    protected Y state;

    /**
     * Arguments of a list of one status, or of the items matching a search term.
     */
    protected static Bundle arguments(Serializable status, String searchTerm) {
        Bundle args = new Bundle();
        args.putSerializable("status", status);
        args.putString("search_term", searchTerm);
        return args;
    }

    protected abstract void onPage(A response);

    @Override
    protected void setupState() {
    }

    @Override
    public Y getState() {
        return state;
    }

    @Override
    public void onResponse(A response) {
        if (canUiBeUpdated()) {
            onPage(response);
        }
    }

    @Override
    public void onCachedResponse(A response) {
        onResponse(response);
    }

    @Override
    public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
        if (canUiBeUpdated()) onError(volleyError);
    }

    @Override
    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
        if (canUiBeUpdated()) onError(volleyError);
    }

    /**
     * A line of text above the list, hidden until displayListHeaderLayout.
     */
    protected TextView addHeader() {
        TextView header = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_list_count, null);
        header.setVisibility(View.GONE);
        setListHeaderView(header);
        return header;
    }

    /**
     * Shows a page; a first page without items shows the empty view.
     */
    protected void showPage(List<T> items, boolean hasMore) {
        showView(!isListDirty() && (items == null || items.isEmpty()) ? ContentView.NO_DATA : ContentView.WITH_DATA);
        setListDirty(true);
        updateData(items, hasMore);
    }

    /**
     * Starts the list again from its first page.
     */
    protected void reload() {
        if (getState() != null) {
            getState().reset();
        }
        handleSwipeRefresh();
        setListDirty(false);
        getAdapter().clearAll();
        showView(ContentView.PROGRESS);
        fetchData();
    }
}
