/*
 * Builds the registration POST whose JSON body and checksum header both come from a RegisterParams
 * created inside each makeRequest call, so the caller's params argument is unused. getParser
 * supplies a parser that callers can pass into makeRequest to map success and error bodies through
 * GsonParser. The request goes out with session headers, a JSON content type and immediate
 * priority.
 */
package com.flipkart.seller.core.networking.requests.register;

import com.android.volley.Request;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.RegisterResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APIPostRegister extends BaseRequest<RegisterResponse,FkResponse> {

    /**
     * Name of the header that carries the checksum computed over the same JSON sent as the body.
     */
    private static final String HEADER_CHECKSUM = "X_CHECKSUM";
    private static final String TAG = "APIPostRegister";

    public APIPostRegister() { super(ResourceUtils.getString(R.string.register_url));}

    /**
     * Returns a raw Parser that deserializes success bodies as RegisterResponse and error bodies
     * as FkResponse through GsonParser.
     */
    public static FkRequest.Parser getParser() {
        // Each call returns a new stateless anonymous instance. The return type is raw, so callers
        // get no compile-time type check when passing it on.
        return new FkRequest.Parser<RegisterResponse, FkResponse>() {

            @Override
            public RegisterResponse parseResponse(String response) {
                return GsonParser.fromJson(response, RegisterResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String response) {
                return GsonParser.fromJson(response, FkResponse.class);
            }
        };
    }

    @Override
    public FkRequest makeRequest(Object params,ResponseListener<RegisterResponse> listener,
                                 FkRequest.Parser<RegisterResponse,FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, final String screenName, String requestIdentifier) {

        // One instance feeds both the body and the checksum, so both use the same timestamp. Two
        // instances created a second apart would give a checksum that does not match the body.
        RegisterParams registerParams = new RegisterParams();

        // setJsonObject and addHeader each call buildJSONObject on the same instance, so the
        // checksum is computed over the same serialized text as the body.
        FkRequestBuilder builder = new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(Request.Method.POST)
                .setJsonObject(registerParams.buildJSONObject())
                .addHeader(HEADER_CHECKSUM, registerParams.generateChecksum())
               .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON)
                .setPriority(Request.Priority.IMMEDIATE);

        return builder.buildRequest(listener, parser, errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
}
