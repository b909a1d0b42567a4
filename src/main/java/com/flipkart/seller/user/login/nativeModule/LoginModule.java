/*
 * Bridges the login screens written in React Native to native Android code, under the JavaScript
 * module name returned by getName. proceedLogin parses the login JSON, then runs
 * onLoginResponseDone on the calling thread for analytics, push and job scheduling. It then hands
 * the same response to PostLoginTask, which on a background thread stores the seller's profile,
 * session and features and calls gotoDefaultPage to leave the login screen. sendResetLink sends a
 * forgot-password request and settles the JavaScript Promise from whichever network callback
 * fires. gotoSignUp ends any current session before showing the sign-up page.
 */
package com.flipkart.seller.user.login.nativeModule;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.FeatureManager;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.analytics.push.PushManager;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FeaturesResponse;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.services.DCSJobScheduler;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.flipkart.seller.core.utils.JsonUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.SellerProfileMapper;
import com.flipkart.seller.core.utils.StringUtils;
import com.flipkart.seller.core.gcm.GcmRegistrar;
import com.flipkart.seller.webview.WebViewCapabilities;
import com.flipkart.seller.init.FkAppStartup;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.api.UserApi;
import com.flipkart.seller.user.forgotpassword.model.ForgotPasswordResponse;
import com.flipkart.seller.user.networking.requests.APIPostForgotPasswordRequest.ForgotPasswordRequest;
import com.flipkart.seller.user.webpage.activities.WebViewActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.moengage.core.Properties;

import java.util.Date;

public class LoginModule extends ReactContextBaseJavaModule {

    /**
     * Used both as the JavaScript module name (getName) and as the Volley tag for requests sent
     * from here (getVolleyTag).
     */
    private static final String TAG = "LoginModule";

    public LoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Returns null when no activity is in front, so callers must check before using it.
     */
    private Activity getActivity() {
        return getReactApplicationContext().getCurrentActivity();
    }

    /**
     * Wraps the whole login response as one JSON string under the single key "response".
     */
    private WritableNativeMap getLoginResponseForBridge(LoginResponse loginResponse) {
        WritableNativeMap writableNativeMap = new WritableNativeMap();
        writableNativeMap.putString("response", JsonUtils.toJSON(loginResponse, LoginResponse.class));
        return writableNativeMap;
    }

    /**
     * Expects a login response that has a seller profile; proceedLogin checks this before calling,
     * because getSellerId is read without a null check.
     */
    private void onLoginResponseDone(LoginResponse response) {
        Logger.verbose(TAG,"onLoginResponseDone");
        ReactApplicationContext context = getReactApplicationContext();
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.LOGIN, null);
        SellerProfileResponse sellerProfileResponse = response.getSellerProfile();
        PushManager.getInstance().setSellerSession(sellerProfileResponse.getSellerId());

