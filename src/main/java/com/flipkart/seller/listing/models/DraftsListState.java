/*
 * Holds the paging position and an optional list of draft statuses, and turns them into the query
 * map for a drafts request. batchNo starts at 1, onPageFetched moves it forward after each page
 * and reset returns it to 1, so buildMap always describes the next page to ask for. Filters and
 * sort are not supported and come back as null.
 */
package com.flipkart.seller.listing.models;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;
import com.flipkart.seller.core.state.BatchedState;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.state.FilterSortState;
import com.flipkart.seller.listing.networking.requests.APIGetDraftsList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * State class containing the common query parameters for fetching drafts
 * <p/>
 */

@Data
public class DraftsListState implements BatchedState, FilterSortState<Object, Object, Object>, ImageRequestModel {

    public static final String QUERY_PARAM_DRAFT_STATUSES = "statuses";

    private static final int DEFAULT_BATCH_SIZE = 10;

    private int batchNo = 1;
    private int batchSize = DEFAULT_BATCH_SIZE;
    private List<APIGetDraftsList.DraftsStatus> draftStatus;

    @Override
    public Map<String, String> buildMap() {

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("batch_size", String.valueOf(batchSize));
        hashMap.put("batch_no", String.valueOf(batchNo));

        if (draftStatus != null) {
            // Statuses are joined with commas in list order, so two statuses S1 and S2 give
            // "S1,S2" once the trailing comma is removed below.
            StringBuilder stringBuilder = new StringBuilder();
            for (APIGetDraftsList.DraftsStatus draftsStatus : draftStatus) {
                stringBuilder.append(draftsStatus).append(",");
            }
            // An empty status list leaves no trailing comma to drop
            if (stringBuilder.length() > 0)
                stringBuilder.deleteCharAt(stringBuilder.lastIndexOf(","));

            // The statuses key is left out when the joined text is blank, so an empty list sends
            // only the two batch keys.
            if (!stringBuilder.toString().trim().isEmpty())
                hashMap.put(QUERY_PARAM_DRAFT_STATUSES, stringBuilder.toString().trim());
        }

        return hashMap;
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
    public void onPageFetched(FkPaginatedFragment.PageResult page) {
        batchNo++;
    }

    @Override
    public void reset() {
        batchNo = 1;
    }
}
