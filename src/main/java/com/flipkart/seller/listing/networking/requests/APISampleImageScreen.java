/*
 * Builds a GET to the listing-images URL with session headers and a JSON content type, with no
 * body and no query parameters. The makeRequest payload argument does not feed the request.
 * Success parses to EasyListingSampleImageResponse and errors to FkResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.BaseRequest;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.EasyListingSampleImageResponse;

public class APISampleImageScreen extends BaseRequest<EasyListingSampleImageResponse, FkResponse> {

    public APISampleImageScreen() {
        // Shares this URL with the image upload and images-attributes requests; here it is called
        // with GET.
        super(ResourceUtils.getString(R.string.listing_images_url));
    }

    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<EasyListingSampleImageResponse> listener,
                                 FkRequest.Parser<EasyListingSampleImageResponse, FkResponse> responseParser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName,
                                 String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();

        // The builder receives only the URL, method, headers and content type, so every call from
        // one instance builds an identical request.
        fkRequestBuilder.setBaseUrl(getUrl())
                .setMethod(Request.Method.GET)
                .addHeaders(Headers.SESSION_HEADERS)
                .setContentType(ContentType.APPLICATION_JSON);
        return fkRequestBuilder.buildRequest(listener, responseParser, errorListener,
                pullFromCacheIfNeeded, screenName, requestIdentifier);
    }
}
