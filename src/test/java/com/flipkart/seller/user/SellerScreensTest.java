/*
 * Each test starts a fresh server from stubs/seed.json and works one native screen through its
 * views as a seller would. It then polls with ServerSetup.loopUntil for the screen's response and
 * checks the seller's record in the server's JSON. The login helper hosts LoginFragment in a bare
 * AppCompatActivity, and most tests call it first so their screens run with a stored session.
 * Server data is read while holding the server object's lock.
 */
package com.flipkart.seller.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.R;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.activities.MainActivity;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.feedback.activity.FeedbackActivity;
import com.flipkart.seller.server.SellerServer;
import com.flipkart.seller.settings.activities.SettingsActivity;
import com.flipkart.seller.user.forgotpassword.ForgotPasswordActivity;
import com.flipkart.seller.user.login.fragments.LoginFragment;
import com.flipkart.seller.user.webpage.activities.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native login, settings, feedback, forgot-password and web-page screens against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SellerScreensTest {

    private SellerServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerSetup.start("stubs/seed.json");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the login form (hosted as a screen would host it); returns the host once it left or said why not. */
    private AppCompatActivity login(String password) throws Exception {
        // A plain AppCompatActivity is enough as a host. commitNow attaches the fragment
        // synchronously, so its views can be found right after.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LoginFragment fragment = LoginFragment.newInstance(null, false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ((EditText) host.findViewById(R.id.username)).setText("demo_seller");
        ((EditText) host.findViewById(R.id.user_password)).setText(password);
        host.findViewById(R.id.btn_login).performClick();
        // Stops at the first of two outcomes: the host finishing means a successful login, and a
        // snackbar means a refusal. loopUntil's result is ignored, so after 10 s the host is
        // returned as it stands and the caller's asserts decide.
        ServerSetup.loopUntil(() -> host.isFinishing() || host.findViewById(com.google.android.material.R.id.snackbar_text) != null, 10000);
        return host;
    }

    @Test
    public void loginStoresTheSessionAndOpensTheHub() throws Exception {
        // A wrong password first. The host stays open, no session is stored, and the snackbar
        // shows the invalid-credentials string.
        AppCompatActivity refused = login("wrong");
        assertFalse(refused.isFinishing());
        assertFalse(SellerSessionManager.getInstance().isLoggedIn());
        assertEquals(refused.getString(R.string.error_login_invalid_credentials),
                ((TextView) refused.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        // The right password finishes the host, stores seller S1 with its marketplace domain, and
        // starts MainActivity.
        AppCompatActivity host = login("seller@123");
        assertTrue(host.isFinishing());
        assertEquals("S1", SellerSessionManager.getInstance().getSellerId());
        assertEquals("seller.shop.example", SellerSessionManager.getInstance().getMarketPlaceDomain());
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheSellersSwitchesAndSaveAToggle() throws Exception {
        login("seller@123");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        LinearLayout list = activity.findViewById(R.id.id_settings_container);
        // The settings arrive asynchronously as three rows. The third row (index 2) holds the
        // marketing switch, found by searching that row's subtree.
        assertTrue(ServerSetup.loopUntil(() -> list.getChildCount() == 3, 10000));
        SwitchCompat marketing = find(list.getChildAt(2), SwitchCompat.class);
        assertFalse(marketing.isChecked());
        marketing.performClick();
        // The click must reach the server, where the marketing_preference value becomes the string
        // "true".
        assertTrue(ServerSetup.loopUntil(() -> "true".equals(setting("marketing_preference")), 10000));
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        login("seller@123");
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((SwitchCompat) activity.findViewById(R.id.switch_app_useful)).setChecked(false);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // "not useful" needs a message
        toolbar.getMenu().performIdentifierAction(R.id.action_send_feedback, 0);
        assertTrue(((EditText) activity.findViewById(R.id.edit_feedback_msg)).getError() != null);
        ((EditText) activity.findViewById(R.id.edit_feedback_msg)).setText("Labels are slow");
        toolbar.getMenu().performIdentifierAction(R.id.action_send_feedback, 0);
        assertTrue(ServerSetup.loopUntil(activity::isFinishing, 10000));
        // The sent feedback is read back from the first entry of the seller's feedback array.
        JsonObject sent = seller().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertFalse(sent.get("is_satisfied").getAsBoolean());
        assertEquals("Labels are slow", sent.get("message").getAsString());
    }

    @Test
    public void forgotPasswordSaysWhereTheLinkWent() throws Exception {
        // The screen is opened with the seller's email already in its intent.
        ForgotPasswordActivity activity = Robolectric.buildActivity(ForgotPasswordActivity.class,
                ForgotPasswordActivity.getIntent(RuntimeEnvironment.getApplication(), "seller@example.com")).setup().get();
        activity.findViewById(R.id.btn_send_reset_link).performClick();
        TextView message = activity.findViewById(R.id.forgot_password_message);
        // The message appears only after the server answers. It must name the address, and the
        // server must record when the reset was requested.
        assertTrue(ServerSetup.loopUntil(() -> message.getVisibility() == View.VISIBLE, 10000));
        assertTrue(message.getText().toString().contains("seller@example.com"));
        assertTrue(seller().has("password_reset_requested_at"));
    }

    @Test
    public void webPageOpensOnlyTheAppsHostAndItsLinks() {
        // The sign-up URL from resources is loaded as given, with the given title on the toolbar.
        String signup = RuntimeEnvironment.getApplication().getString(R.string.sign_up_url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getIntent(RuntimeEnvironment.getApplication(), signup, "Sign up")).setup().get();
        assertEquals(signup, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("Sign up", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());

        // A URL on another host makes the screen finish straight away instead of loading.
        assertTrue(Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.getIntent(
                RuntimeEnvironment.getApplication(), "https://elsewhere.example/x", "x")).setup().get().isFinishing());

        // A deep link with the app's scheme is mapped onto the server: the path /app/terms-of-use
        // becomes the server URL plus /v1/terms-of-use.
        WebViewActivity terms = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("sellerapp://seller.shop.example/app/terms-of-use"))).setup().get();
        assertEquals(server.getUrl() + "/v1/terms-of-use", shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private JsonObject seller() {
        // The first seller record in the server's data, where the tests look for what the screens
        // sent.
        synchronized (server) {
            return server.getData().getAsJsonArray("sellers").get(0).getAsJsonObject();
        }
    }

    private String setting(String name) {
        // Java locks are reentrant, so seller() can take the same lock again inside this block.
        synchronized (server) {
            for (JsonElement preference : seller().getAsJsonObject("settings").getAsJsonArray("preferences")) {
                if (name.equals(preference.getAsJsonObject().get("name").getAsString())) {
                    return preference.getAsJsonObject().getAsJsonObject("data_value").get("value").getAsString();
                }
            }
        }
        // Reached when no preference has that name.
        return null;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the given type, the view itself
     * included. Non-groups end the loop through its condition. For a row holding a TextView and
     * then a SwitchCompat, it returns the switch; null means no match anywhere.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
