/*
 * Builds a POST to the dashboard session endpoint, taken from a string resource, whose JSON body
 * carries an array of cookies, and expects a DashboardSessionResponse. makeRequest first sets the
 * URL, method, normal priority, session headers and JSON content type. It then picks the body from
 * its first argument and builds the request with the listeners and cache flag it was given. The
 * request is marked as a read request even though it uses POST.
 */
package com.flipkart.seller.networking.requests.support;

import com.android.volley.Request;
import com.flipkart.seller.R;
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
import com.flipkart.seller.networking.responses.support.DashboardSessionResponse;

public class ApiGetSupportSessionRequest extends BaseRequest<DashboardSessionResponse,FkResponse>{
    public ApiGetSupportSessionRequest() {super(ResourceUtils.getString(R.string.url_dashboard_session));}
    @Override public FkRequest makeRequest(Object o, ResponseListener<DashboardSessionResponse> responseListener, FkRequest.Parser<DashboardSessionResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {
        final FkRequestBuilder builder = new FkRequestBuilder();
        builder.setBaseUrl(getUrl())
                    .setMethod(Request.Method.POST)
                    .setIsReadRequest(true)
                    .setPriority(Request.Priority.NORMAL)
                    .addHeaders(Headers.SESSION_HEADERS)
                    .setContentType(ContentType.APPLICATION_JSON);
        // A String[] argument becomes the cookies array. Null or any other type falls back to a
        // wrapper with null cookies, so a body is still attached either way. For example,
        // {"a=1","b=2"} is sent as the cookies array ["a=1","b=2"].
        if (o!= null && o instanceof String[]){
            builder.setJsonObject(JsonHelper.getInstance().toJson(new SupportSessionClass((String[])o)));
        }else{
            builder.setJsonObject(JsonHelper.getInstance().toJson(new SupportSessionClass(null)));
        }
        return builder.buildRequest(responseListener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);

    }

    private class SupportSessionClass {
        String[] cookies;

        public SupportSessionClass(String[] cookies){
            this.cookies = cookies;
        }
    }
}
