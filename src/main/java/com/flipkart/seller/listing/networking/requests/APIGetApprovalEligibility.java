/*
 * Builds a session-authenticated GET whose query string comes from an ImageRequestModel held in a
 * field. setQueryParam must run before makeRequest, which calls buildMap on that model and passes
 * the resulting map to the builder. The reply is parsed as ApprovalSellerEligibilityResponse, with
 * FkResponse for errors.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ApprovalSellerEligibilityResponse;

public class APIGetApprovalEligibility extends BaseRequest<ApprovalSellerEligibilityResponse, FkResponse> {
    /**
     * Has no default. If setQueryParam was never called or was given null, makeRequest throws
     * NullPointerException when it calls buildMap.
     */
    private ImageRequestModel queryParam;

    public APIGetApprovalEligibility() {
        super(ResourceUtils.getString(R.string.get_product_approval_eligibility_state_url));
    }

    /**
     * The payload argument is not read; the parameters come only from the queryParam field.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ApprovalSellerEligibilityResponse> successListener, FkRequest.Parser<ApprovalSellerEligibilityResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // buildMap is called here at request time, so changes made to the model after
        // setQueryParam are still picked up.
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addQueryParams(queryParam.buildMap()).
                addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON).
                        buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public void setQueryParam(ImageRequestModel queryParam) {
        this.queryParam = queryParam;
    }
}
