/*
 * Each static factory creates one request object, fills it from a model, and returns what
 * makeRequest gives for the caller's listener, parser, error listener and tag. The endpoint string
 * for each call is read from resources. Models supply query parameters through buildMap, a JSON
 * body through buildJSONObject, or both. The four image calls share the listing_images_url
 * endpoint and differ in request class, body and parser types. The upload and delete calls pass
 * false for caching, while the other factories pass on the caller's flag.
 */
package com.flipkart.seller.listing.api;

import com.android.internal.http.multipart.MultipartEntity;
import com.flipkart.seller.core.interfaces.ImageRequestModel;
import com.flipkart.seller.core.interfaces.ImagesPostModel;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FileUploadErrorResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.models.EasyListingProductSearchState;
import com.flipkart.seller.listing.models.ListOfProductsInAVerticalStateModel;
import com.flipkart.seller.listing.models.ProductVariantState;
import com.flipkart.seller.listing.models.summary.section.images.DeleteImageModel;
import com.flipkart.seller.listing.networking.requests.APIDeleteProductImage;
import com.flipkart.seller.listing.networking.requests.APIGetListOfProductsInAVertical;
import com.flipkart.seller.listing.networking.requests.APIListingImageScreen;
import com.flipkart.seller.listing.networking.requests.APIPostProductImagesAttributes;
import com.flipkart.seller.listing.networking.requests.APIPutListingImageUpload;
import com.flipkart.seller.listing.networking.requests.ApiGetProductVariants;
import com.flipkart.seller.listing.networking.requests.create.APIGetVerticalSearch;
import com.flipkart.seller.listing.networking.responses.EasyListingImagesResponse;
import com.flipkart.seller.listing.networking.responses.ListOfProductsInAVerticalResponse;
import com.flipkart.seller.listing.networking.responses.ListingImageUploadResponse;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataErrorResponse;
import com.flipkart.seller.listing.networking.responses.ProductImagesAttributesPOSTDataResponse;
import com.flipkart.seller.listing.networking.responses.ProductVariantsResponse;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse;

/**
 * Builds the listing-creation requests (images section, category search, products of a vertical,
 * variants) from their request models, as BaseApiUtils does for core. The endpoint path is each
 * request's identifier.
 */
public class ImageApiRequests {

    public static FkRequest getListingImageDetails(ImageRequestModel model, ResponseListener<EasyListingImagesResponse> listener,
                                                   FkRequest.Parser<EasyListingImagesResponse, FkResponse> parser,
                                                   ErrorListener<FkResponse> errorListener, boolean cache, String tag) {
        APIListingImageScreen request = new APIListingImageScreen();
        // The model's map is the only input here; no body is set.
        request.setQueryParams(model.buildMap());
        return request.makeRequest(null, listener, parser, errorListener, cache, tag, ResourceUtils.getString(R.string.listing_images_url));
    }

    /**
     * The entity carries the image; the model gives the query (draft, listing or product id).
     */
    public static FkRequest postListingImageUpload(ImageRequestModel model, MultipartEntity entity, ResponseListener<ListingImageUploadResponse> listener,
                                                   FkRequest.Parser<ListingImageUploadResponse, FileUploadErrorResponse> parser,
                                                   ErrorListener<FileUploadErrorResponse> errorListener, String tag) {
        // Errors are parsed as FileUploadErrorResponse rather than FkResponse, so this call needs
        // its own kind of error listener.
        APIPutListingImageUpload request = new APIPutListingImageUpload();
        request.setQueryParams(model.buildMap());
        // The query and the multipart entity go on the same request, and caching is fixed to false
        // whatever the caller wants.
        request.setMultipartEntity(entity);
        return request.makeRequest(null, listener, parser, errorListener, false, tag, ResourceUtils.getString(R.string.listing_images_url));
    }

    public static FkRequest postProductImagesAttributes(ImageRequestModel model, ImagesPostModel body, ResponseListener<ProductImagesAttributesPOSTDataResponse> listener,
                                                        FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, ProductImagesAttributesPOSTDataErrorResponse> parser,
                                                        ErrorListener<ProductImagesAttributesPOSTDataErrorResponse> errorListener, boolean cache, String tag) {
        APIPostProductImagesAttributes request = new APIPostProductImagesAttributes();
        request.setQueryParams(model.buildMap());
        // Sends the model's query and the body's JSON together; errors are parsed into
        // ProductImagesAttributesPOSTDataErrorResponse.
        request.setPayload(body.buildJSONObject());
        return request.makeRequest(null, listener, parser, errorListener, cache, tag, ResourceUtils.getString(R.string.listing_images_url));
    }

    public static FkRequest deleteProductImage(ImageRequestModel model, DeleteImageModel body, ResponseListener<ProductImagesAttributesPOSTDataResponse> listener,
                                               FkRequest.Parser<ProductImagesAttributesPOSTDataResponse, FkResponse> parser,
                                               ErrorListener<FkResponse> errorListener, String tag) {
        // Returns the same response type as the attributes post, so both calls can share one
        // response listener type.
        APIDeleteProductImage request = new APIDeleteProductImage();
        request.setQueryParams(model.buildMap());
        request.setPayload(body.buildJSONObject());
        // Caching is fixed to false, as for the upload.
        return request.makeRequest(null, listener, parser, errorListener, false, tag, ResourceUtils.getString(R.string.listing_images_url));
    }

    public static FkRequest getEasyListingSearch(EasyListingProductSearchState.SearchStatePOJO body, ResponseListener<VerticalSearchResponse> listener,
                                                 FkRequest.Parser<VerticalSearchResponse, FkResponse> parser,
                                                 ErrorListener<FkResponse> errorListener, boolean cache, String tag) {
        APIGetVerticalSearch request = new APIGetVerticalSearch();
        // Search sends no query map; the whole search state goes as one JSON object through
        // setPOJO.
        request.setPOJO(body.buildJSONObject());
        return request.makeRequest(null, listener, parser, errorListener, cache, tag, ResourceUtils.getString(R.string.listing_vertical_search));
    }

    public static FkRequest getListOfProductsInAVertical(String vertical, ListOfProductsInAVerticalStateModel state,
                                                         ResponseListener<ListOfProductsInAVerticalResponse> listener,
                                                         FkRequest.Parser<ListOfProductsInAVerticalResponse, FkResponse> parser,
                                                         ErrorListener<FkResponse> errorListener, boolean cache, String tag) {
        // The vertical goes to the request's constructor, and the rest of the state comes from the
        // model as query parameters.
        APIGetListOfProductsInAVertical request = new APIGetListOfProductsInAVertical(vertical);
        request.setQueryParams(state.buildMap());
        return request.makeRequest(null, listener, parser, errorListener, cache, tag, ResourceUtils.getString(R.string.get_list_of_products_in_vertical));
    }

    public static FkRequest getProductVariants(ProductVariantState state, ResponseListener<ProductVariantsResponse> listener,
                                               FkRequest.Parser<ProductVariantsResponse, FkResponse> parser,
                                               ErrorListener<FkResponse> errorListener, boolean cache, String tag) {
        ApiGetProductVariants request = new ApiGetProductVariants();
        // Variant lookup sends only query parameters, to its own endpoint string.
        request.setQueryParams(state.buildMap());
        return request.makeRequest(null, listener, parser, errorListener, cache, tag, ResourceUtils.getString(R.string.product_variants_url));
    }
}
