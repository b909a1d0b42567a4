/*
 * Shows a searchable, paginated list of products in one vertical, loaded from the network, and
 * switches the screen among loading, results, empty and error layouts. onCreate takes the
 * vertical, search term and display name from saved state or arguments, and finishes the host
 * activity if any is missing. onCreateView wires the views, applies the saved UI mode and starts
 * the first load. loadProducts sends a request built from the vertical and stateModel; its
 * callbacks fill the adapter, the header and the paging flag, or route failures to a dialog or to
 * retry views. Search submit, pull-to-refresh and an OK activity result all reset stateModel,
 * clear the adapter and load again from the first page.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.materialdesign.widget.MultiSwipeRefreshLayout;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.customviews.FirstTimeInstructionWidget;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.adapters.ProductListAdapter;
import com.flipkart.seller.listing.api.ImageApiRequests;
import com.flipkart.seller.listing.models.GetSellerEligibilityStateModel;
import com.flipkart.seller.listing.models.ListOfProductsInAVerticalStateModel;
import com.flipkart.seller.listing.models.SellerEligibilityState;
import com.flipkart.seller.listing.networking.responses.ListOfProductsInAVerticalResponse;
import com.flipkart.seller.listing.networking.responses.Product;
import com.nhaarman.listviewanimations.BaseAdapterDecorator;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself both as the adapter's product-select listener and as the refresh listener of
 * both swipe layouts, so every pull-to-refresh ends in onRefresh.
 */
