/*
 * Checks where SplashActivity sends the user. Only the first test lets the splash screen run on
 * its own, where the tamper check fails and a dialog shows. The other tests call
 * routeToNextScreen() on the set-up activity through routeFrom() and then read the intent it
 * started. Login state comes from SellerSessionManager.onLogin and the onboarding flag in
 * BasePreferenceManager.
 */
package com.flipkart.seller.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.listing.activities.SearchProductActivity;
import com.flipkart.seller.payments.ui.activities.TransactionsActivity;
import com.flipkart.seller.user.login.activities.LoginScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** From the launcher the tamper check fails here (no release signature): the dialog shows, nothing starts. */
    @Test
    public void launcherShowsTheTamperedDialogAndRoutesNowhere() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        // Null means the splash screen started no activity.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void notLoggedInGoesToLogin() {
        // With no onLogin call in this test, the route is the login screen.
        assertEquals(LoginScreen.class.getName(), routeFrom(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void loggedInWithOnboardingIncompleteGoesToLogin() {
        SellerSessionManager.getInstance().onLogin("s1", "session", "Seller", "domain", "context");
        // A logged-in seller whose onboarding is marked as started but incomplete is still sent to
        // login.
        BasePreferenceManager.getInstance().onboardingIntiatedAndIncomplete(true);
        assertEquals(LoginScreen.class.getName(), routeFrom(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void loggedInAndOnboardedGoesToTheHub() {
        SellerSessionManager.getInstance().onLogin("s1", "session", "Seller", "domain", "context");
        BasePreferenceManager.getInstance().onboardingIntiatedAndIncomplete(false);
        Intent next = routeFrom(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A plain hub intent carries no data URI.
        assertNull(next.getData());
    }

    @Test
    public void hyperLocalSellerGetsTheOrdersLink() {
        SellerSessionManager.getInstance().onLogin("s1", "session", "Seller", "domain", "context");
        BasePreferenceManager.getInstance().onboardingIntiatedAndIncomplete(false);
        // Metadata whose instance list sets hyperlocal to true adds an orders path to the hub
        // intent.
        SellerSessionManager.getInstance().setSellerMetadata(JsonHelper.getInstance().fromJson(
                "{\"instance_list\":[{\"key\":\"hyperlocal\",\"value\":true}]}",
                SellerProfileResponse.Metadata.class));
        Intent next = routeFrom(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/orders", next.getData().getPath());
    }

    /** A link of the site becomes the app's link, which the manifest gives to its screen. */
    @Test
    public void externalLinkOfTheSiteOpensTheAppLinkOfItsScreen() {
        // Pairs of a site path and the activity that must end up handling it, read two entries at
        // a time below.
        String[] links = {"/returns?tab=x", MainActivity.class.getName(),
                "/payments/transactions?settlement_id=NEFT-2502", TransactionsActivity.class.getName(),
                "/listing/search?search_term=bottle", SearchProductActivity.class.getName()};
        for (int i = 0; i < links.length; i += 2) {
            // Each path goes under the site host over https. The routed intent must use the
            // sellerapp scheme and resolve, through the manifest, to the paired activity.
            Intent next = routeFrom(new Intent(Intent.ACTION_VIEW, Uri.parse("https://seller.shop.example" + links[i])));
            assertEquals("sellerapp", next.getData().getScheme());
            assertEquals(links[i + 1], org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name);
        }
    }

    @Test
    public void linkThatNothingResolvesFallsBackToTheHub() {
        // A scheme the app does not know still leads to the hub, through an explicit component
        // rather than a link.
        Intent next = routeFrom(new Intent(Intent.ACTION_VIEW, Uri.parse("other://elsewhere/x")));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The splash screen as the intent starts it, then its routing as it runs behind a passed check. */
    private static Intent routeFrom(Intent intent) {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity.routeToNextScreen(controller.get());
        // Routing finishes the splash screen in every case tested here.
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }
}
