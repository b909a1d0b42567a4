/*
 * Drives MainActivity through Robolectric against a local SellerServer, started before each test
 * from the seed file, with the seller session set in SellerSessionManager. Every activity is
 * started through start(), which keeps its controller so tearDown can pause, stop and destroy it
 * before the server stops, and which lets the main looper run for a second. Tests read the
 * container's fragment through shown(), match drawer rows to AppScreen values by title, and
 * collect on-screen texts with texts().
 */
package com.flipkart.seller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flipkart.seller.R;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.websession.SupportFragment;
import com.flipkart.seller.home.fragments.DashboardFragment;
import com.flipkart.seller.listings.ListingsActivity;
import com.flipkart.seller.notifications.activities.InAppNotificationsActivity;
import com.flipkart.seller.order.fragments.OrdersFragment;
import com.flipkart.seller.order.models.OrderTab;
import com.flipkart.seller.payments.PaymentsActivity;
import com.flipkart.seller.promotions.PromotionsActivity;
import com.flipkart.seller.returns.fragments.list.ReturnsFragment;
import com.flipkart.seller.server.SellerServer;
import com.flipkart.seller.settings.activities.SettingsActivity;
import com.flipkart.seller.spfClaims.SPFClaimsActivity;
import com.flipkart.seller.support.SupportActivity;
import com.flipkart.seller.user.fragments.AccountFragment;
import com.flipkart.seller.webview.WebViewCapabilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/** The hub against the server stand-in and stubs/seed.json, logged in with the seed's live session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private SellerServer server;
    /**
     * Holds the controllers of every activity started in a test, in start order, and tearDown ends
     * each one.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ServerSetup.start("stubs/seed.json");
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
    }

    @After
    public void tearDown() {
        // the screens' subscriptions (EventBus is app-wide) end with them, as on a device
        for (ActivityController<MainActivity> controller : started) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void opensOnHome() throws Exception {
        // Starting with no extras or data shows DashboardFragment in the container.
        assertTrue(shown(start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))) instanceof DashboardFragment);
    }

    @Test
    public void eachDrawerEntryReachesItsScreen() throws Exception {
        // Maps each drawer screen to either the fragment it hosts in the container or the activity
        // it starts. The loop below treats Fragment subclasses as hosted and every other class as
        // started.
        Map<AppScreen, Class<?>> expected = new EnumMap<>(AppScreen.class);
        expected.put(AppScreen.HOME, DashboardFragment.class);
        expected.put(AppScreen.ORDERS, OrdersFragment.class);
        expected.put(AppScreen.RETURNS, ReturnsFragment.class);
        // The Account screen depends on the device. It is the native AccountFragment when
        // WebViewCapabilities reports the WebView crippled, and otherwise the web SupportFragment,
        // the same class the Growth screen expects.
        Class<?> web = WebViewCapabilities.isWebviewCrippled() ? AccountFragment.class : SupportFragment.class;
        expected.put(AppScreen.ACCOUNT, web);
        expected.put(AppScreen.GROWTH, SupportFragment.class);
        expected.put(AppScreen.LISTINGS, ListingsActivity.class);
        expected.put(AppScreen.PROMOTIONS, PromotionsActivity.class);
        expected.put(AppScreen.PAYMENTS, PaymentsActivity.class);
        expected.put(AppScreen.SUPPORT, SupportActivity.class);
        expected.put(AppScreen.SPF_CLAIMS, SPFClaimsActivity.class);
        expected.put(AppScreen.IN_APP_NOTIFICATIONS, InAppNotificationsActivity.class);
        expected.put(AppScreen.SETTINGS, SettingsActivity.class);

        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView rows = activity.findViewById(R.id.drawer_list);
        List<AppScreen> listed = new ArrayList<>();
        // walk the rows from the end so each hosted screen differs from the one shown before it
        for (int i = rows.getAdapter().getCount() - 1; i >= 0; i--) {
            // A row title that matches no AppScreen fails the test inside byTitle.
            AppScreen screen = byTitle(rows.getAdapter().getItem(i).toString());
            listed.add(screen);
            Class<?> target = expected.get(screen);
            assertNotNull("drawer entry without a screen: " + screen, target);
            // A fresh row view is built for the click, so the click does not depend on the list
            // having laid out its rows.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getAdapter().getItemId(i));
            // Gives the fragment transaction or activity start time to happen before the checks
            // run.
            ServerSetup.loopUntil(() -> false, 300);
            // Reading the started intent removes it, so each row sees only what its own click
            // started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (Fragment.class.isAssignableFrom(target)) {
                assertNull(screen.name(), started);
                assertEquals(screen.name(), target, shown(activity).getClass());
            } else {
                assertNotNull(screen.name() + " started nothing", started);
                assertEquals(screen.name(), target.getName(), started.getComponent().getClassName());
                // The started intent must also resolve through the manifest, so an activity
                // missing from the manifest fails here.
                assertNotNull(screen.name() + " not in the manifest",
                        RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0));
            }
        }
        // Every expected screen must have a row. A row with no expected screen already failed
        // above, and a repeated row collapses in the set.
        assertEquals(expected.keySet(), new HashSet<>(listed));
    }

    @Test
    public void ordersLinkWithTabShowsTheSeededOrdersOfThatTab() throws Exception {
        // The tab parameter's name comes from the app's resources, and its value is to_ship.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sellerapp://seller.shop.example/orders?"
                + RuntimeEnvironment.getApplication().getString(R.string.query_param_tab) + "=to_ship"));
        // The manifest must hand this link to MainActivity before the test starts it directly.
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MainActivity activity = start(link);
        Fragment orders = shown(activity);
        assertTrue(orders instanceof OrdersFragment);
        ViewPager pager = orders.getView().findViewById(R.id.pager);
        // The pager opens on the page whose index is the TO_SHIP ordinal.
        assertEquals(OrderTab.TO_SHIP.ordinal(), pager.getCurrentItem());
        // Takes the current page's fragment from the pager adapter so its views can be read.
        Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        List<String> texts = new ArrayList<>();
        // Polls for up to five seconds until the list shows SH1002. The texts list is cleared on
        // each poll, so afterwards it holds only the last snapshot.
        assertTrue(ServerSetup.loopUntil(() -> {
            texts.clear();
            texts(list.getView(), texts);
            return String.join("|", texts).contains("SH1002");
        }, 5000));
        String shown = String.join("|", texts);
        assertTrue(shown, shown.contains("Cotton Bedsheet Double") && shown.contains("OD502"));
        // None of the other seeded ids may appear, so only orders of the to_ship tab are listed.
        assertTrue(shown, !shown.contains("SH1001") && !shown.contains("SH0990") && !shown.contains("SH1003"));
    }

    @Test
    public void backFromAnotherScreenReturnsHome() throws Exception {
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Selects Returns through the navigation callback rather than through a drawer row.
        activity.onNavigationDrawerItemSelected(AppScreen.RETURNS);
        ServerSetup.loopUntil(() -> false, 300);
        assertTrue(shown(activity) instanceof ReturnsFragment);
        // Back from a screen other than home brings the dashboard back instead of closing the
        // activity.
        activity.onBackPressed();
        ServerSetup.loopUntil(() -> false, 300);
        assertTrue(shown(activity) instanceof DashboardFragment);
        assertTrue(!activity.isFinishing());
    }

    private MainActivity start(Intent intent) throws InterruptedException {
        // setup() takes the activity from creation through to visible, and the controller is kept
        // so tearDown can end the activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(controller);
        MainActivity activity = controller.get();
        // A second of main-looper time lets the first network answers arrive.
        ServerSetup.loopUntil(() -> false, 1000);
        return activity;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * A linear search by title; an unmatched title fails with an AssertionError.
     */
    private static AppScreen byTitle(String title) {
        for (AppScreen screen : AppScreen.values()) {
            if (screen.getTitle().equals(title)) {
                return screen;
            }
        }
        throw new AssertionError("drawer row of no AppScreen: " + title);
    }

    private static void texts(View view, List<String> out) {
        // A null view is allowed because the page fragment may not have made its view yet. Empty
        // texts are kept.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
