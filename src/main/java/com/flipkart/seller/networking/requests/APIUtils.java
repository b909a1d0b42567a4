/*
 * Turns app-level calls into network requests. Each static method creates a new request object for
 * one endpoint and calls its makeRequest with the payload (or null), the caller's success
 * listener, parser, error listener, cache flag and tag, then returns the FkRequest it builds. The
 * last argument of every call is a string from RequestIdentifier, whose constants hold URLs read
 * from string resources, so a request's identifier is endpoint URL text. Apart from those
 * constants, nothing is kept between calls.
 */
package com.flipkart.seller.networking.requests;

import com.flipkart.seller.R;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.inappupdate.AppUpdateCallback;
import com.flipkart.seller.models.FeedbackState;
import com.flipkart.seller.networking.requests.appversion.ApiGetAvailableAppUpdateInfo;
import com.flipkart.seller.networking.requests.appversion.ApiGetLatestAvailableAppVersionInfo;
import com.flipkart.seller.networking.requests.feedback.APIPostSendFeedback;
import com.flipkart.seller.networking.requests.home.ApiGetDashboard;
import com.flipkart.seller.networking.requests.notifications.APIGetInAppNotifications;
import com.flipkart.seller.networking.requests.notifications.APIGetUnreadNotificationsCount;
import com.flipkart.seller.networking.requests.notifications.APIMarkNotificationActionsBulk;
import com.flipkart.seller.networking.requests.notifications.APIMarkNotificationAllRead;
import com.flipkart.seller.networking.requests.notifications.APIMarkNotificationDismissBulk;
import com.flipkart.seller.networking.requests.notifications.APIPostMarkNotificationsRead;
import com.flipkart.seller.networking.requests.notifications.MarkNotificationsRequestPOJO;
import com.flipkart.seller.networking.requests.settings.APIGetSettings;
import com.flipkart.seller.networking.requests.settings.APIPostSettings;
import com.flipkart.seller.networking.requests.settings.NewSettingsRequestResponse;
import com.flipkart.seller.networking.requests.support.ApiGetSupportSessionRequest;
import com.flipkart.seller.networking.requests.user.APIPostResendVerificationEmail;
import com.flipkart.seller.networking.requests.user.login.APIPostLogin;
import com.flipkart.seller.networking.requests.user.login.LoginPostParams;
import com.flipkart.seller.networking.requests.user.logout.APIPostLogout;
import com.flipkart.seller.networking.responses.appversion.AvailableAppUpdateInfoResponse;
import com.flipkart.seller.networking.responses.appversion.LatestAvailableAppVersionInfoResponse;
import com.flipkart.seller.networking.responses.feedback.FeedbackResponse;
import com.flipkart.seller.networking.responses.home.HomeDashboardResponse;
import com.flipkart.seller.networking.responses.notifications.InAppNotificationResponse;
import com.flipkart.seller.networking.responses.notifications.InAppUnreadNotifiactionsCountResponse;
import com.flipkart.seller.networking.responses.support.DashboardSessionResponse;
import com.flipkart.seller.networking.responses.user.logout.LogoutResponse;
import com.flipkart.seller.notifications.models.NotificationFilter;

/**
 *  <p/>
 *  Class to interact and make translation from model requests to networking requests.
 */
public class APIUtils {

    public static final String TAG = "APIUtils";

