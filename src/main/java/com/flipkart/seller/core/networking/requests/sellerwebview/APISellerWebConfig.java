/*
 * Builds a GET request for the seller web view config, whose URL is the resource base followed by
 * a DCS id chosen in the constructor. The request is sent with normal priority, session headers
 * and a JSON content type. Success bodies are typed as SellerWebConfigResponse and errors as
 * FkResponse.
 */
package com.flipkart.seller.core.networking.requests.sellerwebview;

import com.android.volley.Request;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.SellerWebConfigResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

public class APISellerWebConfig extends BaseRequest<SellerWebConfigResponse,FkResponse>{

    public APISellerWebConfig(String dcsId) {
        // A null id or the literal text "null" both become "-1", so the URL ends in "-1". Any
        // other value, including an empty string, is appended unchanged, for example "42" gives
        // the base followed by "42".
        super(ResourceUtils.getString(R.string.url_seller_webview_config) + (dcsId == null || "null".equals(dcsId) ? "-1":dcsId) );
    }

    @Override
    public FkRequest makeRequest(Object params,ResponseListener<SellerWebConfigResponse> listener,
                                 FkRequest.Parser<SellerWebConfigResponse,FkResponse> parser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, final String screenName, String requestIdentifier) {

        FkRequestBuilder builder = new FkRequestBuilder();
        // The params argument is unused, so the request has no body and no query parameters.
        builder.setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
               .setPriority(Request.Priority.NORMAL)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);

        return builder.buildRequest(listener, parser, errorListener,pullFromCacheIfNeeded,screenName,requestIdentifier);
    }

}