public class ListOfProductsInAVerticalFragment extends PaginatedListFragment<Product> implements ProductListAdapter
        .ProductSelectListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Key for the saved uiMode; onCreateView reads it back, not onCreate.
     */
    private static final String PRESENT_UI_MODE = "present_ui_mode";
    /**
     * These two keys and the literal "search_term" serve both the newInstance arguments and the
     * saved state, so onCreate can read either source the same way.
     */
    private static final String VERTICAL_DISPLAY_NAME = "vertical_display_name";
    private static final String VERTICAL = "vertical";


    /**
     * Only request code handled in onActivityResult; an OK result with it reloads the list from
     * the first page.
     */
    private static final int REQUEST_CODE_BRAND_BASED_PRICE_PREDICTION = 101;

    //UI MODES
    enum UIMode {
        /**
         * States applied through setUiMode; the current one is saved as a Serializable and
         * restored when the view is recreated.
         */
        INITIAL, FETCHING_RESULTS, FETCHED_RESULTS, NO_RESULT, ERROR
    }

    /**
     * Created by setupAdapter in onCreateView and null before that, which is why setUiMode and
     * hideAllProgressViews check it.
     */
    ProductListAdapter adapter;

    /**
     * Wraps the product list, while zeroItemsRefreshLayout wraps the empty state; setUiMode shows
     * at most one of them, and ERROR hides both.
     */
    private MultiSwipeRefreshLayout swipeRefreshLayout;
    private MultiSwipeRefreshLayout zeroItemsRefreshLayout;
    private ProgressBar progressBar;

    // Full page error views
    private TextView errorText;
    private Button errorButton;
    private View errorContainer;

    private View eligibilityContainer;
    private TextView eligibilityText1, eligibilityText2;
    private ProgressBar eligibilityProgressBar;


    /**
     * Starts as INITIAL; onCreateView may replace it from saved state before setUiMode applies it.
     */
    private UIMode uiMode = UIMode.INITIAL;
    TextView nothingToShowText;

    private View headerView;
    private FirstTimeInstructionWidget infoWidget;

    private TextView headerProductCount;

    String verticalDisplayName;
    String vertical;

    EditText searchView;
    ImageView clearSearchView;

    /**
     * Set on the first successful response and never cleared; handleError uses it to choose an
     * inline retry over the full-page error.
     */
    boolean hasFetchedResults = false;

    /**
     * Derived from the response's isMoreDataAvailable flag and reported to the base class through
     * isLastPage.
     */
    private boolean lastPageFetched = false;

    @Override
    protected boolean isLastPage() {
        return lastPageFetched;
    }

    /**
     * Holds the search term and paging position sent with each request; reset() makes the next
     * request start from the first page.
     */
    ListOfProductsInAVerticalStateModel stateModel = new ListOfProductsInAVerticalStateModel();
    private GetSellerEligibilityStateModel eligibilityStateModel = new GetSellerEligibilityStateModel();
    /**
     * Taken from each response, falling back to UNKNOWN when the response has none.
     */
    SellerEligibilityState eligibilityState = SellerEligibilityState.UNKNOWN;

    public ListOfProductsInAVerticalFragment(){

    }

    /**
     * All three arguments are needed: onCreate finishes the activity if a key is absent. A null
     * value still passes, because containsKey is true for it.
     */
    public static Fragment newInstance(String verticalDisplayName, String vertical, String searchTerm){
        Fragment fragment = new ListOfProductsInAVerticalFragment();

        Bundle bundle = new Bundle();
        bundle.putString(VERTICAL_DISPLAY_NAME, verticalDisplayName);
        bundle.putString(VERTICAL, vertical);
        bundle.putString("search_term", searchTerm);
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three values are checked in order; saved state wins over arguments, and the first
        // one missing sets shouldFinish, which skips the checks after it.
        boolean shouldFinish = false;

        // check for vertical
        if(savedInstanceState != null && savedInstanceState.containsKey(VERTICAL)){
            vertical = savedInstanceState.getString(VERTICAL);
            eligibilityStateModel.setVertical(savedInstanceState.getString(VERTICAL));
            shouldFinish = false;
        }
        else if(getArguments() != null && getArguments().containsKey(VERTICAL)){
            vertical = getArguments().getString(VERTICAL);
            eligibilityStateModel.setVertical(getArguments().getString(VERTICAL));
            shouldFinish = false;
        }
        else {
            shouldFinish = true;
        }

        // check for search term
        if(!shouldFinish){
            if(savedInstanceState != null && savedInstanceState.containsKey("search_term")){
                stateModel.setSearchTerm(savedInstanceState.getString("search_term"));
                shouldFinish = false;
            }
            else if(getArguments() != null && getArguments().containsKey("search_term")){
                stateModel.setSearchTerm(getArguments().getString("search_term"));
                shouldFinish = false;
            }
            else {
                shouldFinish = true;
            }
        }

        // check for vertical display name
        if(!shouldFinish){
            if(savedInstanceState != null && savedInstanceState.containsKey(VERTICAL_DISPLAY_NAME)){
                verticalDisplayName = savedInstanceState.getString(VERTICAL_DISPLAY_NAME);
                shouldFinish = false;
            }
            else if(getArguments() != null && getArguments().containsKey(VERTICAL_DISPLAY_NAME)){
                verticalDisplayName = getArguments().getString(VERTICAL_DISPLAY_NAME);
                shouldFinish = false;
            }
            else {
                shouldFinish = true;
            }
        }


        // finish() only asks the host activity to end; this method still returns normally and the
        // fragment goes on with whatever fields were set.
        if(shouldFinish){
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_products_in_vertical, container, false);

        // Restored here rather than in onCreate because setUiMode below needs the inflated views.
        if (savedInstanceState != null && savedInstanceState.containsKey(PRESENT_UI_MODE)) {
            uiMode = (UIMode) savedInstanceState.get(PRESENT_UI_MODE);
        }

        Toolbar actionBar = (Toolbar)rootView.findViewById(R.id.toolbar_actionbar);
        // Example: display name "Mobiles" gives the title "Sell in Mobiles"; a null name falls
        // back to the string resource.
        actionBar.setTitle(verticalDisplayName != null ? "Sell in " + verticalDisplayName : ResourceUtils.getString(R.string.title_products_in_vertical));
        actionBar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
        actionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        searchView = (EditText)rootView.findViewById(R.id.id_search_view_product_list);
        clearSearchView = (ImageView)rootView.findViewById(R.id.id_search_view_product_list_clear);

        // Shows the last submitted term, so a recreated fragment keeps the search the list was
        // loaded with.
        searchView.setText(stateModel.getSearchTerm());
        searchView.setHint(verticalDisplayName != null ? "search a product in " + verticalDisplayName : ResourceUtils.getString(R.string.hint_search));

        swipeRefreshLayout = (MultiSwipeRefreshLayout)rootView.findViewById(R.id.swipeRefreshLayout_paginated_refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipeRefreshLayout.setOnRefreshListener(this);

        // The empty-state layout refreshes through the same onRefresh, so a seller can pull to
        // retry after zero results.
        zeroItemsRefreshLayout = (MultiSwipeRefreshLayout)rootView.findViewById(R.id.id_zeroItemsLayoutContainer);
        zeroItemsRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        zeroItemsRefreshLayout.setOnRefreshListener(this);


        ImageView nothingToShowImage = (ImageView)rootView.findViewById(R.id.imageView_nothing_to_show_image);

        nothingToShowText = (TextView)rootView.findViewById(R.id.textView_nothing_to_show_text);

        nothingToShowImage.setVisibility(View.GONE);
        // Filled with the display name and the current term; onResponse formats it again for the
        // newest term before showing NO_RESULT.
        nothingToShowText.setText(String.format(ResourceUtils.getString(R.string.zero_products_in_a_vertical_text), verticalDisplayName,  stateModel.getSearchTerm()));


        progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);

        errorText = (TextView)rootView.findViewById(R.id.textView_error_fullpage);
        errorButton = (Button)rootView.findViewById(R.id.button_error_fullpage);
        errorContainer = rootView.findViewById(R.id.container_error_fullpage);


        eligibilityContainer = rootView.findViewById(R.id.id_seller_eligibility_container);
        eligibilityText1 = (TextView)eligibilityContainer.findViewById(R.id.id_textview_text1);
        eligibilityText2 = (TextView)eligibilityContainer.findViewById(R.id.id_textview_text2);
        eligibilityProgressBar = (ProgressBar) eligibilityContainer.findViewById(R.id.progress_bar_eligibility);


        // Built before setUiMode and loadProducts run, so both find the adapter in place.
        adapter = (ProductListAdapter)setupAdapter();
        ListView listView = (ListView)rootView.findViewById(R.id.id_product_list);

        /**
         * Set header view for the product list
         */
        headerView = inflater.inflate(R.layout.header_products_in_vertical, null);

        // Its click listener does nothing; the widget is made visible and filled by each
        // successful response.
        infoWidget = (FirstTimeInstructionWidget) headerView.findViewById(R.id.id_information_widget);

        infoWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        headerProductCount = (TextView)headerView.findViewById(R.id.textView_header_product_count);


        // The header is added before the adapter is set, which older ListView versions require.
        listView.addHeaderView(headerView);

        // Wraps the adapter in a fade-in decorator; setAbsListView gives the decorator the list
        // whose rows it animates.
        BaseAdapterDecorator animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(adapter);
        animationAdapter.setAbsListView(listView);

        listView.setAdapter(animationAdapter);
        listView.setDivider(null);

        // Applies the restored or initial mode before the load; INITIAL shows the progress bar and
        // turns off pull-to-refresh.
        setUiMode(uiMode);

        clearSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears only non-empty text. Clearing does not reload; only the search action on
                // the keyboard does.
                if(searchView.getText().length() > 0){
                    searchView.setText("");
                }
            }
        });

        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the icon changes: a close icon while there is text, a search icon when the
                // box is empty.
                if(charSequence != null){
                    if(charSequence.length() > 0){
                        clearSearchView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_close_black_24dp_alpha_30));
                    }
                    else {
                        clearSearchView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_search_black_24dp));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard search action applies the term; reset and clearAll drop the
                // old pages so paging starts again. Returning false lets the default editor
                // handling run as well.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    stateModel.setSearchTerm(textView.getText().toString());
                    stateModel.reset();
                    adapter.clearAll();
                    loadProducts();
                }
                return false;
            }
        });

        // Runs on each view creation, including after the fragment is recreated, so the list is
        // always fetched again.
        loadProducts();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves all three values under the keys onCreate checks, so a restore takes the
        // saved-state branch.
        super.onSaveInstanceState(outState);
        outState.putSerializable(PRESENT_UI_MODE, uiMode);
        outState.putString(VERTICAL_DISPLAY_NAME, verticalDisplayName);
        outState.putString(VERTICAL, vertical);
        outState.putString("search_term", stateModel.getSearchTerm());
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens a timed analytics event for this screen; onPause closes it with a screen-view
        // event.
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the timer opened in onResume, so each visible period is measured once.
        AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(),
                new AnalyticsEvent("Create and list", ScreenNameFormatter.formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));

    }

    @Override
    protected PaginatedAdapter<Product> setupAdapter() {
        // Starts empty; rows arrive only through updateListItems in the response callback.
        return new ProductListAdapter(getActivity(),this, new ArrayList<Product>(), this);
    }

    @Override
    protected void fetchMoreData(BaseAdapter adapter) {
        // Paging hook of the base class; because onPageFetched moved stateModel on after the last
        // page, this call fetches the next page.
        loadProducts();
    }

    @Override
    public void onProductSelected(int position, Product product) {
        // Sends the product title and row position to analytics, then opens the product summary
        // for the product's FSN.
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Search and list", "Choose product", product.getTitle(), (long)position));
        startActivity(ProductSummaryActivity.getSearchAndSellIntent(getActivity(), product.getFsn()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_CODE_BRAND_BASED_PRICE_PREDICTION:
                if (resultCode == Activity.RESULT_OK) {
                    stateModel.reset();
                    adapter.clearAll();
                    loadProducts();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Same reset, clear and reload sequence as a search submit, so a refresh always starts
        // from the first page.
        stateModel.reset();
        adapter.clearAll();
        loadProducts();
    }

    /**
     * Each case records the mode and sets the visibility of the refresh layouts, the eligibility
     * container and the error container. Pull-to-refresh is enabled only in FETCHED_RESULTS (list
     * layout) and NO_RESULT (empty layout). ERROR leaves the header's visibility unchanged.
     */
    private void setUiMode(UIMode mode){
        switch (mode) {
            case INITIAL:
                uiMode = UIMode.INITIAL;
                headerView.setVisibility(View.GONE);
                setVisibilityIfChanged(swipeRefreshLayout, View.VISIBLE);
                setVisibilityIfChanged(zeroItemsRefreshLayout, View.GONE);
                setVisibilityIfChanged(eligibilityContainer, View.GONE);
                errorContainer.setVisibility(View.GONE);

                // disable pull to refresh for the initial state
                swipeRefreshLayout.setEnabled(false);
                zeroItemsRefreshLayout.setEnabled(false);

                // hideAllProgressViews also turns off the adapter's requests for more data, then
                // the central progress bar is shown again. Only INITIAL also empties the adapter.
                hideAllProgressViews();
                setProgressBarVisibility(true);
                if(adapter != null){
                    adapter.clearAll();
                }
                break;
            case FETCHING_RESULTS:
                uiMode = UIMode.FETCHING_RESULTS;
                headerView.setVisibility(View.GONE);
                setVisibilityIfChanged(swipeRefreshLayout, View.VISIBLE);
                setVisibilityIfChanged(zeroItemsRefreshLayout, View.GONE);
                setVisibilityIfChanged(eligibilityContainer, View.GONE);

                hideAllProgressViews();
                setProgressBarVisibility(true);


                swipeRefreshLayout.setEnabled(false);
                zeroItemsRefreshLayout.setEnabled(false);

                errorContainer.setVisibility(View.GONE);
                break;
            case ERROR:
                uiMode = UIMode.ERROR;
                setVisibilityIfChanged(swipeRefreshLayout, View.GONE);
                setVisibilityIfChanged(zeroItemsRefreshLayout, View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                setVisibilityIfChanged(eligibilityContainer, View.GONE);

                hideAllProgressViews();

                swipeRefreshLayout.setEnabled(false);
                zeroItemsRefreshLayout.setEnabled(false);
                break;
            case NO_RESULT:
                uiMode = UIMode.NO_RESULT;
                headerView.setVisibility(View.VISIBLE);
                setVisibilityIfChanged(swipeRefreshLayout, View.GONE);
                setVisibilityIfChanged(zeroItemsRefreshLayout, View.VISIBLE);
                // onResponse hides this container again right after calling setUiMode.
                setVisibilityIfChanged(eligibilityContainer, View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                hideAllProgressViews();

                swipeRefreshLayout.setEnabled(false);
                zeroItemsRefreshLayout.setEnabled(true);

                break;
            case FETCHED_RESULTS:
                uiMode = UIMode.FETCHED_RESULTS;
                headerView.setVisibility(View.VISIBLE);
                setVisibilityIfChanged(swipeRefreshLayout, View.VISIBLE);
                setVisibilityIfChanged(zeroItemsRefreshLayout, View.GONE);
                setVisibilityIfChanged(eligibilityContainer, View.VISIBLE);

                swipeRefreshLayout.setEnabled(true);
                zeroItemsRefreshLayout.setEnabled(false);

                errorContainer.setVisibility(View.GONE);
                hideAllProgressViews();
                break;
        }
    }

    final void loadProducts(){
        // The request is built from the vertical and the paging state in stateModel and is tagged
        // with getVolleyTag; the screen name is passed as its label.
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.getListOfProductsInAVertical(vertical, stateModel, new ResponseListener<ListOfProductsInAVerticalResponse>() {
            @Override
            public void onResponse(ListOfProductsInAVerticalResponse response) {
                // Marks that a response has arrived, so later failures use the inline retry, and
                // stops both pull-to-refresh spinners.
                hasFetchedResults = true;
                swipeRefreshLayout.setRefreshing(false);
                zeroItemsRefreshLayout.setRefreshing(false);
                List<Product> products = response.getProducts();
                if (products != null && products.size() != 0) {
                    if(products.size() > 0){
                        setUiMode(UIMode.FETCHED_RESULTS);
                        // The analytics value is the total count, or 0 when the response has none.
                        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Listing creation", "Search for listings in category", String.format("Search in %s", vertical), Long.valueOf(response.getTotalCount() != null ? response.getTotalCount() : 0)));

                        // Example: total 42 and name "Mobiles" give "42 Results in Mobiles"; a
                        // null or zero total gives "Results in Mobiles"; a null name gives "42
                        // Results".
                        StringBuilder sb = new StringBuilder();
                        if(response.getTotalCount() != null && response.getTotalCount() > 0){
                            sb.append(response.getTotalCount()).append(" ");
                        }
                        sb.append("Results");

                        if(verticalDisplayName != null){
                            sb.append(" in ").append(verticalDisplayName);
                        }

                        headerProductCount.setText(sb.toString());

                        // Must be set before isLastPage is read two lines below. onPageFetched
                        // then moves the paging state on, and the adapter is told whether more
                        // pages may be requested.
                        lastPageFetched = !response.isMoreDataAvailable();
                        stateModel.onPageFetched(null);
                        adapter.updateListItems(products, !isLastPage(), true);
                    }
                }
                else {
                    // A null or empty list lands here, including an empty later page, and switches
                    // the screen to NO_RESULT with the message rebuilt for the current term.
                    nothingToShowText.setText(String.format(ResourceUtils.getString(R.string.zero_products_in_a_vertical_text), verticalDisplayName,  stateModel.getSearchTerm()));
                    setUiMode(UIMode.NO_RESULT);
                    AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Listing creation", "Search for listings in category", String.format("Search in %s", vertical), 0l));
                }

                // A missing state becomes UNKNOWN, so eligibilityState is never null.
                if(response.getEligibilityState() == null){
                    eligibilityState = SellerEligibilityState.UNKNOWN;
                }
                else {
                    eligibilityState = response.getEligibilityState();
                }

                response.isBrandRequiredForThisVertical();

                // Hidden whatever setUiMode chose. The info widget always gets the same title and
                // body pair from resources.
                eligibilityContainer.setVisibility(View.GONE);
                // Only one type of message is shown
                String infoWidgetMessageTitle = ResourceUtils.getString(R.string.app_can_only_search_and_sell_title_text);
                String infoWidgetMessageBody = ResourceUtils.getString(R.string.app_can_only_search_and_sell_description_text);
                infoWidget.setVisibility(View.VISIBLE);
                infoWidget.bindModel(infoWidgetMessageTitle, infoWidgetMessageBody);
            }

            @Override
            public void onCachedResponse(ListOfProductsInAVerticalResponse response) {

            }
        }, new FkRequest.Parser<ListOfProductsInAVerticalResponse, FkResponse>() {
            @Override
            public ListOfProductsInAVerticalResponse parseResponse(String response) {
                return GsonParser.fromJson(response, ListOfProductsInAVerticalResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String error) {
                return GsonParser.fromJson(error, FkResponse.class);
            }
        }, new ErrorListener<FkResponse>() {
            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                // Views are touched and a dialog is shown only when canUiBeUpdated allows it; this
                // path shows the full-page error together with the dialog.
                if(canUiBeUpdated()){
                    setUiMode(UIMode.ERROR);
                    DialogUtils.showErrorDialog(getActivity(), mapiException);
                }
            }

            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                // Other failures go to handleError, which picks the retry style from
                // hasFetchedResults.
                handleError(volleyError);
            }
        }, false, "Create listing product SRP"), getVolleyTag());
    }

    /**
     * If a page has already loaded, the base class onError shows its retry, which calls
     * loadProducts directly. Otherwise the full-page error is shown, bound to retryClickListener.
     */
    private void handleError(VolleyError volleyError){
        hideAllProgressViews();
        if(hasFetchedResults){
            onError(volleyError, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadProducts();
                }
            });
        }
        else {
            setUiMode(UIMode.ERROR);
            onError(volleyError, errorText, errorButton, retryClickListener);
        }
    }

    /**
     * Switches to FETCHING_RESULTS first, which hides the error container and shows the progress
     * bar before the reload.
     */
    private View.OnClickListener retryClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setUiMode(UIMode.FETCHING_RESULTS);
            loadProducts();
        }
    };

    /**
     * Stops both spinners, hides the central bar and turns off the adapter's requests for more
     * data; the null check covers calls made before setupAdapter.
     */
    protected void hideAllProgressViews(){
        swipeRefreshLayout.setRefreshing(false);
        zeroItemsRefreshLayout.setRefreshing(false);
        setProgressBarVisibility(false);
        if(adapter != null){
            adapter.enableRequestData(false);
        }
    }

    protected void setProgressBarVisibility(boolean visible){
        int visibility = visible ? View.VISIBLE : View.GONE;

        progressBar.setVisibility(visibility);
    }

    /**
     * Calls setVisibility only when the value differs; errorContainer and headerView are set
     * directly instead.
     */
    private void setVisibilityIfChanged(View view, int newVisibility){
        if(view.getVisibility() != newVisibility){
            view.setVisibility(newVisibility);
        }
    }

    @Override
    protected String getVolleyTag() {
        // Fixed tag attached to each request sent by loadProducts.
        return "ListOfProductsInAVerticalFragment";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        // Also the key of the analytics timer in onResume and onPause; loadProducts passes the
        // same text as its request label.
        return "Create listing product SRP";
    }


}
