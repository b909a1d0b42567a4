/*
 * Shows the options of one filter type with their counts, taken from the response the left pane
 * loaded, and tracks the seller's ticks in three lists, one per type. onCreate copies the host
 * FilterActivity's current picks in, and after that the fragment edits only its own lists. Each
 * tick goes through pick and then tells the host through SubMenuCallbacks, so the left pane can
 * recount. The host switches types with onFilterTypeChange and clears everything with
 * resetAllFilters; the getters hand out the live lists, which is how the left pane counts them.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.FilterActivity;
import com.flipkart.seller.listing.models.ListingTab;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode.FilterType;
import com.flipkart.seller.listing.networking.responses.filter.FilterResponse;
import com.flipkart.seller.listing.networking.responses.filter.GroupFilter;
import com.flipkart.seller.listing.networking.responses.filter.StatusFilter;
import com.flipkart.seller.listing.networking.responses.filter.StockFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Right pane of the listings filter: the options of the picked filter type (verticals, statuses
 * or stock ranges) with their listing counts, to tick; it holds the seller's picks, starting from
 * those the filter screen was opened with.
 */
public class FilterOptionsFragment extends BaseFragment2 {

    /**
     * Implemented by the host to hear that a pick changed; the position is -1 after a reset.
     */
    public interface SubMenuCallbacks {
        void onFilterSubMenuSelected(FilterType filterType, int position);
    }

    /**
     * Implemented by the host; the left pane calls it when the seller chooses another filter type.
     */
    public interface MenuCallbacks {
        void onFilterMenuSelected(FilterType filterType);
    }

    private final ArrayList<FilterNode> appliedVerticals = new ArrayList<>();
    private final ArrayList<StatusFilter> appliedStatusFilters = new ArrayList<>();
    private final ArrayList<StockFilter> appliedStockFilters = new ArrayList<>();
    /**
     * Parallel to the shown rows: options.get(i) is the FilterNode, StatusFilter or StockFilter
     * behind row i.
     */
    private final List<Object> options = new ArrayList<>();
    private FilterType selectedType;
    private ListView optionsList;

