/*
 * Loads the filter counts for one listings tab and keeps them for the options pane, which reads
 * them through getFilterResponse. onFilterSubMenuSelected rebuilds the list of filter types after
 * the load and whenever the options pane reports a change, counting the picks held in that pane.
 * Picking a row turns its position back into a FilterType and passes it to the host activity,
 * which must implement CategoriesCallbacks. The host is told the pane is loaded only after the
 * response is stored, so an options pane created then finds counts to show.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.models.ListingState;
import com.flipkart.seller.listing.models.ListingTab;
import com.flipkart.seller.listing.networking.requests.APIPostFilters;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode.FilterType;
import com.flipkart.seller.listing.networking.responses.filter.FilterResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Left pane of the listings filter: loads the filters (with counts) available in a listings tab
 * and lists the filter types, each with how many of its options are picked; picking a type shows
 * its options in the right pane.
 */
public class FilterCategoriesFragment extends BaseFragment2 {

    /**
     * The host: told when the filters are loaded (so the options pane can be shown) and when a
     * type is picked.
     */
    public interface CategoriesCallbacks extends FilterOptionsFragment.MenuCallbacks {
        void onFilterLeftFragmentLoaded();
    }

    /**
     * Null until the request succeeds; while it is null the options pane shows an empty list.
     */
    private FilterResponse filterResponse;
    /**
     * Starts as the type passed to newInstance and is highlighted again each time the list is
     * rebuilt.
     */
    private FilterType selectedType;
    private ListView menuList;
    private View progressBar;

    public static FilterCategoriesFragment newInstance(FilterType filterType, ListingTab listingTab) {
        FilterCategoriesFragment fragment = new FilterCategoriesFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_type", filterType);
        args.putSerializable("listing_tab", listingTab);
        fragment.setArguments(args);
        return fragment;
    }

    FilterResponse getFilterResponse() {
        return filterResponse;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_pane, container, false);
        selectedType = (FilterType) getArguments().getSerializable("filter_type");
        progressBar = view.findViewById(R.id.progress_bar);
        menuList = (ListView) view.findViewById(R.id.filter_list);
        // Single choice, so the picked type stays highlighted as the activated row.
        menuList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Rows are built in FilterType.values() order, so a row's position is the type's
                // ordinal.
                selectedType = FilterType.values()[position];
                ((CategoriesCallbacks) getActivity()).onFilterMenuSelected(selectedType);
            }
        });
        fetchFilters();
        return view;
    }

    /**
     * The tab's own listings (before the seller's picks) give the options and their counts.
     */
    private void fetchFilters() {
        progressBar.setVisibility(View.VISIBLE);
        ListingState state = new ListingState();
        ListingTab tab = (ListingTab) getArguments().getSerializable("listing_tab");
        // The tab decides which listing state is sent; any tab other than out-of-stock or inactive
        // uses the in-stock state.
        if (tab == ListingTab.OUT_OF_STOCK_LISTINGS) {
            state.getOutOfStockListingState();
        } else if (tab == ListingTab.INACTIVE_LISTINGS) {
            state.getInactiveListingState();
        } else {
            state.getInStockListingState();
        }
        NetworkManager.getInstance().volleyRequest(new APIPostFilters().makeRequest(state, new ListingScreenFragment.Listener<FilterResponse>() {
            @Override
            public void onResponse(FilterResponse response) {
                // Each callback touches views only when canUiBeUpdated() allows it.
                if (canUiBeUpdated()) {
                    filterResponse = response;
                    progressBar.setVisibility(View.GONE);
                    // Position -1 picks no option; the call only rebuilds the type labels with
                    // their pick counts and re-highlights the selected type.
                    onFilterSubMenuSelected(selectedType, -1);
                    ((CategoriesCallbacks) getActivity()).onFilterLeftFragmentLoaded();
                }
            }
        }, ListingScreenFragment.parser(FilterResponse.class, FkResponse.class), new ErrorListener<FkResponse>() {
            @Override
            public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                if (canUiBeUpdated()) {
                    progressBar.setVisibility(View.GONE);
                    ((BaseActivity) getActivity()).showNWErrorLayout(getString(R.string.error_filters_load), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fetchFilters();
                        }
                    });
                }
            }

            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                if (canUiBeUpdated()) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtils.showErrorDialog(getActivity(), mapiException);
                }
            }
        }, false, getScreenNameForAnalytics(), getVolleyTag()), getVolleyTag());
    }

    /**
     * An option was picked (or the picks reset) in the right pane: the counts are shown anew.
     */
    public void onFilterSubMenuSelected(FilterType filterType, int position) {
        // The options pane is looked up by its container, so before it exists every count is 0 and
        // only plain type names are shown.
        FilterOptionsFragment options = (FilterOptionsFragment) getParentFragmentManager().findFragmentById(R.id.fragment_filter_right_container);
        List<String> labels = new ArrayList<>();
        for (FilterType type : FilterType.values()) {
            // Category counts ticked verticals and Status counts ticked statuses; every other type
            // falls back to the stock picks. For example, two statuses ticked gives the label
            // "Status (2)".
            int picked = options == null ? 0 : type == FilterType.Category ? options.getAppliedVerticals().size()
                    : type == FilterType.Status ? options.getAppliedStatusFilters().size() : options.getAppliedStockFilters().size();
            labels.add(picked > 0 ? type + " (" + picked + ")" : type.toString());
        }
        // A new adapter replaces the list and drops the highlight, so it is set again right after.
        menuList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1, labels));
        menuList.setItemChecked(selectedType.ordinal(), true);
    }

    @Override
    protected String getVolleyTag() {
        return "FilterCategoriesFragment";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Listing filters";
    }
}
