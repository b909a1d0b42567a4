package com.flipkart.seller.core.state;

import com.flipkart.seller.core.fragments.FkPaginatedFragment;

/**
 * State of a list fetched batch by batch: the batch to ask for next, moved on by each fetched
 * page and back to the start by reset().
 */
public interface BatchedState {

    int getBatchNo();

    int getBatchSize();

    void setBatchNo(int batchNo);

    void setBatchSize(int batchSize);

    void onPageFetched(FkPaginatedFragment.PageResult pageResult);

    void reset();
}
