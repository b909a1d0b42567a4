/*
 * Builds a POST to the dashboard session URL from a string resource, with the caller's path
 * appended, sending a JSON body produced by the params object. Success bodies are typed as
 * WebSessionResponse and errors as FkResponse.
 */
package com.flipkart.seller.core.networking.requests.websession;

import com.android.volley.Request;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.WebSessionResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class ApiGetSupportSessionRequest extends BaseRequest<WebSessionResponse,FkResponse> {


    public ApiGetSupportSessionRequest(String url) {
        // Plain string concatenation with no separator added, so a null url appends the text
        // "null".
        super( ResourceUtils.getString(R.string.url_dashboard_session) + url);
    }

    @Override
    public FkRequest makeRequest(Object params, ResponseListener<WebSessionResponse> listener,
                                 FkRequest.Parser<WebSessionResponse,FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, final String screenName, String requestIdentifier) {

        FkRequestBuilder builder = new FkRequestBuilder();
        // The request is sent as POST but flagged with setIsReadRequest(true). params must
        // implement JsonBuildable, for example a WebSessionClass. Null throws NullPointerException
        // and any other type throws ClassCastException.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
               .setIsReadRequest(true)
               .setPriority(Request.Priority.NORMAL)
                .addHeaders(Headers.SESSION_HEADERS)
                .setJsonObject(((JsonBuildable)params).buildJSONObject())
                .setContentType(ContentType.APPLICATION_JSON);

        return builder.buildRequest(listener, parser, errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }

}
