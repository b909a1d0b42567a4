/*
 * Base fragment for a paginated list that switches its content area among full-page error,
 * progress, empty and list states, with pull-to-refresh on both the list and the empty layout.
 * Subclasses supply the adapter, the pagination state, the list type and fetchData. fetchData runs
 * when the view is created, on refresh, on retry and through fetchMoreData. Results come back
 * through updateData, which records whether more pages follow, forwards non-final pages to the
 * state and pushes items into the adapter. Errors show inline when listDirty is set and full-page
 * otherwise, and refresh works only while the host app bar sits at offset 0.
 */
package com.flipkart.seller.core.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.materialdesign.widget.NestedScrollingListView;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.interfaces.AppBarHost;
import com.flipkart.seller.core.interfaces.PaginationState;
import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

/**
 * @param <T> item class
 * @param <Y> state
 */
public abstract class FkPaginatedFragment<T, Y extends PaginationState> extends PaginatedListFragment<T> implements AppBarLayout.OnOffsetChangedListener {

    /**
     * The content states that showView switches among.
     */
    public enum ContentView {FULL_PAGE_ERROR, PROGRESS, NO_DATA, WITH_DATA}

    /**
     * Carries one fetched page, with its more-pages and append flags, to the state's
     * onPageFetched.
     */
    public static class PageResult<T> {
        List<T> data;
        boolean hasMore;
        boolean addToEnd;

        public PageResult(List<T> data, boolean hasMore, boolean addToEnd) {
            this.data = data;
            this.hasMore = hasMore;
            this.addToEnd = addToEnd;
        }

        public List<T> getData() {
            return data;
        }

        public boolean isAddToEnd() {
            return addToEnd;
        }

        public boolean isHasMore() {
            return hasMore;
        }
    }
    /**
     * Chooses the list view class that onCreateView builds.
     */
    public enum ListViewTypes {
        NESTED_SCROLLING_LIST, LIST_VIEW
    }

