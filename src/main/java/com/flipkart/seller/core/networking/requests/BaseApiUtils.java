/*
 * Static factory methods, each of which creates one request object, configures it from its
 * arguments and returns the FkRequest built by that object's makeRequest. The URL constants are
 * read from string resources when the class is first initialized. Most methods pass one of these
 * constants as the last makeRequest argument, the request identifier, while the caller's tag fills
 * the screen-name slot. The methods differ in what they send as data: getWebSession and
 * sendGcmDeviceRegistrationInfo pass the caller's object, postMultipartUpload carries its body in
 * the entity, and the rest pass null.
 */
package com.flipkart.seller.core.networking.requests;

import com.android.internal.http.multipart.MultipartEntity;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.dynamicforms.APIPostMultipartUpload;
import com.flipkart.seller.core.networking.requests.generic.GenericRequest;
import com.flipkart.seller.core.networking.requests.polos.APIDCSRequest;
import com.flipkart.seller.core.networking.requests.push.APiDeviceGcmRegistration;
import com.flipkart.seller.core.networking.requests.register.APIPostRegister;
import com.flipkart.seller.core.networking.requests.sellerwebview.APISellerWebConfig;
import com.flipkart.seller.core.networking.requests.websession.ApiGetSupportSessionRequest;
import com.flipkart.seller.core.networking.requests.websession.WebSessionClass;
import com.flipkart.seller.core.networking.responses.DeviceGcmRegistrationResponse;
import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.networking.responses.FileUploadErrorResponse;
import com.flipkart.seller.core.networking.responses.FileUploadResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.RegisterResponse;
import com.flipkart.seller.core.networking.responses.SellerWebConfigResponse;
import com.flipkart.seller.core.networking.responses.WebSessionResponse;
import com.flipkart.seller.core.utils.ResourceUtils;

import java.util.Map;

public class BaseApiUtils {
    /**
     * Public static fields resolved once at class initialization; each factory method below passes
     * one of them to makeRequest as the request identifier.
     */
    public static String REGISTER_MAPI = ResourceUtils.getString(R.string.register_url);
    public static String DYNAMIC_FORM_MULTIPART_UPLOAD = ResourceUtils.getString(R.string.dynamic_form_upload);
    public static String GCM_DEVICE_REGISTRATION = ResourceUtils.getString(R.string.device_register_url);
    public static String DASHBOARD_SESSION = ResourceUtils.getString(R.string.url_dashboard_session);
    public static String DCS_CONFIG = ResourceUtils.getString(R.string.url_dcs_config);
    public static String SELLER_WEB_CONFIG = ResourceUtils.getString(R.string.url_seller_webview_config);

    /**
     * Sends no data and builds an APIDCSRequest identified by DCS_CONFIG; the caching flag and tag
     * pass through unchanged.
     */
    public static FkRequest getDCSState(ResponseListener<FeaturesResponse> featuresResponseResponseListener, FkRequest.Parser<FeaturesResponse,FkResponse> featuresResponseParser,
                                        ErrorListener<FkResponse> fkResponseErrorListener, boolean pullFromCacheIfNeeded, String tag) {
        APIDCSRequest apidcsRequest = new APIDCSRequest();
        return apidcsRequest.makeRequest(null, featuresResponseResponseListener, featuresResponseParser, fkResponseErrorListener, pullFromCacheIfNeeded, tag, DCS_CONFIG);
    }

    /**
     * The caller's url serves twice: as the request object's path and as its request identifier.
     * params and jsonString are applied only when non-null, so a null argument leaves that part of
     * the request object untouched, while requestType and contentType are always set.
     */
    public static FkRequest getGenericResponse(String url, Map<String, String> params, String jsonString, int requestType, ContentType contentType,
                                               ResponseListener<String> responseListener, FkRequest.Parser<String,FkResponse> responseParser,
                                               ErrorListener<FkResponse> errorListener, boolean pullFromCacheIfNeeded, String tag) {
        GenericRequest genericRequest = new GenericRequest(url);
        if (params != null)
            genericRequest.setParams(params);
        if (jsonString != null)
            genericRequest.setJsonObject(jsonString);
        genericRequest.setRequestType(requestType);
        genericRequest.setContentType(contentType);
        return genericRequest.makeRequest(null, responseListener, responseParser, errorListener, pullFromCacheIfNeeded, tag, url);
    }

