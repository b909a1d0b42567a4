/*
 * Runs the login screen. submitLogin checks the login name and password, tags the login type for
 * analytics and sends a login request whose success, error and failure listeners each hold this
 * fragment. On success LoginTask stores the seller profile, opens the session, refreshes features
 * and push registration, then starts the default screen and finishes the activity.
 * handleLoginError shows a snackbar or an error dialog instead. passwordShown holds the password
 * field's shown or masked state: onCreate seeds it, onCreateView applies it, the eye button flips
 * it and onPause masks again. View fields exist only after onCreateView binds the layout.
 */
package com.flipkart.seller.user.login.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.android.volley.Request;
import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.materialdesign.widget.MaterialEditText;
import com.flipkart.seller.R;
import com.flipkart.seller.core.FeatureManager;
import com.flipkart.seller.core.IntentHelper;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.analytics.AnalyticsTracker;
import com.flipkart.seller.core.database.DatabaseManager;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.gcm.GcmRegistrar;
import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.responses.LoginResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ScreenNameFormatter;
import com.flipkart.seller.core.utils.DeviceUtils;
import com.flipkart.seller.core.utils.DialogUtils;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.utils.SellerProfileMapper;
import com.flipkart.seller.core.utils.StringUtils;
import com.flipkart.seller.init.FkAppStartup;
import com.flipkart.seller.managers.PreferenceManager;
import com.flipkart.seller.networking.requests.APIUtils;
import com.flipkart.seller.networking.requests.user.login.LoginPostParams;
import com.flipkart.seller.user.login.ImplicitIntentHost;
import com.flipkart.seller.user.webpage.activities.WebViewActivity;
import com.flipkart.seller.webview.WebViewCapabilities;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends BaseFragment2 {

    public static final int DEFAULT_VALUE = 0;
    @Bind(R.id.username)
    MaterialEditText fkEditTextEmail;
    @Bind(R.id.user_password)
    MaterialEditText fkEditTextPass;
    @Bind(R.id.btn_forgotPassword)
    TextView mForgotPasswordTextView;
    @Bind(R.id.id_signup_title)
    TextView SignUpTitle;
    @Bind(com.flipkart.seller.user.R.id.btn_signup)
    Button mSignupButton;
    /**
     * Prefilled from the session's stored user name, then replaced by the trimmed field text on
     * each submit.
     */
    private String loginName;
    /**
     * True while the password is shown as plain text. It is restored under the key
     * "is_password_text_shown" and defaults to masked.
     */
    private boolean passwordShown = false;

    /**
     * When a bundle is given, that same bundle becomes the arguments and gets the flag added. With
     * null, a new bundle is used that holds only the flag.
     */
    public static LoginFragment newInstance(Bundle bundle, boolean isPasswordShown) {
        LoginFragment loginFragment = new LoginFragment();
        Bundle loginFragmentArgs = new Bundle();
        if (bundle != null) {
            loginFragmentArgs = bundle;
        }
        loginFragmentArgs.putBoolean("is_password_text_shown", isPasswordShown);
        loginFragment.setArguments(loginFragmentArgs);
        return loginFragment;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Login";
    }

    @Override
    protected String getVolleyTag() {
        return "LoginFragment";
    }

    /**
     * Only IME_ACTION_DONE submits the form. For any other action it returns false, so the
     * keyboard's default handling still runs.
     */
    @OnEditorAction(R.id.user_password)
    boolean forgotPassOnEditorAction(int actionId) {
        boolean actionHandled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            actionHandled = true;
            submitLogin();
        }
        return actionHandled;

    }

    @OnClick(R.id.btn_login)
    void login() {
        submitLogin();
    }

    @OnClick(R.id.btn_signup)
    void signup() {
        // Ends any current session before signup, so a seller who signs up does not keep a stale
        // login.
        SellerSessionManager.getInstance().onLogout();
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(),"Signup click"));
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getLifecycleActivity());
        mFirebaseAnalytics.logEvent("sign_up", null);
        // This is the same check onCreateView uses to hide the signup button and title, so this
        // branch covers a press made before those views were hidden.
        if(WebViewCapabilities.isWebviewCrippled()) {
            showToast("Please visit https://seller.example to signup");
        }else {
            final Map<String, String> headerMap = new HashMap<>();
            Intent i = new Intent(getContext(), WebViewActivity.class);
            // The web view screen gets its target page and title through the "url" and "title"
            // extras.
            i.putExtra("url", ResourceUtils.getString(com.flipkart.seller.user.R.string.sign_up_url));
            i.putExtra("title", ResourceUtils.getString(com.flipkart.seller.user.R.string.title_sign_up));
            startActivity(i);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a flag recorded when the fragment was torn down
        // replaces the one given to newInstance. If neither has the key, the field stays false.
        if (savedInstanceState != null && savedInstanceState.containsKey("is_password_text_shown")) {
            passwordShown = savedInstanceState.getBoolean("is_password_text_shown");
        } else if (getArguments() != null && getArguments().containsKey("is_password_text_shown")) {
            passwordShown = getArguments().getBoolean("is_password_text_shown");
        }
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
            // Any exception here, such as no activity yet, is ignored so the view is still built.
            getLifecycleActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
        }
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills all @Bind fields and attaches the click and editor listeners. Every view access
        // below depends on it.
        ButterKnife.bind(this, view);

        if(WebViewCapabilities.isWebviewCrippled()){
            mSignupButton.setVisibility(View.GONE);
            SignUpTitle.setVisibility(View.GONE);
        }else{
            mSignupButton.setVisibility(View.VISIBLE);
            SignUpTitle.setVisibility(View.VISIBLE);
        }

        TextView termsAndConditions = (TextView) view.findViewById(com.flipkart.seller.user.R.id.tos);
        String termsAndConString = ResourceUtils.getString(R.string.tos);
        // Each link string wraps a page's URL and title. The tos resource is a format string that
        // takes the terms link first and the privacy link second.
        String termsLinkString = StringUtils.buildLinkedTextString(ImplicitIntentHost.TERMS_OF_USE.getIntentUrl(), ImplicitIntentHost.TERMS_OF_USE.getTitle());
        String privacyLinkString = StringUtils.buildLinkedTextString(ImplicitIntentHost.PRIVACY_POLICY.getIntentUrl(), ImplicitIntentHost.PRIVACY_POLICY.getTitle());
        String termsAndConditionsText = String.format(termsAndConString, termsLinkString, privacyLinkString);
        // Html.fromHtml turns the formatted markup into link spans, and LinkMovementMethod makes
        // those spans respond to taps.
        Spanned termsAndConditionsHtml = Html.fromHtml(termsAndConditionsText);
        termsAndConditions.setText(termsAndConditionsHtml);
        termsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        termsAndConditions.setAutoLinkMask(Linkify.WEB_URLS);
        // With no stored user name the email field keeps its layout contents.
        loginName = SellerSessionManager.getInstance().getSellerUserName();
        if (loginName != null)
            fkEditTextEmail.setText(loginName);

        // Starts masked unless the flag says shown. The variation only takes effect combined with TYPE_CLASS_TEXT.
        if (passwordShown) {
            // The eye-off icon shows the password is visible, which matches the state
            // togglePasswordVisibility sets.
            fkEditTextPass.setRightButton(com.flipkart.seller.user.R.drawable.ic_visibility_off_white_24dp);
            fkEditTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fkEditTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // Accessibility services are told to skip the password field.
        ViewCompat.setImportantForAccessibility(fkEditTextPass, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);

        mForgotPasswordTextView.setPaintFlags(mForgotPasswordTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The email field's right button clears its text, and the password field's right button
        // calls togglePasswordVisibility.
        fkEditTextEmail.setRightButtonEventListener(new ClearTextListener(this));
        fkEditTextPass.setRightButtonEventListener(new PasswordToggleListener(this));

        return view;
    }

    /**
     * Flips between plain and masked text and swaps the eye icon to match. For example, from
     * masked it sets VISIBLE_PASSWORD with the eye-off icon and passwordShown becomes true. It
     * always returns true, so the button event counts as handled.
     */
    final boolean togglePasswordVisibility() {
        if (!passwordShown) {
            fkEditTextPass.setRightButton(com.flipkart.seller.user.R.drawable.ic_visibility_off_white_24dp);
            fkEditTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            fkEditTextPass.setRightButton(com.flipkart.seller.user.R.drawable.ic_visibility_white_24dp);
            fkEditTextPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        fkEditTextPass.invalidate();
        // Moves the cursor after the last character, so typing continues at the end after the
        // input type changes.
        fkEditTextPass.setSelection(fkEditTextPass.length());
        passwordShown = !passwordShown;
        return true;
    }

    final boolean submitLogin() {
        boolean loginSubmitted = false;
        // The login name is trimmed but the password is not. For example, " seller1 " becomes
        // "seller1", while leading or trailing spaces in the password are sent unchanged.
        if (null != fkEditTextEmail.getText() && fkEditTextEmail.getText().toString() != null)
            loginName = fkEditTextEmail.getText().toString().trim();
        else
            loginName = "";
        String password = "";
        if (null != fkEditTextPass.getText() && fkEditTextPass.getText().toString() != null)
            password = fkEditTextPass.getText().toString();
        // The keyboard is hidden before checking the fields, so it closes whether or not a field
        // error follows.
        hideKeyboard(fkEditTextPass, getVolleyTag());
        // The name is checked before the password, so only one field shows an error and takes
        // focus at a time. An empty name stops the check before the password is looked at.
        if (StringUtils.isNullOrEmpty(loginName)) {
            fkEditTextEmail.setError(ResourceUtils.getString(R.string.error_login_email_required));
            fkEditTextEmail.requestFocus();
        } else {
            if (StringUtils.isNullOrEmpty(password)) {
                fkEditTextPass.setError(ResourceUtils.getString(R.string.error_login_password_required));
                fkEditTextPass.requestFocus();
            } else {
                // The return value is true only on this path, where a request is actually queued.
                // The progress dialog stays up until a response listener hides it.
                loginSubmitted = true;
                showProgressDialog(ResourceUtils.getString(R.string.info_logging_in), getVolleyTag(), false);
                String loginType = null;
                if (StringUtils.isValidEmail(loginName))
                    loginType = "email";
                else if (StringUtils.isNumeric(loginName))
                    loginType = "phone";
                else
                    loginType = "username";
                AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(),"Submit creds", loginType));
                // Besides the credentials, the request carries device details: MAC address,
                // manufacturer, model, OS name and OS version.
                LoginPostParams loginPostParams = new LoginPostParams(loginName, password,
                        DeviceUtils.getMacAddress(),
                        DeviceUtils.getManufacturer(),
                        DeviceUtils.getModel(),
                        DeviceUtils.getOsName(),
                        DeviceUtils.getOsVersion());
                Request loginRequest = APIUtils.login(loginPostParams, new LoginSuccessListener(this), new LoginErrorListener(this), new LoginFailureListener(this), "Login");
                // The request is queued under the fragment's volley tag, the same tag passed to
                // the progress dialog and hideKeyboard.
                NetworkManager.getInstance().volleyRequest(loginRequest, getVolleyTag());
            }
        }
        return loginSubmitted;
    }

    /**
     * Takes the login response as its single argument and returns it when the login is applied, or
     * null when validateLogin rejects it, in which case nothing is stored.
     */
    class LoginTask extends AsyncTask<LoginResponse, Void, LoginResponse> {
        @Override
        protected LoginResponse doInBackground(LoginResponse... response) {
            if (!LoginResponse.validateLogin(response[0])) {
                return null;
            }

            String sellerId = response[0].getSellerProfile().getSellerId();
            String sessionId = response[0].getSessionId();
            String username = response[0].getSellerProfile().getProfile().getUserName();
            String marketplaceContext = response[0].getSellerProfile().getProfile().getMarketplaceContext();
            String marketplaceDomain = response[0].getSellerProfile().getProfile().getMarketplaceDomain();

            //store the details in DB
            DatabaseManager.getInstance().storeSellerDetails(SellerProfileMapper.getSellerProfileFromResponse(response[0].getSellerProfile()));
            if (response[0].getSellerProfile().getContactDetails() != null && !response[0].getSellerProfile().getContactDetails().isEmpty()) {
                // Only the first contact entry is stored, and only when the list is not null or empty.
                DatabaseManager.getInstance().storeSellerContactDetails(response[0].getSellerProfile().getContactDetails().get(0));
            }

            // The session is opened only after the profile and contact details are stored, and
            // before features and push data are refreshed.
            SellerSessionManager.getInstance().onLogin(sellerId, sessionId, username, marketplaceDomain, marketplaceContext);
            FeatureManager.clearAndUpdateFeatureDetails(response[0].getFeaturesResponse());
            // The progress dialog is hidden only when canUiBeUpdated allows it.
            if (LoginFragment.this.canUiBeUpdated())
                hideProgressDialog();
            // A new login starts with no unread notifications. Clearing the GCM-sent flag makes
            // the registration data below count as not yet sent for this seller.
            PreferenceManager.getInstance().setUnreadNotificationCount(0);
            BasePreferenceManager.getInstance().setGcmDataSent(false);

            // send the gcm registration data
            new GcmRegistrar().sendGcmRegistrationData(FkAppStartup.getAppContext());

            Intent i = IntentHelper.getDefaultIntentForExternalLink();
            // Marks onboarding as not pending, so the next launch does not resume it.
            BasePreferenceManager.getInstance().onboardingIntiatedAndIncomplete(false);
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(), "Login", "Successful"));
            // Without an activity there is no navigation. Otherwise the default intent is started
            // only when some activity resolves it, and the login activity finishes in either case.
            if (getLifecycleActivity() != null) {
                if (i.resolveActivity(getLifecycleActivity().getPackageManager()) != null) {
                    startActivity(i);
                }
                getLifecycleActivity().finish();
            }
            return response[0];
        }
    }

    /**
     * Static, and takes the fragment explicitly. It does nothing once the fragment's UI can no
     * longer be updated.
     */
    static void handleLoginError(LoginFragment loginFragment, MapiException mapiException) {
        if (loginFragment.canUiBeUpdated()) {
            // A null exception or any scenario other than invalid credentials goes to the generic
            // error dialog. Only invalid credentials get the inline snackbar.
            if (mapiException != null && mapiException.getScenarioCode().equals(MapiException.ScenarioCode.INVALID_CREDENTIALS)) {
                loginFragment.hideProgressDialog();
                loginFragment.showSnackBar(ResourceUtils.getString(R.string.error_login_invalid_credentials));
            } else {
                DialogUtils.showErrorDialog(loginFragment.getLifecycleActivity(), mapiException);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timer under the screen name "Login", which onPause reads with the same name.
        AnalyticsTracker.getInstance().startTimeEvent(getScreenNameForAnalytics());
    }

    @Override
    public void onPause() {
        // A visible password is masked again whenever the screen pauses, so it is hidden when the
        // user comes back.
        if (passwordShown) {
            togglePasswordVisibility();
        }
        super.onPause();
        AnalyticsTracker.getInstance().trackTimeEvent(getScreenNameForAnalytics(), new AnalyticsEvent(AnalyticsCategory.LOGIN.getCategoryName(), ScreenNameFormatter.formatScreenNameForScreenViewAnalytics(getScreenNameForAnalytics())));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current flag under the same key that onCreate reads first.
        outState.putBoolean("is_password_text_shown", passwordShown);
        super.onSaveInstanceState(outState);
    }
}
