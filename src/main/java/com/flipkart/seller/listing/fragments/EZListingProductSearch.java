/*
 * A search screen where a seller types a query, scans a barcode or taps a recent search to find
 * product categories, and then picks one to list in. Each new query resets the shared search state
 * and clears the adapter. It then switches the UI to a fetching mode and calls fetchSearchResults,
 * whose response or error handlers pick the next UIMode. The searchTerm, searchState filters and
 * batch fields are shared between the query, filter and paging paths. showUiMode is the single
 * switch that decides which of the default, results, empty and error panes are visible.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.materialdesign.widget.MultiSwipeRefreshLayout;
import com.flipkart.seller.core.activities.FkQRScanActivity;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.customviews.FirstTimeInstructionWidget;
import com.flipkart.seller.core.customviews.MaterialSearchView;
import com.flipkart.seller.core.customviews.MultiTagLayout;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.database.dao.EZListingRecentSearchTbl;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.helpers.ScreenHelper;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.CollectionUtils;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.listing.ListingPreferenceManager;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ListOfProductsInAVerticalActivity;
import com.flipkart.seller.listing.activities.FilterSubcategoriesActivity;
import com.flipkart.seller.listing.adapters.ProductSearchAdapter;
import com.flipkart.seller.listing.api.ImageApiRequests;
import com.flipkart.seller.listing.events.ListingEvent;
import com.flipkart.seller.listing.models.EasyListingProductSearchState;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;

import com.flipkart.seller.core.customviews.spotlight.SpotlightTarget;
import com.flipkart.seller.core.customviews.spotlight.SpotlightView;
import com.flipkart.seller.core.FeatureManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Pages are loaded through the paginated base class: fetchMoreData and isLastPage are its hooks,
 * and ProductSearchAdapter receives each page of SearchResult items.
 */
