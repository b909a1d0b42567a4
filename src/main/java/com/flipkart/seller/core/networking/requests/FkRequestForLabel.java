/*
 * Builds a request whose success is judged by HTTP status alone. For a 2xx response the body is
 * ignored, and the parser gets a small made-up JSON with the status code and a success message.
 * FkRequestBuilder creates it for FK_REQUEST_FOR_LABEL.
 */
package com.flipkart.seller.core.networking.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;

import java.io.IOException;

public class FkRequestForLabel<T,Y> extends FkRequest<T,Y> {

    public FkRequestForLabel(int method, final String url, Parser<T,Y> parser, final ResponseListener<T> listener, ErrorListener errorListener, boolean pullFromCacheIfNeeded,String screenName,String requestIdentifier) {
        super(method, url, parser, listener, errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
    }
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        // Integer division maps 200–299 to 2; for example, 201 gives
        // {"code":201,"message":"success"}. A null parse result, or any other status, becomes a
        // ParseError.
        if (response.statusCode / 100 == 2) {
            String data = "{" +
                    "\"code\":" +
                    response.statusCode+
                    ",\"message\":\"success\""+
                    "}";
            final T parsedObject = getParser().parseResponse(data);
            if (parsedObject != null)
                return Response.success(parsedObject, HttpHeaderParser.parseCacheHeaders(response));
            else
                return Response.error(new ParseError(new IOException("Unable to parse response: " + data)));

        }
        return Response.error(new ParseError(response));
    }
}
