/*
 * Builds a session-authenticated GET against the approval questionnaire URL, which
 * APIPostApprovalQuestionnaire also POSTs to. Unlike its sibling requests it keeps no state. The
 * query map is derived from the payload passed to makeRequest, which must be an ImageRequestModel.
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
import com.flipkart.seller.listing.networking.responses.ApprovalQuestionnaireResponse;

public class APIGetApprovalQuestionnaire extends BaseRequest<ApprovalQuestionnaireResponse, FkResponse> {
        /**
         * Public key names for callers. makeRequest itself takes its keys only from the payload's
         * buildMap result.
         */
        public static final String QUERY_PARAM_BRAND = "brand";
    public static final  String QUERY_PARAM_VERTICAL = "vertical";

    public APIGetApprovalQuestionnaire() {
        super(ResourceUtils.getString(R.string.product_approval_questionnaire_url));
    }

    /**
     * Each call may pass a different model, so one instance can be reused with different query
     * values.
     */
    @Override
    public FkRequest makeRequest(Object payload, ResponseListener<ApprovalQuestionnaireResponse> successListener, FkRequest.Parser<ApprovalQuestionnaireResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // The cast throws ClassCastException for any other payload type, and a null payload fails
        // with NullPointerException when buildMap is called.
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.GET).
                addQueryParams(((ImageRequestModel)payload).buildMap()).
                addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON).
                        buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
