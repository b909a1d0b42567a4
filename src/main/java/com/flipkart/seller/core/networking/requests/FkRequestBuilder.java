/*
 * Collects the URL pieces, headers, body and settings of one network call through chained setters,
 * then turns them into a Volley request in buildRequest. The URL lives in one StringBuilder:
 * setBaseUrl or hardCodeUrl starts it, and setVersionActionMethod extends it. buildUrl then
 * finishes it by appending a '?', the encoded query params and the raw query parts, in that order.
 * Headers gather in one map from addHeader and from the group helpers behind addHeaders, which
 * read session, token and device values from shared managers. buildUrl appends to the stored URL
 * in place, so every setter must run before buildRequest.
 */
package com.flipkart.seller.core.networking.requests;

import android.os.Build;

import androidx.core.util.Pair;

import com.android.internal.http.multipart.MultipartEntity;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.RetryPolicyFactory;
import com.flipkart.seller.core.session.JniUtils;
import com.flipkart.seller.core.utils.AppConstants;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.flipkart.seller.core.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FkRequestBuilder {
    /**
     * Values for setRequestType; buildRequest builds FkRequestForLabel for 1, FkMultipartRequest
     * for 2, and a plain FkRequest for 0 or any other value.
     */
    public static final int FK_REQUEST                  = 0;
    public static final int FK_REQUEST_FOR_LABEL        = 1;
    public static final int MULTIPART                   = 2;
    static final String TAG = "FkRequestBuilder";
    /**
     * Maps header names to values; a later addHeader with the same key replaces the earlier value,
     * and buildRequest hands the whole map to the request.
     */
    private final Map<String, String> headers = new HashMap<String, String>();
    private Request.Priority mPriority = Request.Priority.NORMAL;
    /**
     * Starts true and turns false only through setMethod with POST, PUT or DELETE, or through
     * setIsReadRequest; buildRequest uses it to pick the default retry policy when none was set.
     */
    private boolean mIsReadRequest = true;
    private boolean mShouldSendRequestChecksumInHeader = false;
    /**
     * Null means buildRequest chooses a default from mIsReadRequest and stores it here.
     */
    private RetryPolicy mRetryPolicy = null;
    private String contentType;
    private int requestType = FK_REQUEST;
    private int mMethod;
    /**
     * Request body, which is also part of the checksum input; null means no body is set.
     */
    private String mJsonString;
    /**
     * The request id.
     */
    private int mId;
    /**
     * Boxed so that null can mean the request's own caching default is left untouched.
     */
    private Boolean enableCaching;
    /**
     * Holds the URL being assembled; it must be non-empty before buildUrl, which appends to it in
     * place.
     */
    private StringBuilder mUrlBuilder;
    /**
     * Insertion-ordered, so params appear in the URL in the order first added; re-adding a key
     * replaces its value but keeps its position.
     */
    private LinkedHashMap<String, String> mQueryParams;
    private LinkedHashMap<String, String> mPostParams;
    /**
     * Query fragments appended verbatim, without encoding, after the key-value params.
     */
    private ArrayList<String> mQueryParts ;
    private MultipartEntity multipartEntity;
    
    public FkRequestBuilder() {
        super();
        
        mUrlBuilder = new StringBuilder(256);
        mQueryParams = new LinkedHashMap<String, String>(5);
        mPostParams = new LinkedHashMap<String, String>(3);
        mQueryParts = new ArrayList<String>(3);
    }
    
    private void addCheckSumSecurityHeader() {
        // The checksum input is the finished URL, a '|' and the JSON body. With no body, Java
        // string concatenation yields the text null, so URL /p gives "/p|null".
        String combination  = mUrlBuilder.toString() + "|" + mJsonString;
        addHeader(Headers.HEADER_REQUEST_CHECKSUM, JniUtils.getChecksum(combination, DeviceUtils.getHashedDeviceId()));
    }
    
    private void addDeviceInfoHeaders() {
        addHeader(Headers.HEADER_DEVICE_ID, DeviceUtils.getHashedDeviceId());
    }
    
    private void addMarketPlaceHeaders() {
        addHeader(Headers.HEADER_MARKETPLACE_DOMAIN, SellerSessionManager.getInstance().getMarketPlaceDomain());
        addHeader(Headers.HEADER_MARKETPLACE_CONTEXT, SellerSessionManager.getInstance().getMarketPlaceContext());
    }
    
    /**
     * Requires a non-empty URL, which buildUrl guarantees. Entries whose key or value is null or
     * empty are dropped silently, and the rest are URL-encoded and joined with '&'. The trailing
     * '&' is trimmed. Example: with URL /p? and params {a: "x y", b: ""}, only a is written and
     * the URL becomes /p?a=x+y.
     */
    private void addQueryParamsToUrl()  {
        appendAmpersandIfNeeded();
        for (Map.Entry<String, String> param : mQueryParams.entrySet()) {
            if (!StringUtils.isNullOrEmpty(param.getKey()) && !StringUtils.isNullOrEmpty(param.getValue())) {
                try {
                    String key = URLEncoder.encode(param.getKey(), AppConstants.getUTF_8_displayName());
                    String value = URLEncoder.encode(param.getValue(), AppConstants.getUTF_8_displayName());
                    mUrlBuilder.append(String.format(Locale.US, "%s=%s&", key, value));
                }
                catch (UnsupportedEncodingException e) {
                    // If encoding fails, only the stack trace is printed; that param is never
                    // appended, and the URL is still built.
                    e.printStackTrace();
                }
                catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        if (mUrlBuilder.charAt(mUrlBuilder.length() - 1) == '&') {
            mUrlBuilder.deleteCharAt(mUrlBuilder.length() - 1);
        }
    }
    
    /**
     * Parts go in unchanged after the params. Continuing the example, part c=1 makes
     * appendAmpersandIfNeeded add '&' after a=x+y; then c=1& is appended and trimmed, giving
     * /p?a=x+y&c=1.
     */
    private void addQueryPartsToUrl() {
        appendAmpersandIfNeeded();
        for (String queryPart : mQueryParts) {
            mUrlBuilder.append(String.format(Locale.US, "%s&", queryPart));
        }

        if (mUrlBuilder.length() > 0 && mUrlBuilder.charAt(mUrlBuilder.length() - 1) == '&') {
            mUrlBuilder.deleteCharAt(mUrlBuilder.length() - 1);
        }
    }
    
    private void addSessionInfoHeaders() {
        addHeader(Headers.HEADER_SELLER_ID, SellerSessionManager.getInstance().getSellerId());
        addHeader(Headers.HEADER_SESSION_ID, SellerSessionManager.getInstance().getSessionDetails());
    }
    
    /**
     * Adds the token header first, then the device id, so both the TOKEN_HEADERS and
     * SESSION_HEADERS groups carry the device id.
     */
    private void addTokenInfoHeaders() {
        addHeader(Headers.HEADER_TOKEN, BasePreferenceManager.getInstance().getSecureToken());
        addDeviceInfoHeaders();
    }
    
    /**
     * Added on every addHeaders(Headers) call, whatever the group. The app version name and code
     * are fixed strings, while both OS version values come from the running device.
     */
    private void addVersionInfoHeaders() {
        addHeader(Headers.HEADER_APP_VERSION_NAME, "19.0.0");
        addHeader(Headers.HEADER_APP_VERSION_CODE, "93");
        addHeader(Headers.HEADER_APP_OS_TYPE, "ANDROID");
        addHeader(Headers.HEADER_ANDROID_VERSION, Build.VERSION.SDK_INT);
        addHeader(Headers.HEADER_ANDROID_VERSION_NAME, Build.VERSION.RELEASE);
    }
    
    /**
     * Adds a separator only when the URL doesn't already end in '?' or '&' and at least one param
     * or part will follow. So a base URL that already has a query, such as /p?x=1, gets &a=...
     * rather than a second '?'.
     */
    private void appendAmpersandIfNeeded() {
        char lastCharacter = mUrlBuilder.charAt(mUrlBuilder.length() - 1);
        if (lastCharacter != '?' && lastCharacter != '&') {
            if ((mQueryParams != null && mQueryParams.size() > 0) || (mQueryParts != null && mQueryParts.size() > 0)) {
                mUrlBuilder.append("&");
            }
        }
    }
    
    /**
     * Adds '?' only when something will be appended and the URL has no '?' yet; with no params or
     * parts the URL stays as set.
     */
    private void appendQuestionMarkIfNeeded() {
        if (((mQueryParams != null && mQueryParams.size() > 0) || (mQueryParts != null && mQueryParts.size() > 0)) && mUrlBuilder.indexOf("?") < 0) {
            mUrlBuilder.append("?");
        }
    }
    
    /**
     * Validates the base url and method, appends the query params and,
     * if requested, adds the checksum header.
     */
    private void buildUrl() {
        if (mUrlBuilder.length() == 0) {
            throw new IllegalStateException("Base url not set");
        }
        // Only GET, POST, PUT and DELETE are accepted; mMethod defaults to 0, which is Volley's
        // GET, so a builder without setMethod builds a GET.
        if (mMethod != Request.Method.GET && mMethod != Request.Method.POST && mMethod != Request.Method.PUT && mMethod != Request.Method.DELETE) {
            throw new IllegalStateException("Invalid Method");
        }
        // Order matters: '?' first, then the params and parts, then the checksum over the finished URL.
        appendQuestionMarkIfNeeded();
        addQueryParamsToUrl();
        addQueryPartsToUrl();
        if (mShouldSendRequestChecksumInHeader) {
            addCheckSumSecurityHeader();
        }
    }
    
    public FkRequestBuilder addHeader(String key, int value) {
        return addHeader(key, String.valueOf(value));
    }
    
    /**
     * Null or empty keys and values are ignored rather than stored, so a header whose source value
     * is missing is simply absent.
     */
    public FkRequestBuilder addHeader(String key, String value) {
        if (key != null && value != null && key.length() > 0 && value.length() > 0) {
            headers.put(key, value);
        }
        return this;
    }
    
    /**
     * Each pair goes through addHeader, so the same empty-value filtering and last-one-wins rule
     * apply.
     */
    public FkRequestBuilder addHeaders(final ArrayList<Pair<String, String>> headers) {
        if(headers != null) {
            for(int i = 0; i < headers.size(); i++) {
                addHeader(headers.get(i).first, headers.get(i).second);
            }
        }
        return this;
    }

    /**
     * Version headers are added first for every group. SESSION_HEADERS then adds seller and
     * session ids, token plus device id, and marketplace domain and context.
     */
    public FkRequestBuilder addHeaders(final Headers priority) {
        addVersionInfoHeaders();
        switch (priority) {
            case SESSION_HEADERS:
                addSessionInfoHeaders();
                addTokenInfoHeaders();
                addMarketPlaceHeaders();
                break;
            case TOKEN_HEADERS:
                addTokenInfoHeaders();
                break;
            case DEVICE_ID_HEADERS:
                addDeviceInfoHeaders();
                break;
        }
        return this;
    }
    
    
    /**
     * Post params keep insertion order and reach the request through setParams; no null or empty
     * filtering happens here, unlike addHeader.
     */
    public FkRequestBuilder addPostParam(String key, String value) {
        mPostParams.put(key, value);        
        return this;
    }
    
    
    public FkRequestBuilder addPostParams(Map<String, String> postParams) {
        mPostParams.putAll(postParams);        
        return this;
    }
    
    public FkRequestBuilder addQueryParam(String key, String value) {
        mQueryParams.put(key, value);
        return this;
    }
    
    public FkRequestBuilder addQueryParams(Map<String, String> queryParams) {
        if (queryParams != null && !queryParams.isEmpty()) {
            mQueryParams.putAll(queryParams);
        }
        return this;
    }
    
    public FkRequestBuilder addQueryPart(String queryPart) {
        mQueryParts.add(queryPart);
        return this;
    }
    
    public FkRequestBuilder addQueryParts(List<String> queryParts) {
        mQueryParts.addAll(queryParts);
        return this;
    }
    
    public <T, Y> FkRequest buildRequest(ResponseListener<T> listener, FkRequest.Parser<T, Y> parser,
                                         ErrorListener errorListener, boolean pullFromCacheIfNeeded, String screenName,String requestIdentifier) {
        // buildUrl runs first, so the URL is final and any checksum header is already in the map
        // before both are handed to the request.
        buildUrl();
        FkRequest request = null;
        // MULTIPART uses the entity from setMultipartEntity; an unknown type falls to default and
        // builds a plain FkRequest.
        switch (requestType){
            case FK_REQUEST_FOR_LABEL:
                request = new FkRequestForLabel<>(mMethod, mUrlBuilder.toString(), parser, listener, errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
                break;
            case FK_REQUEST:
            default:
                request = new FkRequest<>(mMethod, mUrlBuilder.toString(), parser, listener, errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
                break;
            case MULTIPART:
                request = new FkMultipartRequest<>(multipartEntity, mMethod, mUrlBuilder.toString(), parser, listener, errorListener, pullFromCacheIfNeeded,screenName,requestIdentifier);
                break;
        }
        request.setId(mId);
        request.setParams(mPostParams);
        request.setPriority(mPriority);
        // Without an explicit policy, write requests get the slow write policy and reads get the
        // factory default; the choice is kept in mRetryPolicy.
        if (mRetryPolicy == null) {
            if (!mIsReadRequest) {
                mRetryPolicy = RetryPolicyFactory.getInstance().createSlowRetryPolicyForWriteRequests();
            }
            else {
                mRetryPolicy = RetryPolicyFactory.getInstance().getRetryPolicy();
            }
        }
        request.setRetryPolicy(mRetryPolicy);
        // The screen name header has to be added before setHeaders below, or it would not be sent.
        if (screenName != null) {
            addHeader(Headers.HEADER_SCREEN_NAME,screenName);
        }
        if (contentType != null) {
            request.setContentType(contentType);
        }
        request.setHeaders(headers);
        if(mJsonString != null) {
            request.setRequestBody(mJsonString);
            Logger.debug("Payload=",mJsonString);
        }
        if (enableCaching!=null){
            request.setShouldCache(enableCaching);
        }
        Logger.info(TAG,"Request : "+ request.toString());

        return request;
    }
    public FkRequestBuilder enableCaching(boolean cache){
        this.enableCaching = cache;
        return this;
    }

    /**
     * Replaces the whole URL; unlike setBaseUrl it may be called after a URL exists, and it
     * discards any path already appended.
     */
    public FkRequestBuilder hardCodeUrl(String url) {
        mUrlBuilder = new StringBuilder(url);
        return this;
    }
    
    /**
     * Allowed only on an empty builder; a second call throws instead of appending a second base.
     */
    public FkRequestBuilder setBaseUrl(String baseUrl) {
        if (mUrlBuilder.length() > 0) {
            throw new IllegalStateException("Base url can only be set once");
        }
        mUrlBuilder.append(baseUrl);
        return this;
    }
    public FkRequestBuilder setContentType(ContentType contentType) {
        this.contentType = contentType.getValue();
        return this;
    }


    public FkRequestBuilder setId(final int id) {
        mId = id;
        return this;
    }

    public FkRequestBuilder setIsReadRequest(final boolean isReadRequest) {
        mIsReadRequest = isReadRequest;
        return this;
    }

    public FkRequestBuilder setJsonObject(String jsonString) {
        this.mJsonString = jsonString;
        return this;
    }

    /**
     * POST, PUT and DELETE mark the request as a write; any other method leaves mIsReadRequest as
     * it was.
     */
    public FkRequestBuilder setMethod(final int method) {
        mMethod = method;
        if (method == Request.Method.POST || method == Request.Method.PUT || method == Request.Method.DELETE) {
            setIsReadRequest(false);
        }
        return this;
    }
    
    public FkRequestBuilder setMultipartEntity(MultipartEntity multipartEntity){
        this.multipartEntity = multipartEntity;
        return this;
    }

    public FkRequestBuilder setPriority(final Request.Priority priority) {
        mPriority = priority;
        return this;
    }

    public FkRequestBuilder setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    /**
     * Sets an explicit policy, which buildRequest then uses instead of choosing one from the read
     * flag.
     */
    public FkRequestBuilder setRetryPolicy(final int timeout, final int maxRetries, final float backoffMultiplier) {
        mRetryPolicy = RetryPolicyFactory.getInstance().createCustomRetryPolicy(timeout, maxRetries, backoffMultiplier);
        return this;
    }
    
    /**
     * Appends three path segments without encoding them; for example, v1, orders and list give
     * /v1/orders/list. The base URL must already be set.
     */
    public FkRequestBuilder setVersionActionMethod(String version, String action, String method) {
        if (mUrlBuilder.length() == 0) {
            throw new IllegalStateException("Base url has not been set");
        }
        mUrlBuilder.append(String.format(Locale.US, "/%s/%s/%s", version, action, method));
        return this;
    }

    /**
     * When true, buildUrl adds a checksum header computed over the final URL and body.
     */
    public FkRequestBuilder shouldSendRequestChecksumInHeaders(final boolean shouldSendRequestChecksumInHeader) {
        mShouldSendRequestChecksumInHeader = shouldSendRequestChecksumInHeader;
        return this;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RequestType {}

}
