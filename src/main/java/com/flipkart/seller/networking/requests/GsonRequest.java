/*
 * A Volley request that decodes the response body into an instance of a given class with Gson. The
 * constructor maps MethodType to a Volley method and stores the target class, headers and
 * listener. parseNetworkResponse turns the bytes into a string using the charset from the response
 * headers, decodes it with this request's Gson, and attaches cache headers. deliverResponse then
 * passes the object to the listener.
 */
package com.flipkart.seller.networking.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Generic type Request for google Gson.
 */
public class GsonRequest<T> extends Request<T> {
    private final Gson gson = new Gson();
    /**
     * getVal returns Method.POST for POST; GET falls out of the switch to Method.GET.
     */
    public enum MethodType {
        GET, POST;
        public int getVal(){
            switch(this) {
                case POST:
                    return Method.POST;
                case GET:
                // do nothing
            }
            return Method.GET;
        }
    }

    private final Class<T> clazz;
    private final Map<String, String> headers;
    private final Response.Listener<T> listener;


    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,MethodType requestType) {
        super(requestType.getVal(), url, errorListener);
        this.clazz = clazz;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null headers map falls back to Volley's default headers instead of returning null.
        return headers != null ? headers : super.getHeaders();
    }
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            return Response.success(gson.fromJson(json, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