    /**
     * Only the type is stored; the options themselves come from the left pane when the view is
     * built.
     */
    public static FilterOptionsFragment newInstance(FilterType filterType, ListingTab listingTab) {
        FilterOptionsFragment fragment = new FilterOptionsFragment();
        Bundle args = new Bundle();
        args.putSerializable("filter_type", filterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectedType = (FilterType) getArguments().getSerializable("filter_type");
        // The host must be a FilterActivity; a null list from it just leaves that type with no
        // picks.
        FilterActivity host = (FilterActivity) getActivity();
        if (host.getVerticalsApplied() != null) {
            appliedVerticals.addAll(host.getVerticalsApplied());
        }
        if (host.getStatusFiltersApplied() != null) {
            appliedStatusFilters.addAll(host.getStatusFiltersApplied());
        }
        if (host.getStockFiltersApplied() != null) {
            appliedStockFilters.addAll(host.getStockFiltersApplied());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_pane, container, false);
        view.findViewById(R.id.progress_bar).setVisibility(View.GONE);
        optionsList = (ListView) view.findViewById(R.id.filter_list);
        optionsList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        optionsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // In multiple-choice mode the ListView has already toggled the row, so
                // isItemChecked gives the new state to store.
                pick(options.get(position), optionsList.isItemChecked(position));
                ((SubMenuCallbacks) getActivity()).onFilterSubMenuSelected(selectedType, position);
            }
        });
        showOptions();
        return view;
    }

    private void showOptions() {
        // Without the left pane or its loaded response no branch matches, and the list is shown
        // empty.
        FilterCategoriesFragment menu = (FilterCategoriesFragment) getParentFragmentManager().findFragmentById(R.id.fragment_filter_left_container);
        FilterResponse response = menu != null ? menu.getFilterResponse() : null;
        options.clear();
        List<String> labels = new ArrayList<>();
        if (response != null && selectedType == FilterType.Category && response.getGroupFilter() != null) {
            for (GroupFilter group : response.getGroupFilter()) {
                for (FilterNode node : group.getFilterMenuItem()) {
                    options.add(node);
                    // Category rows flatten every group's items; the label prefers the display
                    // name, falls back to the item name, then adds the count.
                    labels.add((node.getFilterItemDisplayName() != null ? node.getFilterItemDisplayName() : node.getFilterItemName()) + " (" + node.getCount() + ")");
                }
            }
        } else if (response != null && selectedType == FilterType.Status && response.getStatusFilter() != null) {
            // Statuses follow enum order and appear only when the response has a count for them.
            for (StatusFilter status : StatusFilter.values()) {
                if (response.getStatusFilter().containsKey(status)) {
                    options.add(status);
                    labels.add(StatusFilter.getValueForDisplay(status) + " (" + response.getStatusFilter().get(status) + ")");
                }
            }
        } else if (response != null && selectedType == FilterType.Stock && response.getStockFilter() != null) {
            // Stock rows follow the response map's own iteration order.
            for (Map.Entry<StockFilter, Integer> stock : response.getStockFilter().entrySet()) {
                options.add(stock.getKey());
                labels.add(stock.getKey() + " (" + stock.getValue() + ")");
            }
        }
        optionsList.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, labels));
        // Ticks are restored from the picks after each rebuild, so switching to another type and
        // back keeps them.
        for (int i = 0; i < options.size(); i++) {
            optionsList.setItemChecked(i, isPicked(options.get(i)));
        }
    }

    /**
     * Verticals are matched by item name, because the picked ones are separate FilterNode copies
     * rather than the response's objects; -1 means not picked.
     */
    private int indexOfVertical(FilterNode node) {
        for (int i = 0; i < appliedVerticals.size(); i++) {
            if (appliedVerticals.get(i).getFilterItemName().equals(node.getFilterItemName())) {
                return i;
            }
        }
        return -1;
    }

    private boolean isPicked(Object option) {
        // Any option that is not a FilterNode is looked up in both the status and the stock picks.
        return option instanceof FilterNode ? indexOfVertical((FilterNode) option) >= 0
                : appliedStatusFilters.contains(option) || appliedStockFilters.contains(option);
    }

    private void pick(Object option, boolean picked) {
        if (option instanceof FilterNode) {
            FilterNode node = (FilterNode) option;
            int index = indexOfVertical(node);
            // A fresh Category node with the same name and display name is stored, and only when
            // none is there yet, so a vertical is never listed twice.
            if (picked && index < 0) {
                FilterNode applied = new FilterNode(FilterType.Category, node.getFilterItemName(), true);
                applied.setFilterItemDisplayName(node.getFilterItemDisplayName());
                appliedVerticals.add(applied);
            } else if (!picked && index >= 0) {
                appliedVerticals.remove(index);
            }
        } else if (option instanceof StatusFilter) {
            // Removing first keeps at most one copy, whether the row was ticked or unticked.
            appliedStatusFilters.remove(option);
            if (picked) {
                appliedStatusFilters.add((StatusFilter) option);
            }
        } else {
            // Anything that is neither a FilterNode nor a StatusFilter is treated as a stock
            // option.
            appliedStockFilters.remove(option);
            if (picked) {
                appliedStockFilters.add((StockFilter) option);
            }
        }
    }

    public ArrayList<FilterNode> getAppliedVerticals() {
        return appliedVerticals;
    }

    public ArrayList<StatusFilter> getAppliedStatusFilters() {
        return appliedStatusFilters;
    }

    public ArrayList<StockFilter> getAppliedStockFilters() {
        return appliedStockFilters;
    }

    public FilterType getSelectedFilterType() {
        return selectedType;
    }

    public void onFilterTypeChange(FilterType filterType) {
        // Picks of the other types are kept; only the shown options change.
        selectedType = filterType;
        showOptions();
    }

    public void resetAllFilters() {
        appliedVerticals.clear();
        appliedStatusFilters.clear();
        appliedStockFilters.clear();
        // Rebuild first so every row shows unticked, then notify the host with position -1 so the
        // left pane's counts go back to plain names.
        showOptions();
        ((SubMenuCallbacks) getActivity()).onFilterSubMenuSelected(selectedType, -1);
    }

    @Override
    protected String getVolleyTag() {
        return "FilterOptionsFragment";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Listing filters";
    }
}
