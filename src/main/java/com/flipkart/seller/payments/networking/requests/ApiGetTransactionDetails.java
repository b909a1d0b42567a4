/*
 * Builds a session-authenticated GET request that the caller's parser turns into a
 * TransactionItemResponse for a single transaction. The URL comes only from a string resource,
 * with no suffix appended. makeRequest ignores its body argument, and its query string comes only
 * from the map set with setQueryParams. The nested QueryParams keeps a map of query values that
 * can be passed in a Parcel and copied out through buildMap.
 */
package com.flipkart.seller.payments.networking.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.FormBody;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.payments.R;
import com.flipkart.seller.payments.networking.responses.transactions.TransactionItemResponse;

import java.util.Map;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ApiGetTransactionDetails extends BaseRequest<TransactionItemResponse, FkResponse> {
    /**
     * Null until the generated setter is called; makeRequest passes whatever is here to
     * addQueryParams without a check.
     */
    private Map<String, String> queryParams;

    public ApiGetTransactionDetails() {
        // Every instance targets the same resource URL, so the query map is the only thing that
        // tells one transaction apart from another.
        super(ResourceUtils.getString(R.string.payments_transaction_details_url));
    }

    @Override
    public FkRequest makeRequest(Object body, ResponseListener<TransactionItemResponse> responseListener,
                                 FkRequest.Parser<TransactionItemResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        return new FkRequestBuilder().setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .addQueryParams(this.queryParams)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(responseListener, parser, errorListener,
                        pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    @Setter
    @ToString
    public static class QueryParams implements FormBody, Parcelable {
        /**
         * Both constructors create an empty map, so it can only be null if
         * setStaticQueryParams(null) is called.
         */
        private Map<String, String> staticQueryParams;

        public QueryParams() {
            this.staticQueryParams = new java.util.HashMap<>();
        }

        @Override
        public Map<String, String> buildMap() {
            // Returns a new copy on every call, so the query map cannot be changed through the
            // returned map. Given a null field, it returns an empty map.
            Map<String, String> map = new java.util.HashMap<>();
            if (staticQueryParams != null) {
                map.putAll(this.staticQueryParams);
            }
            return map;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes a single map, which must match the single readMap in the Parcel constructor.
            parcel.writeMap(this.staticQueryParams);
        }

        public QueryParams(Parcel in) {
            staticQueryParams = new java.util.HashMap<>();
            // Fills a new HashMap, so an unparcelled instance always starts with a non-null map.
            in.readMap(staticQueryParams, Map.class.getClassLoader());
        }

        public static final Creator<QueryParams> CREATOR = new Creator<QueryParams>() {
            @Override
            public QueryParams createFromParcel(Parcel in) {
                return new QueryParams(in);
            }

            @Override
            public QueryParams[] newArray(int size) {
                return new QueryParams[size];
            }
        };
    }
}