    /**
     * Java creates all constants when the enum class is first initialised, which happens the first
     * time any wrapper below touches RequestIdentifier. Each constant reads its URL through
     * ResourceUtils.getString at that moment, so string resources must already resolve by then.
     * Later resource changes are not picked up, because the values are stored once.
     */
    public enum RequestIdentifier {
        HOME_DASHBOARD(ResourceUtils.getString(R.string.dashboard_url)),
        NOTIFICATIONS(ResourceUtils.getString(R.string.notifications_url)),
        MARK_NOTIFICATIONS_AS_READ(ResourceUtils.getString(R.string.notifications_mark_all_readurl)),
        MARK_NOTIFICATIONS_DISMISSED(ResourceUtils.getString(R.string.notification_mark_dismissed_url)),
        UNREAD_NOTIFICATIONS(ResourceUtils.getString(R.string.notification_unread_count_url)),
        LOGIN(ResourceUtils.getString(R.string.user_login_url)),
        LOGOUT(ResourceUtils.getString(R.string.user_logout_url)),
        FEEDBACK(ResourceUtils.getString(R.string.feedback_url)),
        LATEST_AVAILABLE_APP_VERSION_INFO(ResourceUtils.getString(R.string.latest_app_version_info_url)),
        POST_SETTINGS(ResourceUtils.getString(R.string.settings_post_pref_url)),
        GET_SETTINGS(ResourceUtils.getString(R.string.settings_get_pref_url)),
        DCS_CONFIG(ResourceUtils.getString(R.string.url_dcs_config)),
        /**
         * Reads the same string resource that APIPostAnswer's constructor uses, so for postAnswer
         * the identifier and the base URL are the same text.
         */
        ANSWER_QUESTION(ResourceUtils.getString(R.string.url_answer_onboarding_question)),
        DASHBOARD_SESSION(ResourceUtils.getString(R.string.url_dashboard_session)),
        REQUEST_EMAIL_VERIFICATION_RESEND(ResourceUtils.getString(R.string.url_resend_verify_email)),
        ;
        /**
         * Set only by the constructor and never reassigned, so each constant keeps the URL it got
         * at class initialisation.
         */
        private String url;

        RequestIdentifier(String url) {
            this.url = url;
        }

        /**
         * Returns the URL itself. Two constants built from resources with equal text therefore
         * give identical identifiers.
         */
        public String getIdentifier() {
            return url;
        }
    }



    public static FkRequest getHomeDashboard(ResponseListener<HomeDashboardResponse> mSuccessListener,
                                             FkRequest.Parser<HomeDashboardResponse, FkResponse> responseParser,
                                             ErrorListener<FkResponse> mErrorListener,
                                             boolean pullFromCacheIfNeeded,
                                             String tag) {
        // A new ApiGetDashboard is made on every call. The dashboard needs no payload, so null
        // goes in the object slot while the cache flag and tag are forwarded unchanged.
        ApiGetDashboard apiGetDashboard = new ApiGetDashboard();
        return apiGetDashboard.makeRequest(null,
                mSuccessListener,
                responseParser,
                mErrorListener,
                pullFromCacheIfNeeded,
                tag, RequestIdentifier.HOME_DASHBOARD.getIdentifier());
    }

    public static FkRequest notifications(NotificationFilter filter,
                                          ResponseListener<InAppNotificationResponse> mSuccessListener,
                                          FkRequest.Parser<InAppNotificationResponse, FkResponse> responseParser,
                                          ErrorListener<FkResponse> mErrorListener,
                                          boolean pullFromCacheIfNeeded,
                                          String tag) {
        APIGetInAppNotifications apiGetInAppNotifications = new APIGetInAppNotifications();
        // The NotificationFilter is passed unchanged as the payload; nothing here reads or checks
        // it, so a null filter reaches APIGetInAppNotifications as is.
        return apiGetInAppNotifications.makeRequest(filter, mSuccessListener,responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.NOTIFICATIONS.getIdentifier());
    }

    public static FkRequest markNotificationsRead(MarkNotificationsRequestPOJO request,
                                                  ResponseListener<FkResponse> mSuccessListener,
                                                  FkRequest.Parser<FkResponse, FkResponse> responseParser,
                                                  ErrorListener<FkResponse> mErrorListener,
                                                  boolean pullFromCacheIfNeeded,
                                                  String tag) {
        APIPostMarkNotificationsRead apiMarkNotificationsRead = new APIPostMarkNotificationsRead();
        // Uses MARK_NOTIFICATIONS_AS_READ, the same identifier as markAllNotificationsAsRead, so
        // requests from both methods carry equal identifier strings even though they use different
        // request classes and payload types.
        return apiMarkNotificationsRead.makeRequest(request, mSuccessListener,responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.MARK_NOTIFICATIONS_AS_READ.getIdentifier());
    }

