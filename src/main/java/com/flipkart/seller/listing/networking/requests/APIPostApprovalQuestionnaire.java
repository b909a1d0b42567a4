/*
 * Sends a session-authenticated JSON POST to the approval questionnaire URL, the same one
 * APIGetApprovalQuestionnaire reads with GET. The body is built from the payload, which must be an
 * ImagesPostModel. Failures come back as ApprovalFormPostErrorResponse rather than plain
 * FkResponse, so the parser and error listener must be typed for it.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ApprovalFormPOSTSuccessResponse;
import com.flipkart.seller.listing.networking.responses.ApprovalFormPostErrorResponse;

public class APIPostApprovalQuestionnaire extends BaseRequest<ApprovalFormPOSTSuccessResponse, ApprovalFormPostErrorResponse> {

    public APIPostApprovalQuestionnaire() {
        super(ResourceUtils.getString(R.string.product_approval_questionnaire_url));
    }



    /**
     * Keeps no fields; everything, including the body, comes from the arguments of this call.
     */
    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ApprovalFormPOSTSuccessResponse> successListener,
                                 FkRequest.Parser<ApprovalFormPOSTSuccessResponse, ApprovalFormPostErrorResponse> parser,
                                 ErrorListener<ApprovalFormPostErrorResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // buildJSONObject runs at call time. A payload of another type throws ClassCastException
        // here, and a null payload throws NullPointerException.
        return fkRequestBuilder.setBaseUrl(getUrl()).
                setMethod(Request.Method.POST).
                setJsonObject(((ImagesPostModel) payload).buildJSONObject()).
                addHeaders(Headers.SESSION_HEADERS).
                setContentType(ContentType.APPLICATION_JSON).
                buildRequest(successListener, parser, errorListener, pullFromCacheIfNeeded, screenName, requestIdentifier);


    }


}
