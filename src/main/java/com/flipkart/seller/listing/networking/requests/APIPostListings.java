/*
 * Builds the POST request that fetches a page of the seller's listings. The payload must be a
 * ListingState, whose batch size, stock value, search query, sort, filters, scroll id and batch
 * number are copied into a ListingRequestPOJO and serialised to JSON. The request is marked as a
 * read, carries session headers and a JSON content type, and goes to the listings URL taken from
 * resources. The response is parsed as a ListingResponse and failures as an FkResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.models.ListingState;
import com.flipkart.seller.listing.networking.requests.model.ListingRequestPOJO;
import com.flipkart.seller.listing.networking.responses.ListingResponse;

/**
 * <p>
 * FkRequest Class for Fetching Listings
 * </p>
 *
 */
public class APIPostListings extends BaseRequest<ListingResponse, FkResponse> {

    /**
     * Holds "APIPostListings", the class name without its package.
     */
    public static final String TAG = APIPostListings.class.getSimpleName();

    public APIPostListings() {
        // The listings URL is resolved from string resources at construction and read back later
        // through getUrl.
        super(ResourceUtils.getString(R.string.listings_url));
    }

    /**
     * Paging comes from two sources: the scroll id and the batch number are both copied, so a
     * next-page call needs a ListingState that carries the scroll id returned for the previous
     * page. For example, a state with batch size 20 and batch number 2 sends those two numbers
     * unchanged.
     */
    private String generateJsonQueryString(ListingState listingState) {
        ListingRequestPOJO listingRequestPOJO = new ListingRequestPOJO();
        listingRequestPOJO.setBatchSize(listingState.getBatchSize());
        listingRequestPOJO.setStockX(listingState.getStockX());
        listingRequestPOJO.setSearchQuery(listingState.getSearchQuery());
        listingRequestPOJO.setSortOptions(listingState.getSort());
        listingRequestPOJO.setFilters(listingState.getFilters());
        listingRequestPOJO.setScrollId(listingState.getPageScrollId());
        listingRequestPOJO.setBatchNum(listingState.getBatchNo());


        // JSON text is produced by the shared JsonHelper and returned as a String, not as a JSON
        // object.
        return JsonHelper.getInstance().toJson(listingRequestPOJO);

    }
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ListingResponse> listener,
                                 FkRequest.Parser<ListingResponse, FkResponse> responseParser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {
        // The cast requires a ListingState. Any other type throws ClassCastException before any
        // request is built.
        ListingState listingState = (ListingState) payload;

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // The body is generated inside the builder chain, so the ListingState is read at the
        // moment makeRequest runs, not when the instance was created.
        fkRequestBuilder.setMethod(Request.Method.POST)
                .setIsReadRequest(true)
                .setJsonObject(generateJsonQueryString(listingState))
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setBaseUrl(getUrl());
        return fkRequestBuilder.buildRequest(listener, responseParser, errorListener,
                pullFromCacheIfNeeded, screenName, requestIdentifier);

    }

}