    public static FkRequest markAllNotificationsAsRead(NotificationFilter filter, ResponseListener<FkResponse> mSuccessListener,
                                                  FkRequest.Parser<FkResponse, FkResponse> responseParser,
                                                  ErrorListener<FkResponse> mErrorListener,
                                                  boolean pullFromCacheIfNeeded,
                                                  String tag) {
        // The payload is a NotificationFilter rather than a MarkNotificationsRequestPOJO, so which
        // notifications get marked depends on the filter, not on a list of items. The identifier
        // is shared with markNotificationsRead.
        return new APIMarkNotificationAllRead().makeRequest(filter,
                mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag, RequestIdentifier.MARK_NOTIFICATIONS_AS_READ.getIdentifier());
    }

    public static FkRequest markNotificationsDismissed(MarkNotificationsRequestPOJO request,
                                                       ResponseListener<FkResponse> mSuccessListener,
                                                  FkRequest.Parser<FkResponse, FkResponse> responseParser,
                                                  ErrorListener<FkResponse> mErrorListener,
                                                  boolean pullFromCacheIfNeeded,
                                                  String tag) {
        // The bulk dismiss request takes the MarkNotificationsRequestPOJO as its payload and is
        // tagged with MARK_NOTIFICATIONS_DISMISSED.
        APIMarkNotificationDismissBulk apiMarkNotificationsDismissed = new APIMarkNotificationDismissBulk();
        return apiMarkNotificationsDismissed.makeRequest(request, mSuccessListener,responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.MARK_NOTIFICATIONS_DISMISSED.getIdentifier());
    }

    public static FkRequest markNotificationsActed(String identifier,
                                                   MarkNotificationsRequestPOJO request,
                                                   ResponseListener<FkResponse> mSuccessListener,
                                                  FkRequest.Parser<FkResponse, FkResponse> responseParser,
                                                  ErrorListener<FkResponse> mErrorListener,
                                                  boolean pullFromCacheIfNeeded,
                                                  String tag) {
        // The identifier parameter goes only to the APIMarkNotificationActionsBulk constructor. It
        // is not the request identifier, which is fixed to MARK_NOTIFICATIONS_DISMISSED, the same
        // value markNotificationsDismissed uses.
        APIMarkNotificationActionsBulk apiMarkNotificationsActed = new APIMarkNotificationActionsBulk(identifier);
        return apiMarkNotificationsActed.makeRequest(request, mSuccessListener,responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.MARK_NOTIFICATIONS_DISMISSED.getIdentifier());
    }
    public static FkRequest getUnreadNotificationsCount(ResponseListener<InAppUnreadNotifiactionsCountResponse> mSuccessListener,
                                 FkRequest.Parser<InAppUnreadNotifiactionsCountResponse, FkResponse> responseParser,
                                 ErrorListener<FkResponse> mErrorListener,
                                 boolean pullFromCacheIfNeeded,
                                 String tag) {
        APIGetUnreadNotificationsCount apiGetUnreadNotificationsCount = new APIGetUnreadNotificationsCount();
        // The unread count request has no body, so null is the payload; the parser produces an
        // InAppUnreadNotifiactionsCountResponse from an FkResponse.
        return apiGetUnreadNotificationsCount.makeRequest(null, mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.UNREAD_NOTIFICATIONS.getIdentifier());
    }