    /**
     * Shared by both refresh layouts. The state is reset, listDirty is cleared and the adapter is
     * emptied before handleSwipeRefresh and fetchData run, so refetched data replaces the old
     * list. Errors then show full-page until listDirty is set again.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (null != getState()) {
                        getState().reset();
                    }
                    setListDirty(false);
                    adapter.clearAll();
                    handleSwipeRefresh();
                    fetchData();
                }
            };

    /**
     * Default retry for inline errors. resetLoadingState turned the adapter's data requests off,
     * so they are turned back on and the adapter is redrawn before fetching again.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getAdapter() != null) {
                getAdapter().enableRequestData(true);
                getAdapter().notifyDataSetChanged();
            }
            fetchData();
        }
    };

    /**
     * Default retry for the full-page error: switches to the progress view, then fetches.
     */
    private View.OnClickListener reloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showView(ContentView.PROGRESS);
            fetchData();
        }
    };

    private ViewGroup mainContentContainer;
    private Button errorButton;
    private TextView errorText;
    private View errorContainer;

    private View nothingToShowView;
    private ProgressBar progressBar;
    private ListView listView;
    private ViewGroup bottomBarContainer;
    private PaginatedAdapter<T> adapter;
    private SwipeRefreshLayout zeroItemsRefreshLayout;
    private SwipeRefreshLayout paginatedRefreshLayout;
    private AppBarHost appBarHost;

    private View listHeaderView;
    private View bottomLayout;

    private List<T> data = null;
    private View zeroItemsLayout;

    /**
     * Starts true, so isLastPage reports no further pages until updateData has run.
     */
    private boolean lastPage = true;
    /**
     * Decides where onError reports: true gives the inline error over the list, false the
     * full-page error. Subclasses set it and swipe refresh clears it.
     */
    private boolean listDirty = false;
    private boolean headerDirty = false;

    private Activity activity;

    /**
     * The null checks let this run before the refresh layouts exist.
     */
    private void setSwipeRefreshEnabled(boolean enabled) {
        if (null != paginatedRefreshLayout) {
            paginatedRefreshLayout.setEnabled(enabled);
        }

        if (null != zeroItemsRefreshLayout) {
            zeroItemsRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Stops every loading indicator and the adapter's requests for more data. The refresh layouts
     * must already exist because they are not null-checked.
     */
    private void resetLoadingState() {
        setProgressBarVisibility(false);
        if (paginatedRefreshLayout.isRefreshing()) {
            paginatedRefreshLayout.setRefreshing(false);
        }
        zeroItemsRefreshLayout.setRefreshing(false);
        if(adapter != null) {
            adapter.enableRequestData(false);
        }
    }

    protected void displayListHeaderLayout() {
        if (canUiBeUpdated()) {
            if (listHeaderView != null) {
                listHeaderView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * If the parent fragment is not an AppBarHost, the failed cast is only logged, and a null
     * parent also leaves appBarHost null. In both cases getAppBarLayout returns null. setupState
     * runs here, before any view exists or any fetch starts.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            appBarHost = (AppBarHost) getParentFragment();
        } catch (ClassCastException e) {
            Logger.error("FkPaginatedFragment", "Could not cast parent fragment into AppBarLayoutInterface");
        }
        setupState();
    }

    /**
     * Header, bottom and zero-items views are attached only if their setters ran before this. The
     * list view is created in code inside the paginated refresh layout, and the method ends by
     * showing progress and starting the first fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(getContentViewLayout(), container, false);

        nothingToShowView = inflater.inflate(R.layout.widget_nothing_to_show, null);

        errorContainer = rootView.findViewById(R.id.container_error_fullpage);
        errorButton = (Button) rootView.findViewById(R.id.button_error_fullpage);
        errorText = (TextView) rootView.findViewById(R.id.textView_error_fullpage);
        mainContentContainer = (ViewGroup) rootView.findViewById(R.id.container_main_content);
        bottomBarContainer = (ViewGroup) rootView.findViewById(R.id.bottomBarContainer);
        zeroItemsRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.zeroItemsLayoutContainer);
        zeroItemsRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);

        paginatedRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_paginated_refresh);
        paginatedRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // LIST_VIEW gives a plain ListView; any other type gets a NestedScrollingListView.
        switch (getListViewType()) {
            case LIST_VIEW:
                listView = new ListView(activity);
                break;
            default:
                listView = new NestedScrollingListView(activity);
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(layoutParams);
        paginatedRefreshLayout.addView(listView);
        // The header is added before the setAdapter call below, which older Android ListView
        // versions require.
        if (listHeaderView != null) {
            listView.addHeaderView(listHeaderView);
        }
        // A kept bottom layout is first detached from its earlier parent, for example after the
        // view is recreated, because a view with a parent cannot be added again.
        if (bottomLayout != null) {
            if (bottomLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) bottomLayout.getParent()).removeView(bottomLayout);
            }
            bottomBarContainer.addView(bottomLayout);
            bottomBarContainer.setVisibility(View.VISIBLE);
        }
        // Without a custom zero-items layout, the inflated nothing-to-show view fills the empty
        // state.
        if (zeroItemsLayout != null) {
            zeroItemsRefreshLayout.addView(zeroItemsLayout);
        } else {
            zeroItemsRefreshLayout.addView(nothingToShowView);
        }

        paginatedRefreshLayout.setOnRefreshListener(refreshListener);
        zeroItemsRefreshLayout.setOnRefreshListener(refreshListener);

        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(ContentView.PROGRESS);
                fetchData();
            }
        });

        adapter = setupAdapter();
        // The adapter is wrapped in an appearance-animation decorator, and the decorator gets the
        // list view before it becomes the list's adapter.
        com.nhaarman.listviewanimations.BaseAdapterDecorator swingAdapter = new com.nhaarman.listviewanimations.appearance.simple.SwingBottomInAnimationAdapter(adapter);
        swingAdapter.setAbsListView(listView);
        this.listView.setAdapter(swingAdapter);
        this.listView.setDivider(null);
        showView(ContentView.PROGRESS);
        fetchData();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    protected void handleSwipeRefresh() {
    }

    protected abstract void fetchData();

    /**
     * Ignores the passed adapter and loads the next page through the same fetchData path.
     */
    @Override
    protected void fetchMoreData(BaseAdapter adapter) {
        fetchData();
    }

    public PaginatedAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * Returns null when no AppBarHost parent was found, and the pause and resume hooks check for
     * that.
     */
    protected AppBarLayout getAppBarLayout() {
        return appBarHost != null ? appBarHost.getAppBarLayout() : null;
    }

    protected View getBottomLayout() {
        return bottomLayout;
    }

    protected int getContentViewLayout() {
        return R.layout.fragment_paginated_child;
    }

    protected abstract ListViewTypes getListViewType();
    protected View getListHeaderView() {
        return listHeaderView;
    }

    protected ListView getListView() {
        return listView;
    }

    protected abstract Y getState();

    public View getZeroItemsLayout() {
        return zeroItemsLayout;
    }

    protected boolean isHeaderDirty() {
        return headerDirty;
    }

    @Override
    protected final boolean isLastPage() {
        return lastPage;
    }

    protected boolean isListDirty() {
        return listDirty;
    }

    protected boolean onError(VolleyError error) {
        return onError(error, null);
    }

    /**
     * With a dirty list, the loading indicators are reset and the parent's inline error is used
     * with the caller's listener, or retryListener if none was given. Otherwise the full-page
     * error is shown and filled through the text-and-button overload with the caller's listener,
     * or reloadListener if none was given. The boolean comes from whichever overload handles the
     * error.
     */
    @Override
    protected boolean onError(VolleyError error, View.OnClickListener retryListner) {
        if(isListDirty()) {
            resetLoadingState();
            if (retryListner == null) {
                return super.onError(error, retryListener);
            } else {
                return super.onError(error, retryListner);
            }
        }

        showView(ContentView.FULL_PAGE_ERROR);
        if (retryListner == null) {
            return onError(error, errorText, errorButton, reloadListener);
        } else {
            return onError(error, errorText, errorButton, retryListner);
        }
    }

    /**
     * An offset of 0 means the app bar is fully expanded; any other offset turns off
     * pull-to-refresh on both layouts.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            setSwipeRefreshEnabled(true);
        } else {
            setSwipeRefreshEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getAppBarLayout() != null) {
            getAppBarLayout().removeOnOffsetChangedListener(this);
        }
    }

    /**
     * Added here and removed in onPause, so offset callbacks arrive only while the fragment is
     * resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getAppBarLayout() != null) {
            getAppBarLayout().addOnOffsetChangedListener(this);
        }
    }

    protected void setBottomLayout(View bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    protected void setHeaderDirty(boolean headerDirty) {
        this.headerDirty = headerDirty;
    }

    protected void setListDirty(boolean listDirty) {
        this.listDirty = listDirty;
    }

    public void setListHeaderView(View listHeaderView) {
        this.listHeaderView = listHeaderView;
    }

    protected void setProgressBarVisibility(boolean visibility) {
        this.progressBar.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected abstract PaginatedAdapter<T> setupAdapter();

    protected abstract void setupState();

    public void setZeroItemsLayout(View zeroItemsLayout) {
        this.zeroItemsLayout = zeroItemsLayout;
    }

    /**
     * Does nothing when canUiBeUpdated is false. Every state first calls resetLoadingState, so
     * each switch stops the spinners and turns off adapter data requests. PROGRESS then shows the
     * bar and disables refresh, NO_DATA and WITH_DATA enable refresh, and FULL_PAGE_ERROR leaves
     * refresh as it was.
     */
    protected void showView(ContentView view) {
        if (!canUiBeUpdated()) {
            return;
        }
        switch (view) {
            case FULL_PAGE_ERROR:
                resetLoadingState();
                mainContentContainer.setVisibility(View.GONE);
                zeroItemsRefreshLayout.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                resetLoadingState();
                setSwipeRefreshEnabled(true);

                mainContentContainer.setVisibility(View.GONE);
                zeroItemsRefreshLayout.setVisibility(View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                break;
            case WITH_DATA:
                resetLoadingState();
                setSwipeRefreshEnabled(true);
                zeroItemsRefreshLayout.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                mainContentContainer.setVisibility(View.VISIBLE);
                break;
            case PROGRESS:
                resetLoadingState();
                setSwipeRefreshEnabled(false);
                mainContentContainer.setVisibility(View.GONE);
                zeroItemsRefreshLayout.setVisibility(View.GONE);
                errorContainer.setVisibility(View.GONE);
                setProgressBarVisibility(true);
                break;
        }
    }

    /**
     * Appends to the end of the list by default.
     */
    public void updateData(List<T> data, boolean hasMoreResults) {
        updateData(data, hasMoreResults, true);
    }

    /**
     * With hasMoreResults false, lastPage is set, the state is skipped and the adapter gets
     * hasDataToDisplay false. With hasMoreResults true and 20 items, the state gets a PageResult
     * and the adapter gets true. With hasMoreResults true and an empty or null list, the state is
     * still told but the adapter gets false. data is stored even when the UI cannot be updated.
     */
    public void updateData(List<T> data, boolean hasMoreResults, boolean addToEnd) {
        lastPage = !hasMoreResults;
        this.data = data;
        if (!isLastPage() && getState() != null) {
            getState().onPageFetched(new PageResult<T>(data, hasMoreResults, addToEnd));
        }
        if (adapter != null && canUiBeUpdated()) {
            boolean hasDataToDisplay = !isLastPage() && this.data != null && this.data.size() > 0;
            adapter.updateListItems(this.data, hasDataToDisplay, addToEnd);
        }
    }
}
