/*
 * Holds the paging, sort, search and filter settings for a listing screen and keeps a Filters
 * request object in step with them. The applied-filter setters store each list and copy its
 * contents into filters. Changing the sort, the search query or the whole filter set calls reset,
 * so paging restarts on the first page with no scroll id, and onPageFetched then moves forward one
 * page at a time. The tab preset methods add their filters to this same instance and return it,
 * and the object is written to and read back from a Parcel field by field.
 */
package com.flipkart.seller.listing.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.FilterSortState;
import com.flipkart.seller.core.interfaces.PaginationState;
import com.flipkart.seller.listing.networking.requests.model.ListingRequestPOJO.Filters;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode;
import com.flipkart.seller.listing.networking.responses.filter.StatusFilter;
import com.flipkart.seller.listing.networking.responses.filter.StockFilter;

import java.util.ArrayList;

public class ListingState implements PaginationState, FilterSortState<Filters, ListingSortOptions, Object>, Parcelable {

    private static final ListingSortOptions DEFAULT_SORT_OPTION = ListingSortOptions.LAST_MODIFIED_LATEST_FIRST;

    private static final int DEFAULT_BATCH_SIZE = 10;
    /**
     * Initial stockX; this class only stores and parcels that value.
     */
    private static final int DEFAULT_STOCK_SIZE = 5;

    private static final int DEFAULT_BATCH_NUM = 1;
    public static final int FIRST_PAGE = 1;
    /**
     * Request-side filter object that the applied-filter setters push their lists into; it is
     * parcelled as a whole.
     */
    private Filters filters = new Filters();
    private int batchSize;
    private int stockX;
    private String searchQuery;
    private String pageScrollId;
    /**
     * Boxed so it can stay null until set; reset leaves it alone.
     */
    private Integer totalItems;
    private ListingSortOptions currentSortOption;
    /**
     * Changed only by setAppliedFiltersCount; the presets and the single-group filter setters
     * leave it as it is.
     */
    private int appliedFiltersCount;
    private int batchNum;
    /**
     * loadDefaultValues makes these lists empty rather than null, but the setters may replace them
     * with any list, null included.
     */
    private ArrayList<FilterNode> mAppliedVerticalsFilters;
    private ArrayList<StatusFilter> mAppliedStatusFilters;
    private ArrayList<StockFilter> mAppliedStockFilters;

    public ListingState() {
        loadDefaultValues();
    }

    /**
     * Shared by both constructors; the parcel constructor needs the non-null lists created here
     * for readTypedList to fill.
     */
    private void loadDefaultValues() {
        batchSize = DEFAULT_BATCH_SIZE;
        stockX = DEFAULT_STOCK_SIZE;
        // Goes through setCurrentSortOption, which also calls reset, so pageScrollId and batchNum
        // are set here too.
        setDefaultSort();
        batchNum = DEFAULT_BATCH_NUM;
        mAppliedVerticalsFilters = new ArrayList<>();
        mAppliedStatusFilters = new ArrayList<>();
        mAppliedStockFilters = new ArrayList<>();
    }

    private void setFilters(Filters filters) {
        this.filters = filters;
        reset();
    }

    public int getAppliedFiltersCount() {
        return appliedFiltersCount;
    }

    public ArrayList<StatusFilter> getAppliedStatusFilters() {
        return mAppliedStatusFilters;
    }

    public ArrayList<StockFilter> getAppliedStockFilters() {
        return mAppliedStockFilters;
    }

    public ArrayList<FilterNode> getAppliedVerticalsFilters() {
        return mAppliedVerticalsFilters;
    }

    @Override
    public int getBatchNo() {
        return batchNum;
    }

    @Override
    public int getBatchSize() {
        return batchSize;
    }

    /**
     * Changes the lists held by this instance in place, adding GREATER_OR_EQUAL_X, LESS_X and
     * ACTIVE only when absent, so repeated calls add no duplicates; it returns this, not a copy,
     * and passing the lists back through the setters is what copies them into filters.
     */
    public ListingState getInStockListingState() {
        ArrayList<StockFilter> mAppliedStockFilters = getAppliedStockFilters();
        if (!mAppliedStockFilters.contains(StockFilter.GREATER_OR_EQUAL_X)){
            mAppliedStockFilters.add(StockFilter.GREATER_OR_EQUAL_X);
        }
        if (!mAppliedStockFilters.contains(StockFilter.LESS_X)){
            mAppliedStockFilters.add(StockFilter.LESS_X);
        }
        setAppliedStockFilters(mAppliedStockFilters);
        ArrayList<StatusFilter> appliedStatusFilters = getAppliedStatusFilters();
        if (!appliedStatusFilters.contains(StatusFilter.ACTIVE)){
            appliedStatusFilters.add(StatusFilter.ACTIVE);
        }
        setAppliedStatusFilters(appliedStatusFilters);
        return this;
    }

