/*
 * Builds a POST request that sends the option chosen for a question. The nested PostAnswerRequest
 * holds the two ids and turns itself into a JSON string through JsonHelper. makeRequest casts its
 * payload to JsonBuildable and gives that string to an FkRequestBuilder, together with getUrl(),
 * the session headers and a JSON content type.
 */
package com.flipkart.seller.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.R;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.google.gson.annotations.SerializedName;

/**
 *  <p/>
 *  API to post answer to a question.
 */
public class APIPostAnswer extends BaseRequest<FkResponse, FkResponse> {

    public APIPostAnswer() {
        super(ResourceUtils.getString(R.string.url_answer_onboarding_question));
    }

    @Override
    public FkRequest makeRequest(Object o, ResponseListener<FkResponse> fkResponseListener, FkRequest.Parser<FkResponse, FkResponse> parser,
                                 ErrorListener<FkResponse> fkResponseErrorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        // The payload must be a JsonBuildable such as PostAnswerRequest. Any other type fails at
        // the cast, and null fails at the buildJSONObject call, so no request is built in either
        // case.
        return new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setJsonObject(((JsonBuildable) o).buildJSONObject())
                .setMethod(Request.Method.POST)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .buildRequest(fkResponseListener, parser, fkResponseErrorListener , pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    public static class PostAnswerRequest implements JsonBuildable {
        public PostAnswerRequest(Long questionId, Long optionId) {
            this.questionId = questionId;
            this.optionId = optionId;
        }

        @SerializedName("qn_id")
        public Long questionId;

        @SerializedName("op_id")
        public Long optionId;


        @Override
        public String buildJSONObject() {
            return JsonHelper.getInstance().toJson(this);
        }
    }
}
