/*
 * Builds a session-authenticated GET request for fee or tax breakup details. The constructor takes
 * the base URL from a string resource and appends a suffix the caller passes in. makeRequest never
 * reads its body argument, so query values reach the request only through the map set with
 * setQueryParams. The nested QueryParams holds query values that can travel between components as
 * a Parcelable, and buildMap turns them into a fresh map.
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

import java.util.Map;

import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
public class ApiGetFeeOrTaxBreakup<T> extends BaseRequest<T, FkResponse> {
    /**
     * Must be set with the generated setter before makeRequest runs; if it is never set, null is
     * passed straight to addQueryParams.
     */
    private Map<String, String> queryParams;

    public ApiGetFeeOrTaxBreakup(String queryUrlToAppend) {
        super(ResourceUtils.getString(R.string.payments_breakup_details));
        // The suffix is fixed when the object is built, so a request with a different suffix needs
        // a new instance.
        this.appendUrl(queryUrlToAppend);
    }

    @Override
    public FkRequest makeRequest(Object body, ResponseListener<T> responseListener,
                                 FkRequest.Parser<T, FkResponse> parser, ErrorListener<FkResponse> errorListener,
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
         * Starts as an empty HashMap in both constructors and can only become null through the
         * generated setter.
         */
        private Map<String, String> staticQueryParams;

        public QueryParams() {
            this.staticQueryParams = new java.util.HashMap<>();
        }

        @Override
        public Map<String, String> buildMap() {
            // Copying into a new map keeps callers who edit the result from changing
            // staticQueryParams. A null field yields an empty map instead of an exception.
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
            // The map is the only field written, so the Parcel constructor reads back exactly this
            // one value.
            parcel.writeMap(this.staticQueryParams);
        }

        public QueryParams(Parcel in) {
            staticQueryParams = new java.util.HashMap<>();
            // Reading into a freshly created HashMap leaves the field non-null after unparcelling,
            // matching the no-argument constructor.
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
