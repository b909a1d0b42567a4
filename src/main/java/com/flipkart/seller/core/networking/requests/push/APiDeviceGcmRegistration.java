/*
 * Builds a POST to the device registration URL from a string resource, with a JSON body produced
 * by the caller's params object. It uses token headers rather than the session headers used
 * elsewhere. Success bodies are typed as DeviceGcmRegistrationResponse and errors as FkResponse.
 */
package com.flipkart.seller.core.networking.requests.push;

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
import com.flipkart.seller.core.networking.responses.DeviceGcmRegistrationResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APiDeviceGcmRegistration extends BaseRequest<DeviceGcmRegistrationResponse, FkResponse> {


    public APiDeviceGcmRegistration() {
        super(ResourceUtils.getString(R.string.device_register_url));
    }

    @Override
    public FkRequest makeRequest(Object params, ResponseListener<DeviceGcmRegistrationResponse> listener,
                                 FkRequest.Parser<DeviceGcmRegistrationResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, final String screenName, String requestIdentifier) {

        // params must implement JsonBuildable. A null params throws NullPointerException and any
        // other type throws ClassCastException, both before any request is built.
        FkRequestBuilder builder = new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST).setJsonObject(((JsonBuildable) params).buildJSONObject())
                .addHeaders(Headers.TOKEN_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);

        return builder.buildRequest(listener,parser,errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
