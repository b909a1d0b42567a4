/*
 * Builds a request to a caller-given URL whose method, query parameters, JSON body and content
 * type are set through setters before makeRequest copies them into an FkRequestBuilder. Success
 * bodies are typed as String and errors as FkResponse. Every setter is optional. An unset object
 * field reaches the builder as null, and an unset requestType reaches it as 0.
 */
package com.flipkart.seller.core.networking.requests.generic;

import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;

import java.util.Map;

public class GenericRequest extends BaseRequest<String,FkResponse> {

    private ContentType contentType;
    private Map<String, String> params;
    private String jsonObject;
    /**
     * Volley method constant handed to setMethod. If setRequestType is never called it stays 0,
     * which is Request.Method.GET in Volley.
     */
    private int requestType;

    public GenericRequest(String url) {
        super(url);
        
    }
    
    
    


    @Override
    public FkRequest makeRequest(Object params, ResponseListener<String> listener,
                                 FkRequest.Parser<String,FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                 boolean pullFromCacheIfNeeded, String screenName, String requestIdentifier) {

        // The params argument of makeRequest is ignored; query parameters come only from the map
        // stored by setParams.
        FkRequestBuilder builder = new FkRequestBuilder()
                .setBaseUrl(getUrl())
                .setMethod(requestType)
                .addQueryParams(this.params)
                .setJsonObject(jsonObject)
                .addHeaders(Headers.SESSION_HEADERS)
        		.setContentType(contentType);

        return builder.buildRequest(listener, parser, errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }

    public void setContentType(ContentType contentType) {
    	this.contentType = contentType;
    }
    
    public void setJsonObject(String jsonObject) {
    	this.jsonObject = jsonObject;
    }
    
    /**
     * The map is kept by reference, not copied, so changes the caller makes to it before
     * makeRequest run are seen by the builder.
     */
    public void setParams( final Map<String, String> params){
        this.params = params;
    }
    
    
    public void setRequestType(int requestType) {
		this.requestType = requestType;	
	}
}