    /**
     * Only adds INACTIVE and syncs the statuses into filters; stock filters, sort and paging stay
     * as they are.
     */
    public ListingState getInactiveListingState() {
        ArrayList<StatusFilter> appliedStatusFilters = getAppliedStatusFilters();
        if (!appliedStatusFilters.contains(StatusFilter.INACTIVE)){
            appliedStatusFilters.add(StatusFilter.INACTIVE);
        }
        setAppliedStatusFilters(appliedStatusFilters);
        return this;
    }

    public ListingState getOutOfStockListingState() {
        ArrayList<StockFilter> mAppliedStockFilters = getAppliedStockFilters();
        if (!mAppliedStockFilters.contains(StockFilter.OOS)){
            mAppliedStockFilters.add(StockFilter.OOS);
        }
        setAppliedStockFilters(mAppliedStockFilters);
        ArrayList<StatusFilter> appliedStatusFilters = getAppliedStatusFilters();
        if (!appliedStatusFilters.contains(StatusFilter.ACTIVE)){
            appliedStatusFilters.add(StatusFilter.ACTIVE);
        }
        setAppliedStatusFilters(appliedStatusFilters);
        // Unlike the other presets this forces the sort, and through setCurrentSortOption it also
        // resets paging.
        setCurrentSortOption(ListingSortOptions.LAST_MODIFIED_LATEST_FIRST);
        return this;
    }

    public String getPageScrollId() {
        return pageScrollId;
    }

    /**
     * Adds QC_FAILED and QC_PENDING when missing and syncs them into filters, without touching
     * paging.
     */
    public ListingState getPendingState() {
        ArrayList<StatusFilter> statuses = getAppliedStatusFilters();
        if (!statuses.contains(StatusFilter.QC_FAILED)){
            statuses.add(StatusFilter.QC_FAILED);
        }
        if (!statuses.contains(StatusFilter.QC_PENDING)){
            statuses.add(StatusFilter.QC_PENDING);
        }
        setAppliedStatusFilters(statuses);
        return this;
    }

    /**
     * Builds a fresh list on each call and leaves this state untouched.
     */
    public ArrayList<StatusFilter> getPendingStateDefaultStatusFilters() {
        ArrayList<StatusFilter> statuses = new ArrayList<>();
        statuses.add(StatusFilter.QC_FAILED);
        statuses.add(StatusFilter.QC_PENDING);
        return statuses;
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public int getStockX() {
        return stockX;
    }

    @Override
    public Integer getTotalItems() {
        return totalItems;
    }

    @Override
    public void onPageFetched(FkPaginatedFragment.PageResult pageData) {
        // pageData is not read; each fetched page simply advances the counter, for example from 1
        // to 2 after the first page.
        batchNum++;
    }

    @Override
    public void reset() {
        // Only the paging cursor returns to the start; totalItems, sort and filters are kept.
        this.pageScrollId = null;
        batchNum = FIRST_PAGE;
    }

    /**
     * The count comes from the incoming lists before they are stored, for example two verticals,
     * one status and null stock give 3, and the closing reset restarts paging for the new filter
     * set.
     */
    public void setAppliedFilters(ArrayList<FilterNode> verticalsFilters, ArrayList<StatusFilter> statusFilters, ArrayList<StockFilter> stockFilters) {
        setAppliedFiltersCount(verticalsFilters, statusFilters,stockFilters);
        setVerticalsFilters(verticalsFilters);
        setAppliedStatusFilters(statusFilters);
        setAppliedStockFilters(stockFilters);
        reset();
    }

    // Sums the sizes of all non-null filter lists
    public void setAppliedFiltersCount(ArrayList ...filers) {
        // Zeroed first so repeated calls recount instead of accumulating; lists of sizes 2, null
        // and 3 give 5.
        appliedFiltersCount = 0;
        for(ArrayList filter : filers) {
            if(filter!=null)
            this.appliedFiltersCount = appliedFiltersCount + filter.size();
        }
    }

    public void setAppliedStatusFilters(ArrayList<StatusFilter> statusFilters) {
        this.mAppliedStatusFilters = statusFilters;
        // A null list is stored in the field but leaves filters unchanged; the stock and vertical
        // setters do the same.
        if (statusFilters != null) {
            filters.setStatusFilters(statusFilters);
        }
    }

    public void setAppliedStockFilters(ArrayList<StockFilter> stockFilters) {
        this.mAppliedStockFilters = stockFilters;
        if (stockFilters != null) {
            filters.setStockRanges(stockFilters);
        }
    }

    @Override
    public void setBatchNo(int batchNum) {
        this.batchNum = batchNum;
    }

    @Override
    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    /**
     * Any sort change, even to the current option, restarts paging.
     */
    public void setCurrentSortOption(ListingSortOptions option) {
        currentSortOption = option;
        reset();
    }

    public void setDefaultSort() {
        setCurrentSortOption(DEFAULT_SORT_OPTION);
    }

    public void setPageScrollId(String pageScrollId) {
        this.pageScrollId = pageScrollId;
    }

    /**
     * A new query restarts paging; setPageScrollId, setBatchSize and setStockX do not.
     */
    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        reset();
    }