    /**
     * Unlike most wrappers there is no pullFromCacheIfNeeded parameter; false is always passed in that
     * position, so callers cannot change it.
     */
    public static FkRequest login(LoginPostParams loginPostParams,
                                                        ResponseListener<LoginResponse> mSuccessListener,
                                                        FkRequest.Parser<LoginResponse, FkResponse> responseParser,
                                                        ErrorListener<FkResponse> mErrorListener,
                                                        String tag) {
        // loginPostParams is forwarded as the payload without being read or checked here, so a
        // null value reaches APIPostLogin as is. The identifier is LOGIN.
        APIPostLogin apiPostLogin = new APIPostLogin();
        return apiPostLogin.makeRequest(loginPostParams,
                mSuccessListener,
                responseParser,
                mErrorListener,
                false,
                tag, RequestIdentifier.LOGIN.getIdentifier());
    }

    /**
     * No payload, and false is always passed where other wrappers forward pullFromCacheIfNeeded.
     */
    public static FkRequest logout(ResponseListener<LogoutResponse> mSuccessListener,FkRequest.Parser<LogoutResponse, FkResponse> responseParser,ErrorListener<FkResponse> mErrorListener,
                                                        String tag) {
        // With no parameters besides listeners, parser and tag, every logout request built here
        // has the same payload, cache flag and LOGOUT identifier.
        APIPostLogout apiPostLogout = new APIPostLogout();
        return apiPostLogout.makeRequest(null,
                mSuccessListener,
                responseParser,
                mErrorListener,
                false,
                tag, RequestIdentifier.LOGOUT.getIdentifier());
    }

    public static FkRequest sendFeedback(FeedbackState feedbackState,
                                         ResponseListener<FeedbackResponse> mSuccessListener,
                                                  FkRequest.Parser<FeedbackResponse, FkResponse> responseParser,
                                                  ErrorListener<FkResponse> mErrorListener,
                                                  boolean pullFromCacheIfNeeded,
                                                  String tag) {
        // The FeedbackState object itself is the payload; turning it into a request body is left
        // to APIPostSendFeedback.
        APIPostSendFeedback apiSendFeedback = new APIPostSendFeedback();
        return apiSendFeedback.makeRequest(feedbackState, mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.FEEDBACK.getIdentifier());
    }

    public static FkRequest getAvailableAppUpdateInfo(AppUpdateCallback appUpdateCallback, ResponseListener<AvailableAppUpdateInfoResponse> mSuccessListener,
                                                                            FkRequest.Parser<AvailableAppUpdateInfoResponse, FkResponse> responseParser,
                                                                            ErrorListener<FkResponse> mErrorListener,
                                                                            boolean pullFromCacheIfNeeded,
                                                                            String tag) {
        ApiGetAvailableAppUpdateInfo apiGetAvailableAppUpdateInfo = new ApiGetAvailableAppUpdateInfo();
        // The AppUpdateCallback goes in the payload slot rather than a request body. The
        // identifier is LATEST_AVAILABLE_APP_VERSION_INFO, the same one
        // getLatestAvailableAppVersion uses, though the two parse into different response types.
        return apiGetAvailableAppUpdateInfo.makeRequest(appUpdateCallback,
                mSuccessListener,
                responseParser,
                mErrorListener,
                pullFromCacheIfNeeded,
                tag, RequestIdentifier.LATEST_AVAILABLE_APP_VERSION_INFO.getIdentifier());
    }

    public static FkRequest getLatestAvailableAppVersion(ResponseListener<LatestAvailableAppVersionInfoResponse> mSuccessListener,
                                                                  FkRequest.Parser<LatestAvailableAppVersionInfoResponse, FkResponse> responseParser,
                                                                  ErrorListener<FkResponse> mErrorListener,
                                                                  boolean pullFromCacheIfNeeded,
                                                                  String tag) {
        ApiGetLatestAvailableAppVersionInfo apiGetLatestAvailableAppVersionInfo = new ApiGetLatestAvailableAppVersionInfo();
        // No payload. The identifier matches getAvailableAppUpdateInfo, but the result is parsed
        // as LatestAvailableAppVersionInfoResponse.
        return apiGetLatestAvailableAppVersionInfo.makeRequest(null,
                mSuccessListener,
                responseParser,
                mErrorListener,
                pullFromCacheIfNeeded,
                tag, RequestIdentifier.LATEST_AVAILABLE_APP_VERSION_INFO.getIdentifier());
    }

