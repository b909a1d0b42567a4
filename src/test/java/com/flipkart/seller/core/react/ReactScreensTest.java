/*
 * Opens React containers and drives two native modules, NetworkRequestModule and LoginModule, with
 * a seeded SellerServer behind them. setUp and tearDown clear ReactInstanceHolder.instanceManager,
 * so each test builds its own shared instance, and tearDown destroys the activities opened through
 * open. React events and started intents arrive asynchronously, so every check waits with
 * ServerSetup.loopUntil before asserting.
 */
package com.flipkart.seller.core.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Pair;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.activities.MainActivity;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.core.react.nativeModules.NetworkRequestModule;
import com.flipkart.seller.payments.PaymentsActivity;
import com.flipkart.seller.server.SellerServer;
import com.flipkart.seller.user.login.activities.LoginScreen;
import com.flipkart.seller.user.login.nativeModule.LoginModule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** React screens through the React Native stand-in: a container's placeholder, fireRequest from the dashboard and a container, proceedLogin. */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {

    private SellerServer server;
    /**
     * Activities opened through open; the fireRequest test removes and destroys each one itself
     * before it opens the next.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ReactInstanceHolder.instanceManager = null;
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
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static ReactContext react() {
        return ReactInstanceHolder.instanceManager.getCurrentReactContext();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void containerOpensWithItsComponentAndDeepLink() throws Exception {
        String link = "sellerapp://seller.shop.example/experiments?id=7";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // The activity is picked as Android would pick it, from the manifest filter that matches
        // the link.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = open((Class<Activity>) Class.forName(info.activityInfo.name), intent);
        assertEquals("com.flipkart.seller.experiments.ExperimentActivity", activity.getClass().getName());
        // The container's ReactRootView is the first child of the content view, and the root's
        // first child is the placeholder text.
        ReactRootView root = (ReactRootView) activity.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        // The text is the component name, then one key = value line per launch property: the full
        // link as deep_link and the container's screen_name; the query id=7 appears only inside
        // the link.
        assertEquals("SellerApp\ndeep_link = " + link + "\nscreen_name = experiments",
                ((TextView) root.getChildAt(0)).getText().toString());
    }

    @Test
    public void fireRequestReachesTheServerAndAnswersAsTheScreensEvent() throws Exception {
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "demo_seller", "seller.shop.example", "DEFAULT");
        // served by the hub's dashboard fragment, then by a React container (ReactBaseActivity); each request once
        List<Class<? extends Activity>> screens = Arrays.asList(MainActivity.class, PaymentsActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            open(screens.get(i), new Intent(RuntimeEnvironment.getApplication(), screens.get(i)));
            // requestType is put as a double because numbers from JS reach native modules as
            // doubles; requestId tells the two rounds apart.
            WritableMap params = new WritableNativeMap();
            params.putString("path", "dashboard");
            params.putDouble("requestType", 0);
            params.putString("requestId", "req-" + i);
            // Both screens share one React instance, so its sent events build up across rounds,
            // and round i reads event i.
            react().getNativeModule(NetworkRequestModule.class).fireRequest(params);

            // A copy of i + 1 that the lambda can capture, since i itself changes.
            int sent = i + 1;
            assertTrue(ServerSetup.loopUntil(() -> react().getSentEvents().size() >= sent, 10000));
            Pair<String, Object> event = react().getSentEvents().get(i);
            assertEquals("onApiResponse", event.first);
            WritableMap data = (WritableMap) event.second;
            assertEquals("req-" + i, data.getString("request_id"));
            // The seed's dashboard payload contains this heading, so the event carries the
            // server's body and not an error.
            assertTrue(data.getString("response"), data.getString("response").contains("Orders to dispatch today"));
            // A short wait that always runs out; afterwards the count must still equal sent, and a
            // second delivery of the same request would raise it.
            ServerSetup.loopUntil(() -> false, 300);
            assertEquals(sent, react().getSentEvents().size());
            // The screen just opened is destroyed and dropped from controllers, so the next round
            // runs in the next screen alone and tearDown does not destroy it a second time.
            controllers.remove(0).pause().stop().destroy();
        }
    }

    @Test
    public void proceedLoginStoresTheSessionAndOpensTheDefaultPage() throws Exception {
        // another React screen builds the shared instance first
        open(PaymentsActivity.class, new Intent(RuntimeEnvironment.getApplication(), PaymentsActivity.class));
        LoginScreen login = open(LoginScreen.class, new Intent(RuntimeEnvironment.getApplication(), LoginScreen.class));
        // The login answer is built from the seed's first seller profile and its features, plus a
        // fixed session id.
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/seed.json")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", "demo-session");
        answer.add("seller", seed.getAsJsonArray("sellers").get(0).getAsJsonObject().get("profile"));
        answer.add("features", seed.get("features"));
        // Starts logged out, so the asserts below show that proceedLogin stored the session.
        assertFalse(SellerSessionManager.getInstance().isLoggedIn());
        react().getNativeModule(LoginModule.class).proceedLogin(answer.toString());

        Intent[] next = new Intent[1];
        // Polls until some activity has been started, keeping it in the one-slot array the lambda
        // can write to.
        assertTrue(ServerSetup.loopUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(SellerSessionManager.getInstance().isLoggedIn());
        // Seller id S1 comes from the profile passed in, and the session details are the
        // session_id set above.
        assertEquals("S1", SellerSessionManager.getInstance().getSellerId());
        assertEquals("demo-session", SellerSessionManager.getInstance().getSessionDetails());
        // The login screen finishes itself after handing over to MainActivity.
        assertTrue(ServerSetup.loopUntil(login::isFinishing, 5000));
    }
}