    /**
     * The key goes into the request object. pullFromCacheIfNeeded is passed on to makeRequest.
     */
    public static FkRequest getSellerWebConfig(String key, ResponseListener<SellerWebConfigResponse> responseListener,
                              FkRequest.Parser<SellerWebConfigResponse, FkResponse> parser,
                                               ErrorListener<FkResponse> errorListener,
                                               boolean pullFromCacheIfNeeded,
                                               String tag
    ) {
       // Identified by SELLER_WEB_CONFIG regardless of the key.
       APISellerWebConfig webConfig = new APISellerWebConfig(key);
       return webConfig.makeRequest(null, responseListener, parser, errorListener, pullFromCacheIfNeeded, tag,
               SELLER_WEB_CONFIG);
    }

    /**
     * The sub URI configures the request object. The data object is handed to makeRequest as
     * the request data. pullFromCacheIfNeeded is again passed on.
     */
    public static FkRequest getWebSession(String subUri, WebSessionClass data, ResponseListener<WebSessionResponse> responseResponseListener,
                                          FkRequest.Parser<WebSessionResponse, FkResponse> fkResponseParser
            , ErrorListener<FkResponse> fkResponseErrorListener, boolean pullFromCacheIfNeeded, String tag) {
        // Identified by DASHBOARD_SESSION whatever the sub URI is, so different sub URIs share one
        // identifier.
        ApiGetSupportSessionRequest apiGetSupportSessionRequest = new ApiGetSupportSessionRequest(subUri);
        return apiGetSupportSessionRequest.makeRequest(data, responseResponseListener, fkResponseParser, fkResponseErrorListener,
                pullFromCacheIfNeeded, tag, DASHBOARD_SESSION);
    }

    /**
     * The body comes from the entity, not from the data argument, which is null. pullFromCacheIfNeeded is
     * always false here.
     */
    public static FkRequest postMultipartUpload( MultipartEntity entity, ResponseListener<FileUploadResponse> listener,
                                                FkRequest.Parser<FileUploadResponse, FileUploadErrorResponse> parser, ErrorListener<FileUploadErrorResponse> errorListener,
                                                String tag) {
        // Unlike the other methods, the parser and error listener here use FileUploadErrorResponse
        // as the error type, not FkResponse.
        APIPostMultipartUpload apiPostMultipartUpload = new APIPostMultipartUpload(entity);
        return apiPostMultipartUpload.makeRequest(null, listener, parser, errorListener, false, tag, DYNAMIC_FORM_MULTIPART_UPLOAD);
    }

    /**
     * Sends no data, and pullFromCacheIfNeeded is always false.
     */
    public static FkRequest registerMAPI(ResponseListener<RegisterResponse> listener,
                                         FkRequest.Parser<RegisterResponse, FkResponse> parser,
                                         ErrorListener<FkResponse> errorListener,
                                         String tag) {
        // Identified by REGISTER_MAPI.
        APIPostRegister apiPostRegister = new APIPostRegister();
        return apiPostRegister.makeRequest(null, listener, parser, errorListener, false, tag, REGISTER_MAPI);
    }

    /**
     * The data is passed as the request data, and pullFromCacheIfNeeded is passed on.
     */
    public static FkRequest sendGcmDeviceRegistrationInfo(JsonBuildable data, ResponseListener<DeviceGcmRegistrationResponse> RegistrationResponseResponseListener, FkRequest.Parser<DeviceGcmRegistrationResponse, FkResponse> fkResponseParser, ErrorListener<FkResponse> fkResponseErrorListener, boolean pullFromCacheIfNeeded, String tag) {
        // Identified by GCM_DEVICE_REGISTRATION.
        APiDeviceGcmRegistration apiDeviceGcmRegistration = new APiDeviceGcmRegistration();
        return apiDeviceGcmRegistration.makeRequest(data, RegistrationResponseResponseListener, fkResponseParser, fkResponseErrorListener, pullFromCacheIfNeeded, tag, GCM_DEVICE_REGISTRATION);
    }
}
