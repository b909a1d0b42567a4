/*
 * Each method builds one payments request. It creates the API object, fills its query from the
 * given QueryParams through buildMap, and calls makeRequest with the caller's listeners, parser,
 * cache flag and screen name plus an endpoint path read from resources. Nothing is sent here; the
 * caller hands the returned FkRequest to the network layer.
 */
package com.flipkart.seller.payments.factory;

import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.networking.requests.ApiGetFeeOrTaxBreakup;
import com.flipkart.seller.payments.networking.requests.ApiGetTransactionDetails;
import com.flipkart.seller.payments.networking.responses.FeeOrTaxBreakupResponse;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionItemResponse;

/**
 * Builds the payments screens' requests from their query parameters; each is identified by its
 * path.
 */
public class PaymentsRequestFactory {

    public static FkRequest getTransactionDetails(ApiGetTransactionDetails.QueryParams queryParams,
                                                  ResponseListener<TransactionItemResponse> listener,
                                                  FkRequest.Parser<TransactionItemResponse, FkResponse> parser,
                                                  ErrorListener<FkResponse> errorListener, boolean cache, String screenName) {
        ApiGetTransactionDetails api = new ApiGetTransactionDetails();
        api.setQueryParams(queryParams.buildMap());
        // No body is passed, so every input travels as query parameters and the resource path.
        return api.makeRequest(null, listener, parser, errorListener, cache, screenName,
                ResourceUtils.getString(R.string.payments_transaction_details_url));
    }

    public static FkRequest getFeeOrTaxBreakup(String feeKey, ApiGetFeeOrTaxBreakup.QueryParams queryParams,
                                               ResponseListener<FeeOrTaxBreakupResponse> listener,
                                               FkRequest.Parser<FeeOrTaxBreakupResponse, FkResponse> parser,
                                               ErrorListener<FkResponse> errorListener, boolean cache, String screenName) {
        // feeKey goes to the constructor, apart from the query map built on the next line.
        ApiGetFeeOrTaxBreakup<FeeOrTaxBreakupResponse> api = new ApiGetFeeOrTaxBreakup<>(feeKey);
        api.setQueryParams(queryParams.buildMap());
        // The path comes from the payments_breakup_details resource, and both fee and tax breakups
        // use it.
        return api.makeRequest(null, listener, parser, errorListener, cache, screenName,
                ResourceUtils.getString(R.string.payments_breakup_details));
    }
}
