/*
 * Shows one product, looked up by the fsn it is given, as a summary card above a paged list of its
 * variants, with pull-to-refresh and full-page error handling. The fragment takes the fsn from its
 * saved state or arguments into a ProductVariantState. onCreateView inflates the layout, applies
 * the current UIMode and starts the first fetchVariants call. Each response fills the card,
 * records the total count, decides whether more pages remain and appends products to the adapter.
 * The paging base class calls fetchMoreData for later pages, and applyUiMode alone decides which
 * containers are visible and which refresh layouts are enabled.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.materialdesign.widget.MultiSwipeRefreshLayout;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.image.contracts.ImageUrlGenerator;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ImageLoaderProvider;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.adapters.ProductListAdapter;
import com.flipkart.seller.listing.api.ImageApiRequests;
import com.flipkart.seller.listing.models.ProductVariantState;
import com.flipkart.seller.listing.networking.responses.Product;
import com.flipkart.seller.listing.networking.responses.ProductVariantsResponse;

import java.util.ArrayList;
import java.util.List;

public class ProductVariantsFragment extends PaginatedListFragment<Product> implements ProductListAdapter.ProductSelectListener, SwipeRefreshLayout.OnRefreshListener {

    private MultiSwipeRefreshLayout swipeRefreshLayout, zeroItemsSwipeRefreshLayout;
    private TextView errorTextView;
    private Button errorRetryButton;
    private View errorContainer, searchResultContainer;
    private ProgressBar progressBar;
    private TextView cardTitleView,cardCategoryView;
    private TextView cardSubTitleView;
    private TextView cardBodyView;
    /**
     * Starts as INITIAL but is replaced in onCreateView by a "present_ui_mode" value when the
     * saved state holds one; applyUiMode updates it on every switch.
     */
    private UIMode uiMode = UIMode.INITIAL;
    private NetworkImageView productImageView;
    private TextView headerView;
    /**
     * Set true by the first response, cached or live, and never reset in this class, even by
     * onRefresh. handleError uses it to choose between the full-page error and lighter reporting
     * that leaves the loaded list in place.
     */
    private boolean hasLoadedResponse = false;
    /**
     * Backs isLastPage(); onResponse sets it once all items are loaded, and only onRefresh clears
     * it.
     */
    private boolean lastPageReached = false;
    private ProductListAdapter listAdapter;
    /**
     * Holds the fsn and paging position that fetchVariants passes to
     * ImageApiRequests.getProductVariants, so it must be set in onCreate before the first fetch.
     */
    private ProductVariantState variantState = new ProductVariantState();

    private String productFsn;

    private ImageUrlGenerator urlGenerator = new DefaultImageUrlGenerator();

    /**
     * Attached to the full-page error's retry button by handleError; it shows the spinner before
     * it starts a new request.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            applyUiMode(UIMode.FETCHING_RESULTS);
            fetchVariants();
        }
    };

    /**
     * The fsn goes into the arguments Bundle rather than a field, so onCreate can read it again
     * after the system rebuilds the fragment.
     */
    public static ProductVariantsFragment newInstanceByFsn(String fsn) {
        ProductVariantsFragment fragment = new ProductVariantsFragment();
        Bundle args = new Bundle();
        args.putString("fsn", fsn);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The paging base class calls this for the next page; fetchVariants reads the next page from
     * variantState and needs no adapter argument.
     */
    @Override
    protected void fetchMoreData(BaseAdapter adapter) {
        fetchVariants();
    }

    /**
     * Stops both pull-to-refresh spinners, hides the centre progress bar and tells the adapter not
     * to ask for more data. Every applyUiMode branch calls it, so the INITIAL and FETCHING_RESULTS
     * branches must show the progress bar again afterwards.
     */
    protected void hideAllProgressViews() {
        swipeRefreshLayout.setRefreshing(false);
        zeroItemsSwipeRefreshLayout.setRefreshing(false);
        setProgressBarVisibility(false);
        if(null != listAdapter){
            listAdapter.enableRequestData(false);
        }
    }
    @Override
    protected boolean isLastPage() {
        return lastPageReached;
    }

    protected void setProgressBarVisibility(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sent on every attach, so a recreated fragment reports the event again.
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent("Create listing variants", "variants list view"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first, so a rebuilt fragment uses the fsn it saved in
        // onSaveInstanceState even when arguments also hold one.
        boolean isKeyFound = false;
        if(savedInstanceState != null && savedInstanceState.containsKey("fsn")) {
            productFsn = savedInstanceState.getString("fsn");
            variantState.setFsn(productFsn);
            isKeyFound = true;
        } else if(getArguments() != null && getArguments().containsKey("fsn")){
            productFsn = getArguments().getString("fsn");
            variantState.setFsn(productFsn);
            isKeyFound = true;
        }
        // Without an fsn there is nothing to request, so the host activity is closed instead of
        // showing an empty screen.
        if(!isKeyFound && getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_product_variants, container, false);
        if(savedInstanceState != null && savedInstanceState.containsKey("present_ui_mode")) {
            uiMode = (UIMode) savedInstanceState.get("present_ui_mode");
        }

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar_actionbar);
        // Landscape uses the light card background with the default back arrow, and portrait uses
        // the theme colour with the white arrow, so the icon stays visible on each background.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.cardview_light_background));
            toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_default_24dp);
        }else {
            toolbar.setBackgroundColor(ResourceUtils.getColor(R.color.theme_primary));
            toolbar.setNavigationIcon(R.drawable.ic_navigation_arrow_back_white_24dp);
        }
        toolbar.setTitle(ResourceUtils.getString(R.string.title_product_view_variant));
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));


        cardTitleView = (TextView) view.findViewById(R.id.card_title);
        cardSubTitleView = (TextView) view.findViewById(R.id.card_sub_title);
        cardCategoryView = (TextView) view.findViewById(R.id.card_category_text);
        productImageView = (NetworkImageView) view.findViewById(R.id.product_image);
        cardBodyView = (TextView) view.findViewById(R.id.card_body_text);
        searchResultContainer = view.findViewById(R.id.relSearchSellResultContainer);
        // The summary card stays hidden until a response carries a product.
        searchResultContainer.setVisibility(View.GONE);

        //
        // Setting Up Swipe Refresh Layouts
        //
        swipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout_paginated_refresh);
        // Both refresh layouts call onRefresh, so a pull on the populated list and a pull on the
        // empty-state view reload the same way.
        swipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        swipeRefreshLayout.setOnRefreshListener(this);

        zeroItemsSwipeRefreshLayout = (MultiSwipeRefreshLayout) view.findViewById(R.id.id_zeroItemsLayoutContainer);
        zeroItemsSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2, R.color.refresh_progress_3);
        zeroItemsSwipeRefreshLayout.setOnRefreshListener(this);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_nothing_to_show_image);
        TextView textView = (TextView) view.findViewById(R.id.textView_nothing_to_show_text);
        // The empty state shows only the zero-products text and hides the stock image.
        imageView.setVisibility(View.GONE);
        textView.setText(ResourceUtils.getString(R.string.zero_products_text));

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        errorTextView = (TextView) view.findViewById(R.id.textView_error_fullpage);
        errorRetryButton = (Button) view.findViewById(R.id.button_error_fullpage);
        errorContainer = view.findViewById(R.id.container_error_fullpage);

        // Cast to ProductListAdapter because onResponse and onRefresh call clearAll, getCount and
        // updateListItems on it.
        listAdapter = (ProductListAdapter) setupAdapter();
        ListView productsList = (ListView) view.findViewById(R.id.id_product_list);
        headerView = (TextView)inflater.inflate(R.layout.header_item_product_variant,null);
        // The header is added before setAdapter, which older ListView versions require, and it
        // stays hidden until applyUiMode shows results.
        productsList.addHeaderView(headerView);
        // The alpha animation adapter wraps listAdapter and needs the list view set on it before
        // it becomes the list's adapter.
        com.nhaarman.listviewanimations.BaseAdapterDecorator animationAdapter = new com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter(listAdapter);
        animationAdapter.setAbsListView(productsList);
        productsList.setAdapter(animationAdapter);
        productsList.setDivider(null);
        // Views must exist before this call, since every branch touches them; the first fetch then
        // starts right away whatever mode was restored.
        applyUiMode(uiMode);
        fetchVariants();
        return view;
    }


    @Override
    protected PaginatedAdapter<Product> setupAdapter() {
        // Starts with an empty list; this fragment is both the selection listener and the paging
        // host for the adapter.
        return new ProductListAdapter(getActivity(), this, new ArrayList<Product>(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the timed screen event that onResume starts, so each resume and pause pair records
        // one visible span.
        AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(),
                new AnalyticsEvent("Create listing variants", ScreenNameFormatter
                        .formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
    }


    @Override
    public void onProductSelected(int position, Product product) {
        // Opens the summary for the chosen variant's fsn and closes the host activity, so back
        // navigation skips this list.
        startActivity(ProductSummaryActivity.getSearchAndSellIntent(getActivity(), product.getFsn()));
        getActivity().finish();
    }

    @Override
    public void onRefresh() {
        // Paging state, the last-page flag and the list are all reset before the fetch, so the
        // request asks for the first page again and its items are not appended to the old ones.
        variantState.reset();
        lastPageReached = false;
        listAdapter.clearAll();
        fetchVariants();
    }

    /**
     * Each branch writes uiMode itself, so the field always records the last mode applied. Refresh
     * layouts are enabled only where their content is shown: the main one for FETCHED_RESULTS and
     * the zero-items one for NO_RESULT.
     */
    private void applyUiMode(UIMode mode) {
        switch(mode) {
            case INITIAL:
                uiMode = UIMode.INITIAL;
                headerView.setVisibility(View.GONE);
                setViewVisibility(swipeRefreshLayout, View.VISIBLE);
                setViewVisibility(zeroItemsSwipeRefreshLayout, View.GONE);
                errorContainer.setVisibility(View.GONE);
                swipeRefreshLayout.setEnabled(false);
                zeroItemsSwipeRefreshLayout.setEnabled(false);
                hideAllProgressViews();
                setProgressBarVisibility(true);
                // The adapter is null if this runs before setupAdapter, so the list is cleared
                // only when it exists.
                if(null != listAdapter){
                    listAdapter.clearAll();
                }
                break;

            case FETCHING_RESULTS:
                uiMode = UIMode.FETCHING_RESULTS;
                headerView.setVisibility(View.GONE);
                setViewVisibility(swipeRefreshLayout, View.VISIBLE);
                setViewVisibility(zeroItemsSwipeRefreshLayout, View.GONE);
                hideAllProgressViews();
                setProgressBarVisibility(true);
                swipeRefreshLayout.setEnabled(false);
                zeroItemsSwipeRefreshLayout.setEnabled(false);
                errorContainer.setVisibility(View.GONE);
                break;

            case FETCHED_RESULTS:
                uiMode = UIMode.FETCHED_RESULTS;
                headerView.setVisibility(View.VISIBLE);
                setViewVisibility(swipeRefreshLayout, View.VISIBLE);
                setViewVisibility(zeroItemsSwipeRefreshLayout, View.GONE);
                swipeRefreshLayout.setEnabled(true);
                zeroItemsSwipeRefreshLayout.setEnabled(false);
                errorContainer.setVisibility(View.GONE);
                hideAllProgressViews();
                break;

            case NO_RESULT:
                uiMode = UIMode.NO_RESULT;
                headerView.setVisibility(View.VISIBLE);
                setViewVisibility(swipeRefreshLayout, View.GONE);
                setViewVisibility(zeroItemsSwipeRefreshLayout, View.VISIBLE);
                errorContainer.setVisibility(View.GONE);
                hideAllProgressViews();
                swipeRefreshLayout.setEnabled(false);
                zeroItemsSwipeRefreshLayout.setEnabled(true);
                break;

            // The header's visibility is left as it was, since its list container is hidden
            // anyway.
            case ERROR:
                uiMode = UIMode.ERROR;
                setViewVisibility(swipeRefreshLayout, View.GONE);
                setViewVisibility(zeroItemsSwipeRefreshLayout, View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                hideAllProgressViews();
                swipeRefreshLayout.setEnabled(false);
                zeroItemsSwipeRefreshLayout.setEnabled(false);
                break;
        }
    }

    private void fetchVariants() {
        Logger.info(getVolleyTag(), "Calling Products Api...");
        // One request carries three callbacks: success handling, JSON parsing of body and error
        // body, and error routing. It is tagged with getVolleyTag so requests from this screen
        // share one tag.
        NetworkManager.getInstance().volleyRequest(ImageApiRequests.getProductVariants(variantState, new ResponseListener<ProductVariantsResponse>() {
            @Override
            public void onCachedResponse(ProductVariantsResponse cachedResponse) {
                // A cached answer is shown like a live one, then a snack bar says the data may be
                // stale because there is no connection.
                onResponse(cachedResponse);
                showSnackBar(ResourceUtils.getString(R.string.error_no_connection_with_cache_msg));
            }

            @Override
            public void onResponse(ProductVariantsResponse response) {

                Logger.info(getVolleyTag(), new StringBuilder("showing response : ").append(response.toString()).toString());
                hasLoadedResponse = true;
                // Both spinners stop here, whichever layout started the refresh.
                swipeRefreshLayout.setRefreshing(false);
                zeroItemsSwipeRefreshLayout.setRefreshing(false);
                final List<Product> products = response.getProducts();
                //
                // updating search and sell card view
                //
                if( response.getProduct() != null) {
                    searchResultContainer.setVisibility(View.VISIBLE);
                    cardTitleView.setText(response.getProduct().getTitle());
                    if(!TextUtils.isEmpty(response.getProduct().getSubTitle())){
                        cardSubTitleView.setText(response.getProduct().getSubTitle());
                        cardSubTitleView.setVisibility(View.VISIBLE);
                    }else{
                        cardSubTitleView.setVisibility(View.GONE);
                    }
                    // The stub drawable is used both while the image loads and when loading fails.
                    productImageView.setDefaultImageResId(R.drawable.stub_background);
                    productImageView.setErrorImageResId(R.drawable.stub_background);
                    productImageView.setImageUrl(urlGenerator.generateUrl(response.getProduct().getImageUrl(),1), ImageLoaderProvider.getInstance().getmImageLoader());
                    if(!TextUtils.isEmpty(response.getProduct().getVertical())){
                        cardCategoryView.setText(new StringBuilder("SubCategory : ").append(response.getProduct().getVertical()).toString());
                        cardCategoryView.setVisibility(View.VISIBLE);
                    }else{
                        cardCategoryView.setVisibility(View.GONE);
                    }
                    // For attributes Color=Red and Size=M the body becomes "Color : Red\nSize :
                    // M\n"; with a null or empty list the body text is left as it was.
                    if( response.getProduct().getAttributes() != null && response.getProduct().getAttributes().size() > 0) {
                        StringBuilder bodyText = new  StringBuilder();
                        for(NameValueAttribute attribute : response.getProduct().getAttributes()){
                            bodyText.append(attribute.getName()).append(" : ").append(attribute.getValue()).append("\n");
                        }
                        cardBodyView.setText(bodyText.toString());
                    }
                }
                // A null or empty product list shows the empty state and returns before any paging
                // state is touched.
                if (products == null || products.size() == 0) {
                    applyUiMode(UIMode.NO_RESULT);
                    return;
                }
                if (products.size() > 0) {
                    applyUiMode(UIMode.FETCHED_RESULTS);
                    // A response without a total keeps the earlier total, so later pages can omit
                    // it.
                    if(response.getTotalCount() != null) {
                        variantState.setTotalItems(response.getTotalCount());
                    }
                    // The header text is set only while the fragment can still update its UI, and
                    // its plural form follows the total count.
                    if(canUiBeUpdated() && variantState != null && variantState.getTotalItems() != null) {
                        headerView.setText(ResourceUtils.getQuantityString(R.plurals.product_variants, variantState.getTotalItems(), variantState.getTotalItems()));
                    }
                    // more pages remain only while the known total exceeds the items loaded so far
                    boolean isLastPageReached = variantState.getTotalItems() != null
                            && response.getCount() + listAdapter.getCount() < variantState.getTotalItems();
                    // With total 25 and pages of 10: 10+0<25 and 10+10<25 keep paging, then
                    // 5+20<25 is false, so lastPageReached becomes true. With no known total the
                    // check is false, which also ends paging after this page.
                    if(!isLastPageReached) {
                        lastPageReached = true;
                    }
                    // Moves variantState to its next page after the last-page check, so that check
                    // uses counts from before this page is added.
                    variantState.onPageFetched(null);
                    // The applyUiMode call above turned off data requests; this call gives the
                    // adapter the new products and, through !isLastPage(), says whether it may ask
                    // for more.
                    listAdapter.updateListItems(products, !isLastPage(), true);
                }
            }
        }, new FkRequest.Parser<ProductVariantsResponse, FkResponse>() {
            @Override
            public ProductVariantsResponse parseResponse(String response) {
                Logger.info(getVolleyTag(), "parsing response : " + response);
                // Both bodies are read with Gson, the success body as ProductVariantsResponse and
                // the error body as FkResponse for the error listener.
                return GsonParser.fromJson(response, ProductVariantsResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String errorResponse) {
                Logger.error(getVolleyTag(), "parsing error : " + errorResponse);
                return GsonParser.fromJson(errorResponse, FkResponse.class);
            }
        }, new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse response, VolleyError error) {
                handleError(error);
            }

            @Override
            public void onFkErrorResponse(MapiException me, VolleyError ve) {
                // Switches to the error mode and shows a dialog only when the server error is
                // present and the UI can still be updated; otherwise the screen stays as it was.
                if(me != null && canUiBeUpdated()) {
                    applyUiMode(UIMode.ERROR);
                    DialogUtils.showErrorDialog(getActivity(), me);
                }
            }
        }, true, getScreenNameForAnalytics()), getVolleyTag());
    }

    private void handleError(VolleyError error) {
        hideAllProgressViews();
        // Before any data, the full-page error with its retry button replaces everything. After
        // data, the error goes to onError without those views, and the list already on screen
        // stays.
        if (!hasLoadedResponse) {
            applyUiMode(UIMode.ERROR);
            onError(error, errorTextView, errorRetryButton, retryClickListener);
        } else {
            onError(error, null);
        }
    }

    /**
     * Skips the call when the visibility already matches, so an unchanged view is not set again.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected String getVolleyTag() {
        // Also the log tag for every Logger call in this class.
        return "ProductVariantsFragment";
    }

    private enum UIMode {
        INITIAL, FETCHING_RESULTS, FETCHED_RESULTS, NO_RESULT, ERROR
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Existing product variants list";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the fsn is written here, which lets onCreate find it on recreation; when it is null
        // the key is left out.
        super.onSaveInstanceState(outState);
        if(productFsn != null) {
            outState.putString("fsn", productFsn);
        }
    }
}