        Properties mpEvent = new Properties();
        // The push event carries the login time and the hashed device id, not the raw id.
        mpEvent.addAttribute(ResourceUtils.getString(R.string.event_login_at), new Date())
                .addAttribute(ResourceUtils.getString(R.string.event_device), DeviceUtils.getHashedDeviceId());
        PushManager.getInstance().trackEvent(ResourceUtils.getString(R.string.event_app_login), mpEvent);
        // 24 * 60 * 60 evaluates to 86400.
        DCSJobScheduler.schedulePeriodicTask(context, 24 * 60 * 60);
    }

    /**
     * Replaces the stored feature details as a whole instead of merging them with the old ones.
     */
    private void persistFeaturesDetails(FeaturesResponse response) {
        FeatureManager.clearAndUpdateFeatureDetails(response);
    }

    private void sendAnalyticsEvent(String identifier) {
        String elem;
        if (StringUtils.isValidEmail(identifier))
            elem = "email";
        else if (StringUtils.isNumeric(identifier))
            elem = "phone";
        else
            elem = "username";

        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(), "Submit creds", elem));
    }

    /**
     * Starts from the application context instead of an activity.
     */
    private void startActivity(Intent intent) {
        getReactApplicationContext().startActivity(intent);
    }

    /**
     * Called from JavaScript and also from PostLoginTask.doInBackground, so it can run off the
     * main thread. The onboarding flag and the success event are always recorded, even when no
     * activity is available to navigate from.
     */
    @ReactMethod
    public void gotoDefaultPage() {
        Intent defaultIntent = IntentHelper.getDefaultIntentForExternalLink();
        BasePreferenceManager.getInstance().onboardingIntiatedAndIncomplete(false);
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(), "Login", "Successful"));

        // With no current activity, neither the default page is opened nor anything is finished.
        if(getActivity() != null) {
            // The intent is started only if some installed activity can handle it; otherwise the
            // current screen is just finished.
            if(defaultIntent.resolveActivity(getActivity().getPackageManager()) != null)
                startActivity(defaultIntent);

            // The current activity is fetched again and rechecked, because it can change between
            // calls. Any exception from finishing it is logged and ignored.
            try {
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed())
                    getActivity().finish();

            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    @Override
    public String getName() {
        return TAG;
    }

    /**
     * Logs out any existing session first, so sign-up starts without a logged-in seller.
     */
    @ReactMethod
    public void gotoSignUp() {

        ContextWrapper contextWrapper = getReactApplicationContext();
        SellerSessionManager.getInstance().onLogout();
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(), "Signup click"));
        FirebaseAnalytics.getInstance(contextWrapper).logEvent(FirebaseAnalytics.Event.SIGN_UP, null);
        // When web views are limited, only a long toast is shown and no page is opened.
        if(WebViewCapabilities.isWebviewCrippled()){
            Toast.makeText(contextWrapper, "Please visit https://seller.shop.example to signup", Toast.LENGTH_LONG).show();
        }
        else {
            Intent webPageIntent = new Intent(contextWrapper, WebViewActivity.class);
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            webPageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            webPageIntent.putExtra("url", ResourceUtils.getString(R.string.sign_up_url));
            webPageIntent.putExtra("title", ResourceUtils.getString(R.string.title_sign_up));
            contextWrapper.startActivity(webPageIntent);
        }
    }

    /**
     * Returns silently, with nothing sent back to JavaScript, if the JSON does not parse or has no
     * seller profile.
     */
    @ReactMethod
    public void proceedLogin(String response) {
        LoginResponse loginResponse = JsonUtils.fromJSON(response, LoginResponse.class);
        if (loginResponse == null || loginResponse.getSellerProfile() == null)
            return;
        onLoginResponseDone(loginResponse);
        // Storing the login data and navigating run on a background thread, after the analytics
        // above have been sent.
        new PostLoginTask().execute(loginResponse);
    }

    /**
     * Each outcome settles the promise with one result. A non-null body resolves with emailId,
     * contactNo and displayName. A null body rejects INVALID_RESPONSE, a MapiException rejects
     * SYSTEM_ERR, and an error body rejects SEND_EMAIL_FAILED with the server's message, or
     * UNKNOWN_ERR with Volley's message when there is none.
     */
    @ReactMethod
    public void sendResetLink(String emailId, final Promise promise) {

        ForgotPasswordRequest params = new ForgotPasswordRequest(emailId);
        // The trailing arguments turn off cache fallback, give "Forgot Password" as the screen
        // name and tag the request with this module's name.
        NetworkManager.getInstance().volleyRequest(UserApi.forgotPassword(params, new ResponseListener<ForgotPasswordResponse>() {
            @Override
            public void onResponse(ForgotPasswordResponse response) {
                if (null != response) {
                    WritableNativeMap map = new WritableNativeMap();
                    map.putString("emailId", response.getEmailId());
                    map.putString("contactNo", response.getContactNo());
                    map.putString("displayName", response.getDisplayName());
                    promise.resolve(map);
                } else
                    promise.reject("INVALID_RESPONSE","Something went wrong. Please retry");
            }

            // Cached responses are ignored, so only a live network response resolves the promise.
            @Override
            public void onCachedResponse(ForgotPasswordResponse response) {

            }
        }, new FkRequest.Parser<ForgotPasswordResponse, FkResponse>() {
            @Override
            public ForgotPasswordResponse parseResponse(String response) {
                return GsonParser.fromJson(response, ForgotPasswordResponse.class);
            }

            @Override
            public FkResponse parseResponseError(String response) {
                return GsonParser.fromJson(response, FkResponse.class);
            }
        }, new ErrorListener<FkResponse>() {
            @Override
            public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                promise.reject("SYSTEM_ERR","Something went wrong. Please retry");
            }

            @Override
            public void onErrorResponse(FkResponse error, VolleyError volleyError) {
                // The server's own message is preferred, because it can be shown directly to the
                // user.
                if(null != error && null != error.getMessage()){
                    promise.reject("SEND_EMAIL_FAILED", error.getMessage());
                } else {
                    promise.reject("UNKNOWN_ERR", volleyError.getMessage());
                }
            }
        }, false, "Forgot Password"), getVolleyTag());
    }

    private String getVolleyTag() {
        return TAG;
    }

    /**
     * Runs the storage side of login off the main thread. It returns the response when
     * validateLogin passes and null otherwise.
     */
    private class PostLoginTask extends AsyncTask<LoginResponse, Void, LoginResponse> {
        @Override
        protected LoginResponse doInBackground(LoginResponse... params) {

            LoginResponse response = params[0];
            // If validation fails, nothing is stored and there is no navigation.
            if (LoginResponse.validateLogin(response)) {

                String sellerId = response.getSellerProfile().getSellerId();
                String userSession = response.getSessionId();
                String userName = response.getSellerProfile().getProfile().getUserName();
                String marketplaceContext = response.getSellerProfile().getProfile().getMarketplaceContext();
                String marketplaceId = response.getSellerProfile().getProfile().getMarketplaceDomain();

                // Only the first contact detail is stored, and only when the list is present and
                // not empty.
                DatabaseManager.getInstance().storeSellerDetails(SellerProfileMapper.getSellerProfileFromResponse(response.getSellerProfile()));
                if (response.getSellerProfile().getContactDetails() != null && !response.getSellerProfile().getContactDetails().isEmpty())
                    DatabaseManager.getInstance().storeSellerContactDetails(response.getSellerProfile().getContactDetails().get(0));
                // Argument order is seller id, session id, user name, marketplace domain, then
                // marketplace context, which differs from the order in which the locals above were
                // read.
                SellerSessionManager.getInstance().onLogin(sellerId, userSession, userName, marketplaceId, marketplaceContext);
                SellerSessionManager.getInstance().setSellerMetadata(response.getSellerProfile().getMetadata());
                persistFeaturesDetails(response.getFeaturesResponse());
                PreferenceManager.getInstance().setUnreadNotificationCount(0);
                // The sent flag is cleared before registering, so registration data is sent again
                // for the newly logged-in seller.
                BasePreferenceManager.getInstance().setGcmDataSent(false);
                new GcmRegistrar().sendGcmRegistrationData(FkAppStartup.getAppContext());
                // Navigation runs last, after the session and features are stored.
                gotoDefaultPage();
                return params[0];
            } else return null;

        }
    }
}
