/*
 * Wraps a Volley request so that a caller-supplied Parser turns a success body into T and an error
 * body into Y. On a 2xx response, parseNetworkResponse parses the body and stores the raw JSON in
 * ResponseCache under getHash(). Volley then passes the parsed value to deliverResponse and the
 * ResponseListener. On failure, deliverError sorts the VolleyError by cause and type, and several
 * branches first try the cached JSON when pullFromCacheIfNeeded is set. Status 471 bodies go to
 * deliverFkError, which routes by scenario code. The URL, form params and body set through the
 * setters together form the cache key, so changing any of them changes which cache entry is read.
 */
package com.flipkart.seller.core.networking.requests;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.logging.reporter.CrashReporter;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.SessionTokenHandler;
import com.flipkart.seller.core.networking.api.ApiConfig;
import com.flipkart.seller.core.networking.cache.ResponseCache;
import com.flipkart.seller.core.networking.responses.FkErrorResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.utils.AppConstants;
import com.flipkart.seller.core.utils.HashUtils;
import com.flipkart.seller.core.utils.NetworkQualityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.ssl.SSLHandshakeException;

/**
 * T is the parsed success type delivered to ResponseListener; Y is the parsed error-body type
 * passed to ErrorListener.onErrorResponse.
 */
public class FkRequest<T, Y> extends Request<T> {

    private static final String TAG = "FkRequest";
    /**
     * Charset used both to encode mRequestBody in getBody and to decode success bodies in
     * parseNetworkResponse.
     */
    private static final String PROTOCOL_CHARSET = AppConstants.getUTF_8_displayName();
    /**
     * When true, timeout, network, parse and body-less errors first try the cached response before
     * notifying the error listener.
     */
    private final boolean pullFromCacheIfNeeded;
    private final Parser<T, Y> mParser;
    private final ResponseListener<T> mListener;
    /**
     * Required by the constructor; it also forms the last segment of the analytics API path built
     * by getApiPath.
     */
    private String mRequestIdentifier;
    private Priority mPriority = Priority.NORMAL;
    private String mRequestBody;
    private int mId;
    private Map<String, String> mFormParams;
    /**
     * Starts as an empty map; setHeaders replaces the map instead of merging into it.
     */
    private Map<String, String> headers = new HashMap<String, String>();
    private String contentType;
    private ErrorListener mErrorListener;
    /**
     * When null, parseNetworkError and parseNetworkResponse send no timing events.
     */
    private String analyticsScreen;

    public FkRequest(int methodType, String url, Parser<T, Y> parser, ResponseListener<T> listener, ErrorListener errorListener, boolean pullFromCacheIfNeeded, String analyticsScreen, String mRequestIdentifier) {
        // Volley's own error listener is null; errors reach mErrorListener only through the
        // overridden deliverError.
        super(methodType, url, null);

        mListener = listener;
        mParser = parser;
        mErrorListener = errorListener;
        this.pullFromCacheIfNeeded = pullFromCacheIfNeeded;
        this.analyticsScreen = analyticsScreen;
        // A null identifier makes the constructor throw IllegalArgumentException, so
        // mRequestIdentifier is never null after construction.
        if (mRequestIdentifier != null)
            this.mRequestIdentifier = mRequestIdentifier;
        else throw (new IllegalArgumentException("Request Identifier cannot be null"));
    }

    private String getApiPath() {
        // For example, version "v2" and identifier "orders" give "/v2/orders".
        return "/" + ApiConfig.getInstance().getVersion() + "/" + mRequestIdentifier;
    }

    private FkResponse getFkErrorCode(String response) {
        // Any exception from Gson parsing is swallowed, and null is returned instead.
        try {
            return GsonParser.fromJson(response, FkResponse.class);
        } catch (Exception ex) {
            return null;
        }

    }

