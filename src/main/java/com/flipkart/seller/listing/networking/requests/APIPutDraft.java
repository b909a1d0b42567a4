/*
 * Builds a PUT to the create-draft URL whose body is a PutDraftRequestModel holding a vertical and
 * a brand. Callers store the model with setDraftRequest, and makeRequest serialises it with
 * JsonHelper on each call. The request carries session headers and a JSON content type. Success
 * parses to ProductSummaryResponse and errors to FkResponse.
 */
package com.flipkart.seller.listing.networking.requests;

import com.android.volley.Request;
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
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.ProductSummaryResponse;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * FkRequest Class for Creating a Listing Draft
 * </p>
 *
 */
public class APIPutDraft extends BaseRequest<ProductSummaryResponse, FkResponse> {
    /**
     * The model sent as the body. It is unset until setDraftRequest is called, and the makeRequest
     * payload argument does not replace it.
     */
    private PutDraftRequestModel draftRequest;

    public APIPutDraft() {
        // The draft-creation URL is resolved from resources at construction.
        super(ResourceUtils.getString(R.string.create_listings_draft_url));
    }

    @Override
    public FkRequest makeRequest(Object payload,
                                 ResponseListener<ProductSummaryResponse> listener,
                                 FkRequest.Parser<ProductSummaryResponse, FkResponse> responseParser,
                                 ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded,
                                 String screenName, String requestIdentifier) {

        FkRequestBuilder fkRequestBuilder = new FkRequestBuilder();
        // This is the only request in this group sent with PUT and a JSON body. The model is
        // serialised here, so changes made to it after setDraftRequest but before makeRequest are
        // included.
        fkRequestBuilder.setBaseUrl(getUrl())
                .setMethod(Request.Method.PUT)
                .setContentType(ContentType.APPLICATION_JSON)
                .addHeaders(Headers.SESSION_HEADERS)
                .setJsonObject(JsonHelper.getInstance().toJson(draftRequest));
        return fkRequestBuilder.buildRequest(listener, responseParser, errorListener,
                pullFromCacheIfNeeded, screenName, requestIdentifier);
    }

    /**
     * Stores the reference, not a copy of the model.
     */
    public void setDraftRequest(PutDraftRequestModel draftRequest) {
        this.draftRequest = draftRequest;
    }

    /**
     * Two-field request model; it implements Serializable so it can be stored through Java
     * serialisation.
     */
    public static class PutDraftRequestModel implements Serializable{
        @SerializedName("vertical")
        private String vertical;

        /**
         * JSON key "brand", fixed the same way as vertical.
         */
        @SerializedName("brand")
        private String brand;

        /**
         * Lets callers create an empty model and fill it with setBrand and setVertical.
         */
        public PutDraftRequestModel() {
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setVertical(String vertical) {
            this.vertical = vertical;
        }

        /**
         * Sets both fields in one step. For example, new PutDraftRequestModel("shoe", "X")
         * produces a body whose vertical key is "shoe" and whose brand key is "X".
         */
        public PutDraftRequestModel(String vertical, String brand) {
            this.vertical = vertical;
            this.brand = brand;
        }
    }
}