    public static FkRequest getSettings(ResponseListener<NewSettingsRequestResponse> mSuccessListener,
                                            FkRequest.Parser<NewSettingsRequestResponse, FkResponse> responseParser,
                                            ErrorListener<FkResponse> mErrorListener,
                                            boolean pullFromCacheIfNeeded,
                                            String tag) {
        APIGetSettings settings = new APIGetSettings();
        // Reading settings sends no payload. GET_SETTINGS resolves from a different string
        // resource than POST_SETTINGS, which postSettings uses.
        return settings.makeRequest(null, mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.GET_SETTINGS.getIdentifier());
    }

    public static FkRequest postSettings(NewSettingsRequestResponse settingsRequest,
                                        ResponseListener<NewSettingsRequestResponse> mSuccessListener,
                                                 FkRequest.Parser<NewSettingsRequestResponse, FkResponse> responseParser,
                                                 ErrorListener<FkResponse> mErrorListener, boolean pullFromCacheIfNeeded,
                                                 String tag) {
        APIPostSettings settings = new APIPostSettings();
        // NewSettingsRequestResponse serves as both the outgoing payload and the parsed response
        // type. settingsRequest is forwarded without checks.
        return settings.makeRequest(settingsRequest, mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.POST_SETTINGS.getIdentifier());
    }

    public static FkRequest getSupportSession(ResponseListener<DashboardSessionResponse> mSuccessListener, FkRequest.Parser<DashboardSessionResponse, FkResponse> responseParser,
                                                 ErrorListener<FkResponse> mErrorListener, boolean pullFromCacheIfNeeded,
                                                 String tag) {
        ApiGetSupportSessionRequest getSupportSession = new ApiGetSupportSessionRequest();
        // The payload is the session cookie that BasePreferenceManager holds at the moment this
        // method runs. A request built before login, or before the cookie is replaced, carries
        // whatever value was stored then, not a later one.
        return getSupportSession.makeRequest(BasePreferenceManager.getInstance().getSessionCookie(), mSuccessListener, responseParser, mErrorListener, pullFromCacheIfNeeded, tag,
                RequestIdentifier.DASHBOARD_SESSION.getIdentifier());
    }

    /**
     * The request, pullFromCacheIfNeeded and tag go through to APIPostAnswer unchanged; it requires the
     * request to be non-null.
     */
    public static FkRequest postAnswer(APIPostAnswer.PostAnswerRequest request,
                                       ResponseListener<FkResponse> successListener,
                                       FkRequest.Parser<FkResponse, FkResponse> parser,
                                       ErrorListener<FkResponse> errorListener,
                                       boolean pullFromCacheIfNeeded,
                                       String tag) {
        return new APIPostAnswer().makeRequest(request, successListener, parser, errorListener, pullFromCacheIfNeeded, tag, RequestIdentifier.ANSWER_QUESTION.getIdentifier());
    }

    /**
     * No payload; pullFromCacheIfNeeded and tag are forwarded as given.
     */
    public static FkRequest requestVerificationEmailResend(ResponseListener<FkResponse> successListener,
                                       FkRequest.Parser<FkResponse, FkResponse> parser,
                                       ErrorListener<FkResponse> errorListener,
                                       boolean pullFromCacheIfNeeded,
                                       String tag) {
        return new APIPostResendVerificationEmail()
                .makeRequest(null,
                        successListener,
                        parser,
                        errorListener,
                        pullFromCacheIfNeeded,
                        tag,
                        RequestIdentifier.REQUEST_EMAIL_VERIFICATION_RESEND.getIdentifier());
    }
}