    private String getQueryStringFromUrl(String url) {
        try {
            URL u = new URL(url);
            return u.getQuery();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keys and values are joined without separators in key order, so {b=2, a=1} yields "a1b2". A
     * null or empty map yields null, so getHash adds nothing for it.
     */
    private String getSortedMapKeyValAsStr() {

        if (mFormParams != null && mFormParams.size() > 0) {
            StringBuilder sortedMapStr = new StringBuilder();
            // sorting map by key to make sure same hash is generated for same urls
            Map<String, String> sortedMap = new TreeMap<String, String>(mFormParams);
            for (Map.Entry<String, String> entry : sortedMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                sortedMapStr.append(key);
                sortedMapStr.append(value);
            }
            return sortedMapStr.toString();
        }
        return null;
    }

    /**
     * @return true if a cached response was parsed and delivered
     */
    private boolean parseCachedResponse() {
        // The key comes from the current URL, params and body. It matches the entry written by
        // parseNetworkResponse only while these are unchanged.
        String response = ResponseCache.getInstance().get(getHash());
        if (response != null) {
            T responseObj = mParser.parseResponse(response);
            // A cached body that no longer parses, or a missing listener, counts as not delivered,
            // so the caller falls back to the error listener.
            if (responseObj != null && mListener != null) {
                mListener.onCachedResponse(responseObj);
                return true;
            }
        }
        return false;
    }

    @Override
    public void deliverError(VolleyError error) {
        // This check comes first, so an SSL failure inside any VolleyError subtype skips the cache
        // fallback. The listener gets a MapiException with the INVALID_SSL_CERTIFICATE scenario
        // code.
        if (error.getCause() != null && error.getCause() instanceof SSLHandshakeException) {
            FkResponse fkResponse = new FkResponse();
            fkResponse.setCode(FkErrorResponse.INVALID_SSL_CERTIFICATE);
            Logger.error(TAG, "SSL Handshake error, maybe certificate didn't match");
            CrashReporter.getInstance().logMessageAsException((getUrl() != null ? getUrl() : "") + " SSLHandshakeException");
            if (mErrorListener != null) {
                MapiException mapiException = new MapiException();
                mapiException.setScenarioCode(MapiException.ScenarioCode.INVALID_SSL_CERTIFICATE);
                mErrorListener.onFkErrorResponse(mapiException, error);
            }
            return;
        }
        // The timeout, network and parse branches follow one pattern. They serve the cache when
        // allowed and it parses; otherwise the error listener gets a null error object.
        if (error instanceof TimeoutError) {
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.ERROR.getCategoryName(), "Timeout"));
            Logger.verbose(TAG, "Timeout error");
            if (pullFromCacheIfNeeded) {
                if (!parseCachedResponse()) {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(null, error);
                    }
                }
            } else {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(null, error);
                }
            }
        } else if (error instanceof NetworkError) {
            Logger.verbose(TAG, "NetworkError: No network detected");
            if (pullFromCacheIfNeeded) {
                if (!parseCachedResponse()) {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(null, error);
                    }
                }
            } else {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(null, error);
                }
            }
        } else if (error instanceof ParseError) {
            Logger.error(TAG, "NetworkError: Unable To Parse");
            CrashReporter.getInstance().logException(error);
            if (pullFromCacheIfNeeded) {
                if (!parseCachedResponse()) {
                    if (mErrorListener != null) {
                        mErrorListener.onErrorResponse(null, error);
                    }
                }
            } else {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(null, error);
                }
            }
        } else if (error.networkResponse != null && error.networkResponse.data != null) {
            // The body is decoded with the platform default charset, unlike success bodies, which
            // use PROTOCOL_CHARSET.
            String responseStr = new String(error.networkResponse.data);
            Logger.info(TAG, "Network Response : " + responseStr);
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.ERROR.getCategoryName(), "Error code", "" + error.networkResponse.statusCode));
            String response = new String(error.networkResponse.data);
            CrashReporter.getInstance().logMessageAsException((getUrl() != null ? getUrl() : "") + " " + error.networkResponse.statusCode);
            // A 471 body is parsed as a MapiException and stamped with the status code. If parsing
            // fails, the exception is null, and deliverFkError treats that as a plain error.
            if (error.networkResponse.statusCode == 471) {
                MapiException mapiException;
                try {
                    mapiException = GsonParser
                            .fromJson(response, MapiException.class);
                } catch (Exception ex) {
                    mapiException = null;
                }
                if (mapiException != null) {
                    mapiException.setCode(error.networkResponse.statusCode);
                }
                deliverFkError(mapiException, error);
            } else {
                // For any other status, the Parser builds the Y error object. If it throws, the
                // listener still gets a call, with null. This branch has no cache fallback.
                Y errorObject;
                try {
                    errorObject = mParser.parseResponseError(response);
                } catch (Exception ex) {
                    errorObject = null;
                }
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(errorObject, error);
                }
            }
        } else {
            // This covers errors with no response body that are not timeout, network or parse
            // errors.
            if (pullFromCacheIfNeeded) {
                if (!parseCachedResponse() && mErrorListener != null) {
                    mErrorListener.onErrorResponse(null, error);
                }
            } else {
                if (mErrorListener != null) {
                    mErrorListener.onErrorResponse(null, error);
                }
            }
        }
    }

    /**
     * Without the exception or its scenario code, the error listener gets no parsed body.
     * INVALID_TOKEN passes this request to SessionTokenHandler instead of the error listener.
     * INVALID_SESSION logs the seller out and then still notifies the listener.
     */
    public void deliverFkError(MapiException fkResponse, VolleyError error) {
        if (fkResponse == null || fkResponse.getScenarioCode() == null) {
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(null, error);
            }
            return;
        }
    /*    Intercept token Expiry */
        if (fkResponse.getScenarioCode().equals(MapiException.ScenarioCode.INVALID_TOKEN)) {
            // The request itself is passed to SessionTokenHandler, and the error listener is not
            // called on this path.
            SessionTokenHandler.getInstance().onMAPITokenExpired(this);
        } else {
            if (fkResponse.getScenarioCode().equals(MapiException.ScenarioCode.INVALID_SESSION)) {
                // Logout runs before the listener is notified, so the listener sees the state
                // after logout.
                SellerSessionManager.getInstance().onLogout();
            }
            if (mErrorListener != null) {
                mErrorListener.onFkErrorResponse(fkResponse, error);
            }
        }
    }

    @Override
    protected void deliverResponse(T responseT) {
        Logger.verbose(TAG, "Delivering response for " + getUrl());
        // Volley calls this with the value that parseNetworkResponse wrapped in Response.success.
        mListener.onResponse(responseT);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Without a string body, Volley's default getBody is used, which encodes the params
        // returned by getParams. An encoding failure also falls through to it after logging.
        if (mRequestBody != null) {
            try {
                return mRequestBody.getBytes(PROTOCOL_CHARSET);
            } catch (UnsupportedEncodingException uee) {
                VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
                        mRequestBody, PROTOCOL_CHARSET);
                CrashReporter.getInstance().logMessageAsException("Unsupported Encoding while trying to get the bytes of " + mRequestBody + " using " + PROTOCOL_CHARSET);
            }
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        if (contentType != null) {
            return contentType;
        }
        return null;
    }

    /**
     * Builds the cache key as the MD5 of the URL, then the sorted params, then the body. For
     * example, URL "u", params {a=1} and body "x" hash the string "ua1x". It returns null only
     * when all three are empty.
     */
    public String getHash() {
        StringBuilder strBuilderUrlWithParams = new StringBuilder();
        if (getUrl() != null && getUrl().length() > 0) {
            strBuilderUrlWithParams.append(getUrl());
        }
        String strUrlParamsFromMap = getSortedMapKeyValAsStr();
        if (strUrlParamsFromMap != null && strUrlParamsFromMap.length() > 0) {
            strBuilderUrlWithParams.append(strUrlParamsFromMap);
        }
        if (mRequestBody != null && mRequestBody.length() > 0) {
            strBuilderUrlWithParams.append(mRequestBody);
        }
        if (strBuilderUrlWithParams.length() > 0) {
            return HashUtils.md5(strBuilderUrlWithParams.toString());
        }
        return null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the stored map itself, so callers that modify the result change the headers of
        // this request.
        return headers;
    }

    public int getId() {
        return mId;
    }

    public Response.Listener<T> getListener() {
        return mListener;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // These form params feed both super.getBody when mRequestBody is null and the cache key in
        // getHash.
        return mFormParams;
    }

    public Parser<T, Y> getParser() {
        return mParser;
    }

    @Override
    public byte[] getPostBody() throws AuthFailureError {
        // The legacy post-body hook goes through getBody, so both paths send the same bytes.
        return getBody();
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Records the network time for failed calls as well, when a screen is set and the time is
        // positive.
        if (analyticsScreen != null && volleyError.getNetworkTimeMs() > 0) {
            AnalyticsManager.getInstance().sendTimingEvent(new AnalyticsEvent(analyticsScreen, getApiPath(), getQueryStringFromUrl(getUrl()), volleyError.getNetworkTimeMs()), false);
        }
        return volleyError;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String res = new String(response.data);
        Logger.info(TAG, "Response : " + res);
        if (analyticsScreen != null && response.networkTimeMs > 0) {
            AnalyticsManager.getInstance().sendTimingEvent(new AnalyticsEvent(analyticsScreen, getApiPath(), getQueryStringFromUrl(getUrl()), response.networkTimeMs), false);
        }
        // Integer division accepts 200–299; for example, 204 / 100 is 2, and 304 / 100 is 3, which
        // falls to the ParseError below.
        if (response.statusCode / 100 == 2) {
            try {
                Logger.info("Response Data Bytes :" + response.data.length + ";" + "Response Time : " + response.networkTimeMs + ";" + "Current Network Quality = " + NetworkQualityUtils.getNetworkQualityDummy().toString());
                String jsonString = new String(response.data, PROTOCOL_CHARSET);

                T parserResponse = mParser.parseResponse(jsonString);
                if (parserResponse != null) {
                    // Only bodies that the Parser accepted are cached. The raw JSON is stored, not
                    // the object, and parseCachedResponse parses it again on fallback.
                    ResponseCache.getInstance().put(getHash(), jsonString);
                    return Response.success(parserResponse, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    Logger.verbose(TAG, "Check-4: " + getUrl());
                    // A null parse result becomes a ParseError, which deliverError handles in its
                    // ParseError branch, possibly falling back to the cache.
                    return Response.error(new ParseError(new IOException("Unable to parse response: " + jsonString)));
                }
            } catch (UnsupportedEncodingException ex) {
                Logger.error("FkRequestBuilder", "Unable to parse", ex);
                return Response.error(new ParseError(response));
            }
        }
        // Any status outside 2xx becomes a ParseError that wraps the whole response.
        return Response.error(new ParseError(response));
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setParams(Map<String, String> params) {
        mFormParams = params;
    }

    public void setPriority(Priority priority) {
        mPriority = priority;
    }

    public void setRequestBody(String requestBody) {
        this.mRequestBody = requestBody;
    }

    @Override
    public String toString() {

        // Joins the URL, the header map and the body; unlike getHash, it leaves out the form
        // params and is not hashed.
        StringBuilder strBuilderUrlWithParams = new StringBuilder();
        if (getUrl() != null) {
            strBuilderUrlWithParams.append(getUrl());
        }
        try {
            if (getHeaders() != null && getHeaders().size() > 0) {
                strBuilderUrlWithParams.append(getHeaders().toString());
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        if (mRequestBody != null) {
            strBuilderUrlWithParams.append(mRequestBody);
        }
        return strBuilderUrlWithParams.toString();
    }

    /**
     * parseResponse signals rejection by returning null. Exceptions from parseResponseError are
     * caught in deliverError and turned into a null error object.
     */
    public interface Parser<T, Y> {

        public T parseResponse(String jsonResponse);

        public Y parseResponseError(String jsonResponse);
    }
}