    public void setStockX(int stocks) {
        this.stockX = stocks;
    }

    @Override
    public void setTotalItems(Integer totalItems) {
        this.totalItems = totalItems;
    }

    public void setVerticalsFilters(ArrayList<FilterNode> verticalsFilters) {
        this.mAppliedVerticalsFilters = verticalsFilters;
        if (verticalsFilters != null) {
            // Only item names reach filters: null nodes and nodes without a name are skipped, so
            // [A, null, unnamed] gives [A].
            ArrayList<String> verticals = new ArrayList<>();
            for (int i = 0; i < verticalsFilters.size(); i++) {
                FilterNode nodedata = verticalsFilters.get(i);
                if (nodedata != null && nodedata.getFilterItemName()!=null) {
                    verticals.add(nodedata.getFilterItemName());
                }
            }
            filters.setVerticals(verticals);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.filters, flags);
        dest.writeInt(this.batchSize);
        dest.writeInt(this.stockX);
        dest.writeString(this.searchQuery);
        dest.writeString(this.pageScrollId);
        // writeValue keeps a null totalItems, which writeInt could not; the field order here must
        // match the Parcel constructor.
        dest.writeValue(this.totalItems);
        // Written as an ordinal, so reordering ListingSortOptions would restore a different option
        // from an existing parcel.
        dest.writeInt(this.currentSortOption.ordinal());
        dest.writeInt(this.appliedFiltersCount);
        dest.writeInt(this.batchNum);
        dest.writeTypedList(mAppliedVerticalsFilters);
        dest.writeTypedList(mAppliedStatusFilters);
        dest.writeTypedList(mAppliedStockFilters);
    }

    @Override
    public Filters getFilters() {
        return filters;
    }

    @Override
    public ListingSortOptions getSort() {
        return currentSortOption;
    }

    public ListingState(Parcel in) {
        // Runs first so the lists exist before readTypedList fills them; the default sort it sets
        // is then overwritten by the parcelled one.
        loadDefaultValues();
        this.filters = in.readParcelable(Filters.class.getClassLoader());
        this.batchSize = in.readInt();
        this.stockX = in.readInt();
        this.searchQuery = in.readString();
        this.pageScrollId = in.readString();
        this.totalItems = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpCurrentSortOption = in.readInt();
        this.currentSortOption = ListingSortOptions.values()[tmpCurrentSortOption];
        this.appliedFiltersCount = in.readInt();
        this.batchNum = in.readInt();
        // Read straight into the fields without the setters, so filters is not rebuilt from these
        // lists; it comes from the parcelled copy read above.
        in.readTypedList(mAppliedVerticalsFilters, FilterNode.CREATOR);
        in.readTypedList(mAppliedStatusFilters, StatusFilter.CREATOR);
        in.readTypedList(mAppliedStockFilters, StockFilter.CREATOR);
    }

    public static final Parcelable.Creator<ListingState> CREATOR = new Parcelable.Creator<ListingState>() {
        @Override
        public ListingState createFromParcel(Parcel source) {
            return new ListingState(source);
        }

        @Override
        public ListingState[] newArray(int size) {
            return new ListingState[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
