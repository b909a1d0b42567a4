/*
 * Calls the app's React native modules through their Java methods, as the JS side would, and
 * checks every React container the manifest links to. Each test starts a seeded SellerServer and
 * clears ReactInstanceHolder.instanceManager, so the first screen opened builds a new shared React
 * instance. react() reads the current ReactContext from that instance, so a screen must be opened
 * before any module is looked up. Every opened activity is kept in controllers, so tearDown can
 * take it down before the holder is cleared again and the server stopped. Promises are captured by
 * Settled and polled with ServerSetup.loopUntil because the modules answer asynchronously.
 */
package com.flipkart.seller.core.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.flipkart.seller.R;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.activities.MainActivity;
import com.flipkart.seller.activities.MetricsActivity;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.api.ApiConfig;
import com.flipkart.seller.core.react.activities.ReactBaseActivity;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.core.react.nativeModules.NavigationDrawerModule;
import com.flipkart.seller.core.react.nativeModules.RukminiUrlGeneratorModule;
import com.flipkart.seller.server.SellerServer;
import com.flipkart.seller.storybook.StorybookActivity;
import com.flipkart.seller.user.login.activities.LoginScreen;
import com.flipkart.seller.user.login.nativeModule.LoginModule;
import com.flipkart.seller.user.webpage.activities.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The React native modules as the JS side calls them, and every React container's placeholder, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NativeModulesTest {

    /**
     * Scheme and host that every deep link in this class starts with; paths from the manifest or
     * from LINKS are appended to it.
     */
    private static final String LINK = "sellerapp://seller.shop.example";
    private Application app;
    private SellerServer server;
    /**
     * Every activity opened through open, in order, so tearDown can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Cleared so that no React instance from an earlier test is reused; the first activity
        // opened builds a fresh one.
        ReactInstanceHolder.instanceManager = null;
        app = RuntimeEnvironment.getApplication();
        server = ServerSetup.start("stubs/seed.json");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ReactInstanceHolder.instanceManager = null;
        server.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and React root
        // exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type) {
        // An explicit intent that names the class, for screens opened without a deep link.
        return open(type, new Intent(app, type));
    }

    /**
     * Null until a React screen has been opened in the current test, since setUp clears the
     * holder.
     */
    private static ReactContext react() {
        return ReactInstanceHolder.instanceManager.getCurrentReactContext();
    }

    /** The JS promise: what settled it. */
    static class Settled implements Promise {
        /**
         * volatile because the modules may settle the promise on another thread while the test
         * thread polls done().
         */
        volatile Object value;
        volatile String code, message;

        public void resolve(Object value) { this.value = value; }
        public void reject(String code, String message) { this.code = code; this.message = message; }
        /**
         * Counts as settled when resolved with a non-null value or rejected with a code;
         * resolve(null) would leave done() false.
         */
        boolean done() { return value != null || code != null; }
    }

    @Test
    public void navigationDrawerModuleOpensAndClosesTheHubsDrawer() throws Exception {
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
        MainActivity hub = open(MainActivity.class);
        DrawerLayout drawer = hub.findViewById(R.id.drawer_layout);
        View panel = hub.findViewById(R.id.navigation_drawer);
        // The module is looked up only after the hub is open, because react() needs the instance
        // the hub built.
        NavigationDrawerModule module = react().getNativeModule(NavigationDrawerModule.class);
        assertFalse(module.isDrawerOpen());
        module.openDrawer();
        // Robolectric draws no frames: computeScroll is what each frame calls on the drawer while it slides
        assertTrue(ServerSetup.loopUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(panel); }, 5_000));
        // The module's answer and the DrawerLayout's own state must agree once the slide has
        // finished.
        assertTrue(module.isDrawerOpen());
        module.closeDrawer();
        assertTrue(ServerSetup.loopUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(panel); }, 5_000));
        assertFalse(module.isDrawerOpen());
    }

    @Test
    public void rukminiModuleCallsBackWithTheServedImagePathOnce() throws Exception {
        open(MetricsActivity.class);
        // One slot per call; an array because the lambdas can only write through an effectively
        // final reference.
        Object[] answer = new Object[2];
        RukminiUrlGeneratorModule module = react().getNativeModule(RukminiUrlGeneratorModule.class);
        // A bare path and a path with {@width} and {@height} placeholders must give the same URL;
        // the answers are read right after the calls, so each callback must have run by the time
        // its call returns.
        module.get100DPRukminiUrl("uploads/img-product", args -> answer[0] = args[0]);
        module.get100DPRukminiUrl("image/{@width}/{@height}/uploads/img-product", args -> answer[1] = args[0]);
        String url = (String) answer[0];
        assertEquals(url, answer[1]);
        // The URL is the API base URL followed by /image/, two numbers and the path, so the
        // placeholders were filled with sizes.
        assertTrue(url, url.matches(Pattern.quote(ApiConfig.getInstance().getUrl()) + "/image/\\d+/\\d+/uploads/img-product"));
        // A live request to the built URL must get 200, so the server actually serves that image
        // path.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void gotoSignUpEndsTheSessionAndOpensTheSignUpPage() {
        PackageInfo webView = new PackageInfo();
        webView.packageName = "com.google.android.webview";
        ShadowWebView.setCurrentWebViewPackage(webView); // a device with a WebView
        open(LoginScreen.class);
        // The session is stored after LoginScreen opens so the test can see gotoSignUp end it.
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
        react().getNativeModule(LoginModule.class).gotoSignUp();
        assertFalse(SellerSessionManager.getInstance().isLoggedIn());
        // The next started activity must be WebViewActivity, carrying the sign-up URL and title
        // from the app's resources.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.sign_up_url), next.getStringExtra("url"));
        assertEquals(app.getString(R.string.title_sign_up), next.getStringExtra("title"));
    }

    @Test
    public void sendResetLinkAsksTheServerAndSettlesThePromise() throws Exception {
        open(LoginScreen.class);
        LoginModule login = react().getNativeModule(LoginModule.class);
        // known uses the seed seller's email and unknown an email no seller has, so each promise
        // is settled by a different branch of the module.
        Settled known = new Settled(), unknown = new Settled();
        login.sendResetLink("seller@example.com", known);
        assertTrue(ServerSetup.loopUntil(known::done, 10_000));
        // The promise resolves with the seller's details as a WritableMap; emailId, contactNo and
        // displayName are the seed's values.
        WritableMap seller = (WritableMap) known.value;
        assertEquals("seller@example.com", seller.getString("emailId"));
        assertEquals("9876543210", seller.getString("contactNo"));
        assertEquals("Demo Seller", seller.getString("displayName"));
        synchronized (server) {
            // The server marks the first seller with password_reset_requested_at, so the request
            // reached the server and was not answered locally.
            assertTrue(server.getData().getAsJsonArray("sellers").get(0).getAsJsonObject().has("password_reset_requested_at"));
        }
        login.sendResetLink("nobody@example.com", unknown);
        assertTrue(ServerSetup.loopUntil(unknown::done, 10_000));
        // For an unknown email the promise is rejected with SEND_EMAIL_FAILED, and the server's
        // message is passed on as the message.
        assertEquals("SEND_EMAIL_FAILED", unknown.code);
        assertEquals("No seller has this email", unknown.message);
    }

    /** Each link of a React container (manifest: sellerapp path filters) and the screen it must show. */
    private static final Map<String, String> LINKS = new LinkedHashMap<>();

    static {
        // Path and screen-name pairs, read two at a time below; a path may carry a query, which is
        // stripped before the path is compared with the manifest's paths.
        String[] pairs = {"/sellers-prestige", "sellers_prestige", "/experiments", "experiments", "/growth-insights", "growth",
                "/price-reco", "price_reco", "/hsn-recommendations?listing_id=L11", "hsn_recommendations", "/listings", "listings",
                "/metrics/detail", "metrics_detail", "/reviews", "reviews", "/payments", "payments",
                "/payments/breakup?fee_key=commission&transaction_id=T4901", "payment_breakup",
                "/payments/transaction?transaction_id=T4901", "transaction_detail", "/promotions/detail", "promotions_detail",
                "/smart-orders", "smart_orders", "/spf-claims", "spf_claims", "/support", "support", "/promotions", "promotions", "/login", "login"};
        // Steps by two: pairs[i] is the path and pairs[i + 1] the screen name; an odd length would
        // throw on the last read.
        for (int i = 0; i < pairs.length; i += 2) {
            LINKS.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * Depth-first search from the given view for the first ReactRootView; returns null when the
     * tree holds none.
     */
    private static ReactRootView root(View view) {
        if (view instanceof ReactRootView) {
            return (ReactRootView) view;
        }
        // The loop condition fails at once for a view that is not a ViewGroup, so leaves end the
        // recursion.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ReactRootView found = root(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The container's placeholder, once its React application has started, names the app's component and the screen. */
    private static void assertShows(Activity activity, String screen) throws InterruptedException {
        // The class name is used as the failure message so a failing check names the container.
        ReactRootView root = root(activity.getWindow().getDecorView());
        assertNotNull(activity.getClass().getName(), root);
        // The root gets its first child only once the React application has started, so a root
        // that is still empty after the wait means it never started.
        assertTrue(activity.getClass().getName() + " never started its React application",
                ServerSetup.loopUntil(() -> root.getChildCount() > 0, 10_000));
        String text = ((TextView) root.getChildAt(0)).getText().toString();
        // The first line must be the app's component name, followed by key = value lines.
        assertTrue(text, text.startsWith(activity.getString(R.string.react_native_application_name) + "\n"));
        // The screen line may sit in the middle or end the text, so both forms are accepted; for
        // example "SellerApp\ndeep_link = …\nscreen_name = experiments" matches screen experiments
        // through the endsWith branch.
        assertTrue(activity.getClass().getName() + ": " + text, text.contains("\nscreen_name = " + screen + "\n") || text.endsWith("\nscreen_name = " + screen));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void everyReactContainerShowsItsOwnScreen() throws Exception {
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
        TreeSet<String> declared = new TreeSet<>(), linked = new TreeSet<>();
        // Matches each intent filter with scheme sellerapp followed, in the same tag, by
        // android:path or android:pathPrefix, and captures the path; the relative path assumes the
        // tests run from the module directory.
        Matcher filter = Pattern.compile("android:scheme=\"sellerapp\"[^>]*android:path(?:Prefix)?=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))));
        while (filter.find()) { // the React containers' links
            // Each declared path is resolved as Android would resolve its link and kept only when
            // the activity is a ReactBaseActivity, so links to native screens are left out.
            ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + filter.group(1))), 0);
            if (ReactBaseActivity.class.isAssignableFrom(Class.forName(info.activityInfo.name))) {
                declared.add(filter.group(1));
            }
        }
        for (Map.Entry<String, String> link : LINKS.entrySet()) {
            // The query is cut off, so "/payments/breakup?fee_key=commission&transaction_id=T4901"
            // is compared as "/payments/breakup".
            linked.add(link.getKey().replaceAll("\\?.*", ""));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + link.getKey()));
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            assertNotNull(link.getKey(), info);
            Class<?> type = Class.forName(info.activityInfo.name);
            assertTrue(type.getName(), ReactBaseActivity.class.isAssignableFrom(type));
            // Opened with the link itself, so the container receives the deep link together with
            // its query parameters.
            assertShows(open((Class<Activity>) type, intent), link.getValue());
        }
        // The table and the manifest must list the same React paths: a new React link with no
        // LINKS entry, or a stale entry, fails here.
        assertEquals(declared, linked);
        // MetricsActivity and StorybookActivity are opened by class, not by a sellerapp link, and
        // must still show their own screen names.
        assertShows(open(MetricsActivity.class), "metrics");
        assertShows(open(StorybookActivity.class), "storybook");
    }
}
