/*
 * Holds the paging position, an optional service-type filter and a set of fixed extra query
 * parameters for a transaction list request, and turns them into the query map sent with each
 * page. The pager moves it forward through onPageFetched and rewinds it through reset. The Parcel
 * methods let the whole state travel in intents and saved-instance bundles.
 */
package com.flipkart.seller.payments.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.FilterSortState;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.interfaces.PaginationState;

import java.util.Map;

import java.util.HashMap;

public class TransactionListState implements FilterSortState, ImageRequestModel, PaginationState, Parcelable {

  /**
   * A 1-based page counter: the no-arg constructor starts it at 1, and each fetched page adds one.
   */
  private int batchNo;
  private int batchSize;
  private String nextPageId;
  /**
   * Boxed so that null can mean the total is not known yet; reset sets it back to null.
   */
  private Integer totalItems;

  private String serviceTypeFilter;

  //keep simple query parameters for any network request here
  private Map<String, String> staticQueryParams = new HashMap<>();

  public TransactionListState() {
    setBatchNo(1); // pagination starts at 1
    setBatchSize(10);
  }

  @Override
  public Map<String, String> buildMap() {
    final Map<String, String> map = new HashMap<>();
    map.put("batch_no", String.valueOf(batchNo));
    map.put("batch_size", String.valueOf(batchSize));

    if (nextPageId != null) {
      map.put("page_id", nextPageId);
    }

    // setStaticQueryParams can install null, so the map is checked before merging.
    if(staticQueryParams != null) {
      map.putAll(staticQueryParams);
    }

    if(serviceTypeFilter != null) {
      map.put("service_type",serviceTypeFilter);
    }
    return map;
  }

  @Override
  public int getBatchNo() {
    return batchNo;
  }

  @Override
  public int getBatchSize() {
    return batchSize;
  }

  public Map<String, String> getStaticQueryParams() {
    return staticQueryParams;
  }

  public String getNextPageId() {
    return nextPageId;
  }

  @Override
  public Integer getTotalItems() {
    return totalItems;
  }

  public String getServiceTypeFilter() {
    return serviceTypeFilter;
  }

  @Override
  public Object getFilters() {
    return null;
  }

  @Override
  public Object getSort() {
    return null;
  }

  @Override
  public void onPageFetched(FkPaginatedFragment.PageResult pageInfo) {
    // Only the batch number moves here; nextPageId keeps whatever the setter last stored.
    batchNo++;
  }

  @Override
  public void reset() {
    batchNo = 1;
    nextPageId = null;
    totalItems = null;
  }

  public void setStaticQueryParams(Map<String, String> staticQueryParams) {
    this.staticQueryParams = staticQueryParams;
  }

  @Override
  public void setBatchNo(int batchNo) {
    this.batchNo = batchNo;
  }

  @Override
  public void setBatchSize(int batchSize) {
    this.batchSize = batchSize;
  }

  @Override
  public void setTotalItems(Integer totalItems) {
    this.totalItems = totalItems;
  }

  public void setNextPageId(String nextPageId) {
    this.nextPageId = nextPageId;
  }

  public void setServiceTypeFilter(String serviceTypeFilter) {
    this.serviceTypeFilter = serviceTypeFilter;
  }

  @Override
  public String toString() {
    return "TransactionListState(batchNo=" + getBatchNo() +
        ", batchSize=" + getBatchSize() +
        ", nextPageId=" + getNextPageId() +
        ", totalItems=" + getTotalItems() +
        ", serviceTypeFilter=" + getServiceTypeFilter() +
        ", staticQueryParams=" + getStaticQueryParams() +
        ")";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // The field order here must match the Parcel constructor exactly. writeValue is used for
    // totalItems so that a null Integer survives the round trip.
    parcel.writeInt(this.batchNo);
    parcel.writeInt(this.batchSize);
    parcel.writeString(this.nextPageId);
    parcel.writeValue(this.totalItems);
    parcel.writeString(this.serviceTypeFilter);
    parcel.writeMap(this.staticQueryParams);
  }

  public TransactionListState(Parcel in) {
    this.batchNo = in.readInt();
    this.batchSize = in.readInt();
    this.nextPageId = in.readString();
    this.totalItems = (Integer) in.readValue(Integer.class.getClassLoader());
    this.serviceTypeFilter = in.readString();
    // The field initializer has already created an empty HashMap by this point, so readMap fills
    // that instance.
    in.readMap(this.staticQueryParams, Map.class.getClassLoader());
  }

  public static final Parcelable.Creator<TransactionListState> CREATOR = new Parcelable.Creator<TransactionListState>() {
    @Override
    public TransactionListState createFromParcel(Parcel in) {
      return new TransactionListState(in);
    }

    @Override
    public TransactionListState[] newArray(int size) {
      return new TransactionListState[size];
    }
  };
}