public class EZListingProductSearch extends PaginatedListFragment<VerticalSearchResponse.SearchResult>
        implements ProductSearchAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        MultiTagLayout.OnTagClickListener {

    /**
     * Query input; its right buttons start a scan, go back or clear the text, and submitting it
     * starts a fresh search.
     */
    MaterialSearchView searchView;
    ProductSearchAdapter adapter;
    /**
     * Term sent with every request; it is restored in onCreate from saved state first, then from
     * the "search_term" argument.
     */
    String searchTerm;
    /**
     * Holds the batch number, batch size and vertical filters that fetchSearchResults copies into
     * each request.
     */
    EasyListingProductSearchState searchState;

    /**
     * INITIAL and the three DRAFT modes show the default scroll view with recent searches; the
     * other modes show the content layout with the searching text, the result list, the empty view
     * or the error pane.
     */
    enum UIMode {
        INITIAL,
        FETCHING_DRAFTS,
        FETCHING_RESULTS,
        FETCHED_DRAFTS,
        FETCHED_RESULTS,
        NO_RESULT,
        DRAFT_ERROR,
        ERROR,
    }

    /**
     * Last mode passed to showUiMode; onCreateView reapplies it, taking it from the
     * "PresentUiMode" key of saved state when present.
     */
    private UIMode uiMode = UIMode.INITIAL;

    private View headerView;
    private ProgressBar progressBar;
    private NestedScrollView defaultScrollView;
    private LinearLayout contentLayout;
    private View recentDraftsLayout;
    private MultiSwipeRefreshLayout productListRefresh;
    private MultiSwipeRefreshLayout noProductsRefresh;
    TextView categoryFilterView;
    private TextView recentSearchesTitle;
    private TextView searchingText;
    private View errorContainer;
    private TextView errorText;
    private Button errorButton;
    private MultiTagLayout recentSearchTags;
    private List<EZListingRecentSearchTbl> recentSearches;

    /**
     * Set from each response as the negation of hasMore and reported through isLastPage.
     */
    private boolean lastPage = false;
    /**
     * Refilled from every response and copied into the intent of the category filter screen; an
     * empty list hides the filter label.
     */
    List<VerticalSearchResponse.VerticalTree> verticalTrees = new ArrayList<>();
    private View.OnClickListener retryClickListener;

    /**
     * Chooses how errors are shown: false replaces the screen with the full error pane, true keeps
     * the list and uses the two-argument onError with a retry.
     */
    boolean hasSearchResults = false;

    /**
     * The retry listener is built here so handleError can pass the same instance to the full-page
     * error view each time.
     */
    public EZListingProductSearch() {
        new ScreenHelper();
        retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fetching mode is shown before the request so the progress bar is visible and
                // stale panes are hidden while the retry runs.
                showUiMode(UIMode.FETCHING_RESULTS);
                fetchSearchResults();
            }
        };
    }

    /**
     * @return A new instance of this fragment.
     */
    public static EZListingProductSearch newInstance() {
        return new EZListingProductSearch();
    }

    /**
     * The query is stored under "search_term", which is the same key onCreate reads from arguments
     * and from saved state.
     */
    public static EZListingProductSearch newInstance(String query) {
        EZListingProductSearch fragment = new EZListingProductSearch();
        // Supply the search term as an argument.
        Bundle args = new Bundle();
        args.putString("search_term", query);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void fetchMoreData(BaseAdapter adapter) {
        // The adapter argument is ignored; the next page comes from the batch fields held in
        // searchState.
        fetchSearchResults();
    }

    /**
     * Stops both swipe indicators and the progress bar, and turns off adapter data requests; it
     * runs before any error or result state is shown.
     */
    protected void hideAllProgressViews() {
        productListRefresh.setRefreshing(false);
        noProductsRefresh.setRefreshing(false);
        setViewVisibility(progressBar, View.GONE);
        if (adapter != null) {
            adapter.enableRequestData(false);
        }
    }

    @Override
    protected boolean isLastPage() {
        return lastPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 is the result of the category filter screen started from categoryFilterView; it
        // restarts the search from the first batch with the chosen verticals.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            HashSet<String> selectedVerticals = null;
            if (bundle != null) {
                // The extra is a serialized HashSet of vertical names; a missing bundle or extra
                // leaves the filters as reset below.
                selectedVerticals = (HashSet<String>) bundle.getSerializable("selected_verticals");
            }
            hasSearchResults = false;
            // Resetting before the filters are set keeps old batch values out of the refiltered
            // request; the adapter is cleared so the new results do not append to old ones.
            searchState.reset();
            adapter.clearAll();
            if (selectedVerticals != null) {
                List<String> filters = new ArrayList<>(selectedVerticals);
                searchState.setFilters(filters);
            }
            showUiMode(UIMode.FETCHING_RESULTS);
            fetchSearchResults();
        } else if (requestCode == 98 && resultCode == Activity.RESULT_OK) {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String searchQuery = bundle.getString("intent_extra_scan_result");
                searchView.setQuery(searchQuery, true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments, so a recreated fragment resumes with
        // the last typed text that onSaveInstanceState stored.
        if (null != savedInstanceState && savedInstanceState.containsKey("search_term")) {
            searchTerm = savedInstanceState.getString("search_term");
        } else if (null != getArguments() && getArguments().containsKey("search_term")) {
            searchTerm = getArguments().getString("search_term");
        }
        // A fresh state object is created on every onCreate; the serialized copy saved under
        // "STATE_DETAILS" is not read back here.
        searchState = new EasyListingProductSearchState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_ez_product_search, container, false);
        // When there is no saved mode, uiMode keeps its INITIAL default.
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("PresentUiMode")) {
                uiMode = (UIMode) savedInstanceState.get("PresentUiMode");
            }
        }
        productListRefresh = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_product_list);
        productListRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        productListRefresh.setOnRefreshListener(this);
        noProductsRefresh = (MultiSwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout_no_products);
        noProductsRefresh.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        noProductsRefresh.setOnRefreshListener(this);

        defaultScrollView = (NestedScrollView) rootView.findViewById(R.id.scrollview_product_search_default);

        ImageView listEmptyImageView = (ImageView) rootView.findViewById(R.id.imageView_nothing_to_show_image);
        TextView listEmptyTextTitleView = (TextView) rootView.findViewById(R.id.textView_nothing_to_show_text);

        // The empty-result pane reuses a shared layout, hiding its image and showing the
        // zero-categories text.
        listEmptyImageView.setVisibility(View.GONE);
        listEmptyTextTitleView.setText(ResourceUtils.getString(R.string.zero_categories_text));
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        errorText = (TextView) rootView.findViewById(R.id.textView_error_fullpage);
        errorButton = (Button) rootView.findViewById(R.id.button_error_fullpage);
        errorContainer = rootView.findViewById(R.id.container_error_fullpage);
        recentDraftsLayout = rootView.findViewById(R.id.layout_recent_drafts);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.layout_content);
        searchingText = (TextView) rootView.findViewById(R.id.textview_searching_text);
        recentSearchesTitle = (TextView) rootView.findViewById(R.id.textview_recent_searches_title);
        searchView = (MaterialSearchView) rootView.findViewById(R.id.networked_search_view);
        searchView.addRightButton(R.drawable.ic_barcode, new View.OnClickListener() {// scan a barcode
            @Override
            public void onClick(View v) {
                Intent qrIntent = new Intent(getActivity(), FkQRScanActivity.class);
                startActivityForResult(qrIntent, 98);
            }
        });
        searchView.setDefaultLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        searchView.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty query with the view visible acts as cancel and leaves the screen;
                // otherwise, with text present, the button clears it.
                if ((searchView.getText() == null || searchView.getText().equalsIgnoreCase(""))
                        && searchView.getVisibility() == View.VISIBLE) {// cancel
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                } else if (searchView.getVisibility() == View.VISIBLE) {// clear text
                    searchView.setQuery("", false);
                }
            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.QueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The order matters: fetchSearchResults reads searchTerm and the filters, so the
                // state, filters and term must be reset before the request. Each submit also
                // stores the query as a recent search before fetching.
                searchState.reset();
                clearFilters();
                hasSearchResults = false;
                searchTerm = query;
                saveRecentSearch(new EZListingRecentSearchTbl(query, query));
                adapter.clearAll();
                searchView.clearFocus();
                showUiMode(UIMode.FETCHING_RESULTS);
                fetchSearchResults();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the query goes back to the recent-searches view and reloads up to five
                // entries, so a search saved by the last submit appears there.
                if ((newText == null || newText.equalsIgnoreCase(""))
                        && searchView.getVisibility() == View.VISIBLE) {
                    showUiMode(UIMode.INITIAL);
                    loadRecentSearches(5);
                }

                return true;
            }

            public void onMaterialSearchViewShown() {
            }

            public boolean onMaterialSearchViewWillShow() {
                return false;
            }

            public boolean onMaterialSearchViewWillHide() {
                return false;
            }
        });
        showKeyboard(searchView.getmEditText());
        recentSearchTags = (MultiTagLayout) rootView.findViewById(R.id.container_recent_searches);
        recentSearchTags.setOnTagClickListener(this);
        recentSearchTags.setShouldSelectOnClick(true);
        recentSearchTags.setSelectionMode(MultiTagLayout.SelectionMode.SINGLE);

        // On a first visit both this check and the next one read an unlearned flag, so the
        // instruction card and the spotlight are shown together, and closing either one marks the
        // tutorial as learned.
        if (!ListingPreferenceManager.getInstance().isScreenLearned(ListingPreferenceManager.TutorialCardPreference.VERTICAL_SEARCH)) {
            FirstTimeInstructionWidget firstTimeInstruction = (FirstTimeInstructionWidget) rootView.findViewById(R.id.description_card);
            firstTimeInstruction.setListener(new FirstTimeInstructionWidget.OnInstructionWidgetClosed() {
                @Override
                public void onWidgetClosed() {
                    ListingPreferenceManager.getInstance().markScreenLearned(ListingPreferenceManager.TutorialCardPreference.VERTICAL_SEARCH);
                }
            });
            firstTimeInstruction.setVisibility(View.VISIBLE);
        }

        if (!ListingPreferenceManager.getInstance().isScreenLearned(ListingPreferenceManager.TutorialCardPreference.VERTICAL_SEARCH) && getActivity() != null) {
            SpotlightView.showFor(getActivity(), SpotlightTarget.forView(searchView.getmEditText(), getResources().getString(R.string.onboarding_search_listing_title), getResources().getString(R.string.onboarding_search_listing_description))
                                   .transparentTarget(true)
                                   .drawShadow(true)
                                   .targetRadius(100), new SpotlightTarget.Listener() {
                @Override
                public void onDismissed() {
                    ListingPreferenceManager.getInstance().markScreenLearned(ListingPreferenceManager.TutorialCardPreference.VERTICAL_SEARCH);
                }
            });
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Listings Onboarding", "Search and list", "Search"));
        }
        // The adapter is created before the list is built, because it is wrapped in the fade-in
        // animation adapter below.
        adapter = (ProductSearchAdapter) setupAdapter(); // Make sure to prime the adapters before they are set to the list.

        ListView listView = (ListView) rootView.findViewById(R.id.listview_products);
        // The header is added before setAdapter, which older ListView versions require; the header
        // and list are then wrapped so items fade in.
        headerView = inflater.inflate(R.layout.header_item_search_products, null);
        listView.addHeaderView(headerView);

        BaseAdapterDecorator animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);
        listView.setAdapter(animationAdapter);
        listView.setDivider(null);
        categoryFilterView = (TextView) rootView.findViewById(R.id.textview_category_filter);
        categoryFilterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter screen gets a copy of the vertical trees from the last response, or
                // an empty list when there are none.
                if (verticalTrees != null) {
                    startActivityForResult(FilterSubcategoriesActivity.getIntent(getActivity(), new ArrayList<VerticalSearchResponse.VerticalTree>(verticalTrees)), 99);
                } else {
                    startActivityForResult(FilterSubcategoriesActivity.getIntent(getActivity(), new ArrayList<VerticalSearchResponse.VerticalTree>()), 99);
                }
            }
        });

        // The full-page retry button repeats the last request with the current term, filters and
        // batch, without resetting the state.
        errorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUiMode(UIMode.FETCHING_RESULTS);
                fetchSearchResults();
            }
        });

        // Every pane is hidden or shown through this call, so a recreated view shows the same mode
        // that was active before.
        showUiMode(uiMode);

        // A term from arguments or saved state is searched at once; here the second argument is
        // true, while onTagClicked passes false and runs the fetch itself.
        if (!TextUtils.isEmpty(searchTerm)) {
            searchView.setQuery(searchTerm, true);
        }
        return rootView;
    }

    /**
     * Events arrive because onResume registers for sticky events; the sticky copy is removed only
     * while the UI can be updated, so it stays pending otherwise.
     */
    public void onEventMainThread(ListingEvent event) {
        if (canUiBeUpdated()) {
            EventBus.removeStickyFromDefault(event);
        }
    }

    @Override
    public void onItemClicked(int position, View view, VerticalSearchResponse.SearchResult item) {
        if (getActivity() != null) {
            // The list position is sent as the event value, and the current searchTerm goes to the
            // product list screen along with the vertical.
            AnalyticsManager.getInstance().sendEvent(
                    new AnalyticsEvent("Listing creation",
                            "Choose category",
                            String.format("Sell in %s", item.getVerticalDisplayName()),
                            (long) position));
            // open the products of the selected vertical
            startActivity(ListOfProductsInAVerticalActivity.getIntent(getActivity(), item.getVerticalDisplayName(), item.getVertical(), searchTerm));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registration in onResume, and the tracked time event pairs
        // with the one started there.
        EventBus.unregisterFromDefault(this);
        AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(),
                new AnalyticsEvent("Listing creation", ScreenNameFormatter.formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.registerStickyWithDefault(this);
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live text of the search view is saved, not searchTerm, so text that was typed but
        // not submitted is also restored.
        outState.putString("search_term", searchView.getText());
        outState.putSerializable("STATE_DETAILS", searchState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The feature flag defaults to enabled; when it is disabled, the host activity is closed
        // as soon as the fragment starts.
        if (!FeatureManager.isFeatureEnabled(R.string.feature_listings_createlisting, true))
            getActivity().finish();
    }

    @Override
    public void onTagClicked(View view, MultiTagLayout.Tag tag) {
        // Tapping a recent search starts a fresh search like a submit, but it keeps the current
        // filters and does not save the term again.
        searchState.reset();
        hasSearchResults = false;
        searchTerm = tag.getDisplayName();
        searchView.setQuery(searchTerm, false);
        adapter.clearAll();
        showUiMode(UIMode.FETCHING_RESULTS);
        fetchSearchResults();
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Listing creation",
                "Recent searches",
                searchTerm));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recent searches are loaded once the view exists because the tag layout and title views
        // must already be bound.
        loadRecentSearches(5);
    }

    @Override
    protected PaginatedAdapter<VerticalSearchResponse.SearchResult> setupAdapter() {
        return new ProductSearchAdapter(getActivity(), this, this);
    }

    private void updateRecentSearchVisibility() {
        // Both the title and the tags hide when the list is null or empty.
        boolean show = recentSearches != null && recentSearches.size() != 0;
        if (show) {
            setViewVisibility(recentSearchesTitle, View.VISIBLE);
            setViewVisibility(recentSearchTags, View.VISIBLE);
        } else {
            setViewVisibility(recentSearchesTitle, View.GONE);
            setViewVisibility(recentSearchTags, View.GONE);
        }
    }

    private void clearFilters() {
        // The filter list is cleared in place, so a search without filters sends no verticals.
        if (searchState.getFilters() != null) {
            searchState.getFilters().clear();
        }
    }

    private void saveRecentSearch(EZListingRecentSearchTbl query) {
        DatabaseManager.getInstance().addEZListingRecentSearchItem(query);
    }

    private void loadRecentSearches(int limit) {
        // The limit only sets the initial capacity of the tag list; the database query asks for
        // five items.
        ArrayList<MultiTagLayout.Tag> tags = new ArrayList<>(limit);
        recentSearches = DatabaseManager.getInstance()
                .getEZListingRecentlySearchedItems(5);
        updateRecentSearchVisibility();
        if (recentSearches != null) {
            for (EZListingRecentSearchTbl s : recentSearches) {
                // Each tag keeps its row object, while only the display text is shown.
                tags.add(new MultiTagLayout.Tag(s.getQueryDisplayText(), s));
            }
        }

        // setTags is called even with an empty list, so tags from an earlier load are replaced.
        recentSearchTags.setTags(tags);
    }

    /**
     * Every case records the mode in uiMode first, which is what onCreateView reapplies after the
     * view is recreated.
     */
    private void showUiMode(UIMode mode) {
        switch (mode) {
            // The category filter is hidden while fetching; handleResponse shows it again only
            // when the response has vertical trees.
            case FETCHING_RESULTS:
                uiMode = UIMode.FETCHING_RESULTS;
                setViewVisibility(defaultScrollView, View.GONE);
                setViewVisibility(contentLayout, View.VISIBLE);

                setViewVisibility(searchingText, View.VISIBLE);
                setViewVisibility(productListRefresh, View.GONE);
                setViewVisibility(noProductsRefresh, View.GONE);
                setViewVisibility(categoryFilterView, View.GONE);
                // These result-area modes disable both swipe layouts.
                productListRefresh.setEnabled(false);
                noProductsRefresh.setEnabled(false);
                setViewVisibility(progressBar, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                break;
            case FETCHED_RESULTS:
                uiMode = UIMode.FETCHED_RESULTS;
                setViewVisibility(defaultScrollView, View.GONE);
                setViewVisibility(contentLayout, View.VISIBLE);
                setViewVisibility(searchingText, View.GONE);
                setViewVisibility(productListRefresh, View.VISIBLE);
                setViewVisibility(noProductsRefresh, View.GONE);
                productListRefresh.setEnabled(false);
                noProductsRefresh.setEnabled(false);
                setViewVisibility(errorContainer, View.GONE);
                hideAllProgressViews();
                break;
            case NO_RESULT:
                uiMode = UIMode.NO_RESULT;
                setViewVisibility(defaultScrollView, View.GONE);
                setViewVisibility(contentLayout, View.VISIBLE);
                setViewVisibility(searchingText, View.GONE);
                setViewVisibility(productListRefresh, View.GONE);
                setViewVisibility(noProductsRefresh, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                productListRefresh.setEnabled(false);
                noProductsRefresh.setEnabled(false);
                hideAllProgressViews();
                break;
            case INITIAL:
                uiMode = UIMode.INITIAL;
                setViewVisibility(defaultScrollView, View.VISIBLE);
                setViewVisibility(contentLayout, View.GONE);
                updateRecentSearchVisibility();
                // Only INITIAL resets the title text; the draft modes keep the current title.
                recentSearchesTitle.setText("Recent Searches");
                setViewVisibility(recentDraftsLayout, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                hideAllProgressViews();
                // The adapter is null during the first showUiMode call, which runs before
                // setupAdapter, so these checks stop the default modes from failing there.
                if (adapter!=null){
                    adapter.clearAll();
                }
                break;
            case FETCHING_DRAFTS:
                uiMode = UIMode.FETCHING_DRAFTS;
                setViewVisibility(defaultScrollView, View.VISIBLE);
                setViewVisibility(contentLayout, View.GONE);
                updateRecentSearchVisibility();
                setViewVisibility(recentDraftsLayout, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                hideAllProgressViews();
                if(adapter!=null){
                    adapter.clearAll();
                }
                break;
            case FETCHED_DRAFTS:
                uiMode = UIMode.FETCHED_DRAFTS;
                setViewVisibility(defaultScrollView, View.VISIBLE);
                setViewVisibility(contentLayout, View.GONE);
                updateRecentSearchVisibility();
                setViewVisibility(recentDraftsLayout, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                hideAllProgressViews();
                if (adapter!=null){
                    adapter.clearAll();
                }
                break;
            case DRAFT_ERROR:
                uiMode = UIMode.DRAFT_ERROR;
                setViewVisibility(defaultScrollView, View.VISIBLE);
                setViewVisibility(contentLayout, View.GONE);
                updateRecentSearchVisibility();
                setViewVisibility(recentDraftsLayout, View.VISIBLE);
                setViewVisibility(errorContainer, View.GONE);
                hideAllProgressViews();
                break;
            case ERROR:
                uiMode = UIMode.ERROR;
                setViewVisibility(defaultScrollView, View.GONE);
                setViewVisibility(contentLayout, View.VISIBLE);
                setViewVisibility(searchingText, View.GONE);
                setViewVisibility(productListRefresh, View.GONE);
                setViewVisibility(noProductsRefresh, View.GONE);
                setViewVisibility(recentDraftsLayout, View.GONE);
                setViewVisibility(errorContainer, View.VISIBLE);
                productListRefresh.setEnabled(false);
                noProductsRefresh.setEnabled(false);
                hideAllProgressViews();
                break;
        }
    }

    /**
     * Calls setVisibility only when the value changes; the view must not be null.
     */
    final void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Builds one request from the current batch number and size, the term and, only when the list
     * is non-empty, the vertical filters; the page size and offset therefore come from searchState
     * rather than from the adapter.
     */
    final void fetchSearchResults() {
        EasyListingProductSearchState.SearchStatePOJO searchStatePOJO = new EasyListingProductSearchState.SearchStatePOJO();
        searchStatePOJO.setBatchNo(searchState.getBatchNo());
        searchStatePOJO.setBatchSize(searchState.getBatchSize());
        searchStatePOJO.setSearchTerm(searchTerm);
        if (!CollectionUtils.isNullOrEmpty(searchState.getFilters())) {
            searchStatePOJO.setVerticals(searchState.getFilters());
        }
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.getEasyListingSearch(searchStatePOJO,
                new ResponseListener<VerticalSearchResponse>() {
                    @Override
                    public void onResponse(VerticalSearchResponse response) {
                        handleResponse(response);
                    }

                    // Cached responses are dropped, so only network responses reach
                    // handleResponse.
                    @Override
                    public void onCachedResponse(VerticalSearchResponse response) {
                        // Currently not doing anything.
                    }
                }, new FkRequest.Parser<VerticalSearchResponse, FkResponse>() {
                    @Override
                    public VerticalSearchResponse parseResponse(String responseStr) {
                        // Success and error bodies are both parsed with Gson, into
                        // VerticalSearchResponse and FkResponse respectively.
                        return GsonParser.fromJson(responseStr, VerticalSearchResponse.class);
                    }

                    @Override
                    public FkResponse parseResponseError(String responseStr) {
                        return GsonParser.fromJson(responseStr, FkResponse.class);
                    }
                }, new ErrorListener<FkResponse>() {
                    @Override
                    public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                        // Both error paths are skipped once the UI can no longer be updated. A
                        // MapiException hides the progress, shows the error mode without results,
                        // and a dialog.
                        if (canUiBeUpdated()) {
                            hideAllProgressViews();
                            if (!hasSearchResults) {
                                showUiMode(UIMode.ERROR);
                            }
                            // The dialog is shown even when earlier pages are still listed.
                            DialogUtils.showErrorDialog(getActivity(), mapiException);
                        }
                    }

                    @Override
                    public void onErrorResponse(FkResponse response, VolleyError volleyError) {
                        // The error is dropped when the UI can no longer be updated.
                        if (canUiBeUpdated()) {
                            handleError(volleyError);
                        }
                    }
                }, false, "Create listing category SRP"), getVolleyTag());
    }

    /**
     * Example: when page two fails after page one loaded, hasSearchResults is true and the list
     * stays while a retry re-requests the same batch; when the first page fails, the full error
     * pane is shown with retryClickListener.
     */
    private void handleError(VolleyError volleyError) {
        hideAllProgressViews();
        if (hasSearchResults) {
            onError(volleyError, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchSearchResults();
                }
            });
        } else {
            showUiMode(UIMode.ERROR);
            onError(volleyError, errorText, errorButton, retryClickListener);
        }
    }

    private void handleResponse(VerticalSearchResponse response) {
        // A screen view is sent for every response, including each later page.
        AnalyticsManager.getInstance().sendScreenView("Create listing category SRP");
        verticalTrees.clear();
        // Trees are replaced rather than merged, so the filter screen always receives the trees of
        // the latest page.
        verticalTrees.addAll(response.getVerticalTrees());
        if (verticalTrees == null || verticalTrees.size() == 0) {
            setViewVisibility(categoryFilterView, View.GONE);
        } else {
            setViewVisibility(categoryFilterView, View.VISIBLE);
        }

        // Example: hasMore false gives lastPage true, so isLastPage reports true and the adapter
        // is told there are no further pages.
        lastPage = !response.getHasMore();
        if (response.getSearchResults() != null && !response.getSearchResults().isEmpty()) {
            hasSearchResults = true;
            showUiMode(UIMode.FETCHED_RESULTS);
            AnalyticsManager.getInstance().sendEvent(
                    new AnalyticsEvent("Listing creation",
                            "Search for listings",
                            searchTerm,
                            (long) response.getSearchResults().size()));
            // searchState is notified only when results arrived; an empty response leaves it
            // unchanged and shows the no-result pane.
            searchState.onPageFetched(null);
            // The second argument is hasMore, and results are passed page by page while the
            // adapter is cleared only on a new search.
            adapter.updateListItems(response.getSearchResults(), (!isLastPage()), true);
        } else {
            showUiMode(UIMode.NO_RESULT);
            // A zero count is sent so empty searches are still recorded with their term.
            AnalyticsManager.getInstance().sendEvent(
                    new AnalyticsEvent("Listing creation",
                            "Search for listings",
                            searchTerm, (long) 0));
        }
    }

    @Override
    protected String getScreenNameForAnalytics() {
        // This name keys the time event started in onResume and sent in onPause.
        return "Create listing search";
    }

    @Override
    protected String getVolleyTag() {
        // Tag attached to each search request made by this fragment.
        return "EZListingProductSearch";
    }
}
