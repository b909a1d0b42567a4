/*
 * Describes a listing query body: filters, a sort choice, a search term, paging and scroll state,
 * which Gson writes under the @SerializedName keys. Filters and SortOption are also Parcelable, so
 * they can travel through Android parcels; each reads its fields back in the exact order it writes
 * them. Lombok's @Getter and @Setter supply the accessors that are not written by hand.
 */
package com.flipkart.seller.listing.networking.requests.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.flipkart.seller.listing.models.ListingSortOptions;
import com.flipkart.seller.listing.networking.responses.filter.StatusFilter;
import com.flipkart.seller.listing.networking.responses.filter.StockFilter;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class ListingRequestPOJO {
    @Expose
    private Filters filters;

    @Expose
    @SerializedName("sort_bys")
    private List<SortOption> sortOptions = new ArrayList<>();

    @SerializedName("search_term")
    private String searchQuery;

    @Expose
    @SerializedName("batch_size")
    private String batchSize;

    @Expose
    @SerializedName("batch_no")
    private Integer batchNum;

    @SerializedName("scroll_id")
    private String scrollId;

    @SerializedName("stock_x")
    private int stockX;

    /**
     * Replaces any previous sort with a single entry built from the option's type and order, so
     * the list holds exactly one item after each call.
     */
    public void setSortOptions(ListingSortOptions sortOption) {
        SortOption sortOptionPOJO = new SortOption(sortOption.getType(), sortOption.getOrder());
        sortOptions.clear();
        sortOptions.add(sortOptionPOJO);
    }

    /**
     * Stores the count as decimal text, because the field is a String; for example, 20 becomes
     * "20".
     */
    public void setBatchSize(int batchSize) {
        this.batchSize = Integer.toString(batchSize);
    }

    public static class Filters implements Parcelable{

        @Expose
        @SerializedName("listing_statuses")
        private List<StatusFilter> mStatusFilters;

        @Expose
        @SerializedName("stock_ranges")
        private List<StockFilter> stockRanges;

        @Expose
        private List<String> verticals;


        /**
         * Starts with three empty lists, which the clear-and-copy setters below rely on.
         */
        public Filters(){
            mStatusFilters = new ArrayList<>();
            stockRanges = new ArrayList<>();
            verticals = new ArrayList<>();
        }

        /**
         * Reads the lists in the same order writeToParcel writes them: statuses, then stock
         * ranges, then verticals. Changing the order on one side without the other mixes the lists
         * up.
         */
        public Filters(Parcel in){
            mStatusFilters = in.readArrayList(StatusFilter.class.getClassLoader());
            stockRanges = in.readArrayList(StockFilter.class.getClassLoader());
            verticals = in.readArrayList(String.class.getClassLoader());
        }

        public static final Creator<Filters> CREATOR = new Creator<Filters>() {
            @Override
            public Filters createFromParcel(Parcel in) {
                return new Filters(in);
            }

            @Override
            public Filters[] newArray(int size) {
                return new Filters[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeList(mStatusFilters);
            dest.writeList(stockRanges);
            dest.writeList(verticals);
        }

        /**
         * Copies the given items into the existing list rather than keeping the caller's list. A
         * null argument throws NullPointerException from addAll.
         */
        public void setStatusFilters(List<StatusFilter> statusFilters) {
            mStatusFilters.clear();
            mStatusFilters.addAll(statusFilters);
        }

        public void setStockRanges(List<StockFilter> stockFilters){
            stockRanges.clear();
            stockRanges.addAll(stockFilters);
        }

        /**
         * Unlike the status and stock setters, this keeps the caller's list itself, so later
         * changes to that list show up here.
         */
        public void setVerticals(List<String> verticals) {
            this.verticals = verticals;
        }

        public List<StatusFilter> getStatusFilters() {
            return mStatusFilters;
        }

        public List<StockFilter> getStockRanges() {
            return stockRanges;
        }

        public List<String> getVerticals() {
            return verticals;
        }
    }


    public static class SortOption implements Parcelable{
        @Expose
        @SerializedName("name")
        private ListingSortOptions.SortType mType;

        @Expose
        @SerializedName("order")
        private ListingSortOptions.SortOrder mOrder;


        public SortOption(ListingSortOptions.SortType type, ListingSortOptions.SortOrder order) {
            mType = type;
            mOrder = order;
        }

        /**
         * Each enum is rebuilt from its ordinal, so an ordinal of 1 maps back to values()[1].
         * Reordering the SortType or SortOrder constants changes what an existing parcel decodes
         * to.
         */
        public SortOption(Parcel in){
            mType = ListingSortOptions.SortType.values()[in.readInt()];
            mOrder = ListingSortOptions.SortOrder.values()[in.readInt()];
        }

        public static final Creator<SortOption> CREATOR = new Creator<SortOption>() {
            @Override
            public SortOption createFromParcel(Parcel in) {
                return new SortOption(in);
            }

            @Override
            public SortOption[] newArray(int size) {
                return new SortOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mType.ordinal());
            dest.writeInt(mOrder.ordinal());
        }

        /**
         * A null argument is ignored and the current type stays.
         */
        public void setType(ListingSortOptions.SortType type) {
            if(type != null)
                mType = type;
        }

        /**
         * A null argument is ignored and the current order stays.
         */
        public void setOrder(ListingSortOptions.SortOrder order) {
            if(order != null)
                mOrder = order;
        }

        public ListingSortOptions.SortType getType() {
            return mType;
        }

        public ListingSortOptions.SortOrder getOrder() {
            return mOrder;
        }
    }
}
