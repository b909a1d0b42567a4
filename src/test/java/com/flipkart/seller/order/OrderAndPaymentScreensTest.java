/*
 * Drives the seller app's order, return, payment, notification and web-session screens under
 * Robolectric against a local SellerServer seeded from a JSON file, with seller S1 logged in
 * before each test. Screens are opened through open, which builds and sets up an
 * ActivityController and records it so tearDown can pause, stop and destroy it before the server
 * stops. Each test checks either the texts a screen shows, gathered by shows through a recursive
 * walk of the decor view, or the server's live JSON data, read by record under the server's lock.
 * Waits go through ServerSetup.loopUntil with a 10-second limit, so that network work done off the
 * test thread can finish before assertions run.
 */
package com.flipkart.seller.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.react.ReactRootView;
import com.flipkart.seller.R;
import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.core.websession.WebsessionActivity;
import com.flipkart.seller.notifications.activities.InAppNotificationsActivity;
import com.flipkart.seller.order.activities.CreateLabelActivity;
import com.flipkart.seller.order.activities.FillAcknowledgementNumbersActivity;
import com.flipkart.seller.order.activities.OrdersSearchActivity;
import com.flipkart.seller.order.activities.ShipmentDetailActivity;
import com.flipkart.seller.order.activities.TrackShipmentActivity;
import com.flipkart.seller.payments.models.TransactionListState;
import com.flipkart.seller.payments.ui.activities.FeeOrTaxBreakupDetailActivity;
import com.flipkart.seller.payments.ui.activities.TransactionDetailActivity;
import com.flipkart.seller.payments.ui.activities.TransactionsActivity;
import com.flipkart.seller.returns.ui.activities.ReturnDetailActivity;
import com.flipkart.seller.returns.ui.activities.ReturnsSearchActivity;
import com.flipkart.seller.server.SellerServer;
import com.google.gson.JsonElement;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The order, return, payment, notification and web-session screens against the server stand-in and stubs/seed.json. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndPaymentScreensTest {

    /**
     * Application context from Robolectric, used to build screen intents and to resolve app links
     * through the package manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened by open during the current test, so tearDown can end each activity's
     * lifecycle.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private SellerServer server;

    @Before
    public void setUp() throws Exception {
        // Reset both here and in tearDown, so the static React instance manager holds nothing from
        // another test when a React screen starts.
        ReactInstanceHolder.instanceManager = null;
        // A server is started for each test from the seed file and stopped in tearDown, so edits
        // one test makes to the live data stay within that test.
        server = ServerSetup.start("stubs/seed.json");
        // Session "demo-session" is the value the web-session test later expects in the cookie;
        // the refusal test logs in again with a different session.
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy must run in this lifecycle order on each controller opened
        // during the test.
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        ReactInstanceHolder.instanceManager = null;
        // Stopped only after the activities are destroyed, so no screen is still running against
        // it.
        server.stop();
    }

    // ---- orders

    @Test
    public void shipmentDetailShowsTheShipmentAndCancelsItsOrder() throws Exception {
        // Picking item 0 of the cancel dialog selects the first reason, which the screen is then
        // expected to show as "Out of stock".
        Activity activity = open(ShipmentDetailActivity.getIntent(app, "SH1001"));
        shows(activity, "Ravi Kumar", "Order OD501", "Steel Water Bottle 1L", "14 Lake View Road, Chennai 600001");
        button(activity, "Cancel Order").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The cancel reaches the server asynchronously, so the test polls the server's record
        // rather than the screen.
        until(() -> "COMPLETED".equals(shipment("SH1001").get("status").getAsString()));
        assertTrue(shipment("SH1001").getAsJsonArray("orders").get(0).getAsJsonObject().get("cancelled").getAsBoolean());
        shows(activity, "Out of stock");
    }

    @Test
    public void shipmentDetailMarksAShipmentReadyToDispatch() throws Exception {
        // The seeded shipment has no submitted forms yet, so the first Dispatch click is expected
        // to be refused.
        Activity activity = open(ShipmentDetailActivity.getIntent(app, "SH1002"));
        shows(activity, "Meera Nair", "Cotton Bedsheet Double", "Pillow Cover Set", "Swiftly Parcels", "TRK7781");
        button(activity, "Dispatch").performClick();
        // refused while the E-Way Bill's number is missing, in the server's own words
        shows(activity, "Fill the forms of this shipment first", "Meera Nair");
        // Takes the same lock record uses, so the server's data is not read while the E-Way Bill
        // number is being added.
        synchronized (server) {
            shipment("SH1002").add("forms_submitted", JsonParser.parseString("{\"E-Way Bill\": \"EWB-1\"}"));
        }
        // With the form now filled, the second Dispatch click is expected to go through and mark
        // the shipment completed.
        button(activity, "Dispatch").performClick();
        until(() -> "COMPLETED".equals(shipment("SH1002").get("status").getAsString()));
        shows(activity, "Ready to dispatch");
    }

    @Test
    public void trackShipmentShowsTheCouriersHistoryAndUpClosesIt() throws Exception {
        Activity activity = open(TrackShipmentActivity.getIntent(app, "TRK7001"));
        shows(activity, "Hyderabad", "24 Feb", "In transit · Bengaluru", "21 Feb, 6:00 PM");
        // The up button has no id, so it is found through the toolbar's navigation content
        // description; clicking it must finish the activity.
        Toolbar bar = activity.findViewById(R.id.toolbar_actionbar);
        ArrayList<View> up = new ArrayList<>();
        bar.findViewsWithText(up, bar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void createLabelConfirmsTheInvoice() throws Exception {
        Activity detail = open(ShipmentDetailActivity.getIntent(app, "SH1001"));
        shows(detail, "Create Label");
        button(detail, "Create Label").performClick();
        // The detail starts Create Label for a result; Robolectric only records that start, so the
        // test reads the intent and opens the screen itself.
        Intent createLabel = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CreateLabelActivity.class.getName(), createLabel.getComponent().getClassName());
        Activity activity = open(createLabel);
        shows(activity, "SH1001", "Order item OI501", "598.0", "12.0");
        field(activity, "Invoice number").setText("INV-1001");
        button(activity, "Create label").performClick();
        // The screen finishes only once the server has accepted the invoice, so this wait orders
        // the record checks after the save.
        until(activity::isFinishing);
        JsonObject shipment = shipment("SH1001");
        assertEquals("TO_SHIP", shipment.get("status").getAsString());
        JsonObject invoice = shipment.getAsJsonObject("invoice");
        assertEquals("INV-1001", invoice.get("invoice_number").getAsString());
        // Delta 0 requires exactly the 598 shown on the label screen as "598.0".
        assertEquals(598, invoice.getAsJsonArray("orders").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        // back on the detail, the shipment's new actions
        shadowOf(detail).receiveResult(createLabel, Activity.RESULT_CANCELED, null);
        String shown = shows(detail, "Print Label", "Dispatch", "Track Shipment");
        assertFalse(shown, shown.contains("Create Label"));
    }

    @Test
    public void fillAcknowledgementNumbersSavesTheFormsNumber() throws Exception {
        Activity activity = open(FillAcknowledgementNumbersActivity.getIntent(app, "SH1002"));
        shows(activity, "E-Way Bill");
        field(activity, "E-Way Bill acknowledgement number").setText("EWB-778");
        button(activity, "Submit").performClick();
        until(activity::isFinishing);
        assertEquals("EWB-778", shipment("SH1002").getAsJsonObject("forms_submitted").get("E-Way Bill").getAsString());
    }

    @Test
    public void ordersSearchShowsTheMatchingShipments() throws Exception {
        // Searching "Meera" should list only SH1002; the other seeded shipment ids must be absent
        // from the whole screen text.
        String shown = shows(open(OrdersSearchActivity.getIntent(app, "Meera")), "Shipment SH1002 · Order OD502", "Cotton Bedsheet Double +1 more");
        assertFalse(shown, shown.contains("SH1001") || shown.contains("SH1003") || shown.contains("SH0990"));
        // a link from a browser carries its own extras beside the term
        shows(open(link("/orders/search?search_term=Meera", OrdersSearchActivity.class).putExtra("com.android.browser.application_id", "browser")),
                "Shipment SH1002 · Order OD502");
    }

    // ---- returns

    @Test
    public void returnDetailFindsTheReturnByItsId() throws Exception {
        // The return is opened by id alone, and its item, reason, comment, order item and tracking
        // id must all appear.
        shows(open(ReturnDetailActivity.getIntent(app, "R301")), "Cotton Bedsheet Double", "Damaged - Torn on arrival",
                "The sheet was torn", "OI480", "RTRK301");
    }

    @Test
    public void returnsSearchShowsTheMatchingReturns() throws Exception {
        // Searching "kettle" should list R280 only; the link variant below checks that the extra a
        // browser adds does not disturb the search.
        String shown = shows(open(ReturnsSearchActivity.getIntent(app, "kettle")), "Electric Kettle 1.5L", "Return R280 · Order item OI420");
        assertFalse(shown, shown.contains("R301") || shown.contains("R302"));
        shows(open(link("/returns/search?search_term=kettle", ReturnsSearchActivity.class).putExtra("com.android.browser.application_id", "browser")),
                "Return R280 · Order item OI420");
    }

    // ---- payments

    @Test
    @Config(qualifiers = "h1200dp") // room for every row
    public void transactionsShowTheSettlementAndItsTransactionsNewestFirst() throws Exception {
        // A texts entry containing "|" matches two neighbouring views, because shows joins view
        // texts with that separator.
        String shown = shows(open(TransactionsActivity.getTransactionsActivityIntent(app, new TransactionListState())),
                "Settlement 1307.06", "502.96 Upcoming", "Sponsored listings|Ads in February", "-150.0 NEFT", "Cotton Bedsheet Double");
        // Newest first means the later order item OI501 appears before OI490 in the joined screen
        // text.
        assertTrue(shown, shown.indexOf("Order item OI501") < shown.indexOf("Order item OI490"));
    }

    @Test
    public void transactionDetailStartsReactWithTheTransaction() throws Exception {
        // Opened through the app link, so the query's transaction_id reaches the screen as Android
        // would deliver it.
        Activity activity = open(link("/payments/transaction?transaction_id=T4901", TransactionDetailActivity.class));
        JsonObject response = launched(activity, "transaction_detail");
        assertEquals("T4901", response.get("transaction_id").getAsString());
        // Compared with a 0.001 delta, since the amount is a double parsed from JSON.
        assertEquals(726.22, response.get("amount").getAsDouble(), 0.001);
        assertEquals("Cotton Bedsheet Double", ((Toolbar) activity.findViewById(R.id.toolbar_actionbar)).getTitle());
    }

    @Test
    public void transactionRefusedByTheServerShowsTheErrorView() throws Exception {
        // The server is expected to refuse this session, so the screen should take its error path.
        SellerSessionManager.getInstance().onLogin("S1", "expired-session", "S1", null, null);
        Activity activity = open(link("/payments/transaction?transaction_id=T4901", TransactionDetailActivity.class));
        // Waiting for the progress bar to be gone ensures the request has ended before the error
        // page's visibility is checked.
        until(() -> activity.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_error_fullpage).getVisibility());
    }

    @Test
    public void feeBreakupStartsReactWithTheFeesOfTheTransaction() throws Exception {
        // Both query parameters select the breakup; fee_key is also expected to appear as its own
        // launch property.
        Activity activity = open(link("/payments/breakup?fee_key=commission&transaction_id=T4901", FeeOrTaxBreakupDetailActivity.class));
        JsonObject response = launched(activity, "payment_breakup");
        // The newlines on both sides make the match hit a whole property line rather than part of
        // another value.
        assertTrue(placeholder(activity).contains("\nfee_key = commission\n"));
        assertEquals(-107.88, response.get("total").getAsDouble(), 0.001);
        JsonObject item = response.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(1, response.getAsJsonArray("items").size());
        assertEquals(-91.42, item.get("base_amount").getAsDouble(), 0.001);
    }

    // ---- notifications and the web session

    @Test
    public void notificationsShowNewestFirstAndAllAreMarkedRead() throws Exception {
        // The seeded notifications should be listed newest first, so "Payment settled" comes
        // before "New order".
        Activity activity = open(InAppNotificationsActivity.getInAppNotificationsIntent(app));
        String shown = shows(activity, "Payment settled", "Return requested", "New order");
        assertTrue(shown, shown.indexOf("Payment settled") < shown.indexOf("New order"));
        // Marking all read goes to the server; the wait polls the stored notification_read flags
        // of n2 and n3.
        shadowOf(activity).clickMenuItem(R.id.action_mark_all_read);
        until(() -> read("n2") && read("n3"));
    }

    @Test
    public void supportLinkOpensTheWebDashboardWithTheSession() throws Exception {
        // The support link should open the web session screen, which loads the server's dashboard
        // page.
        Activity activity = open(link("/seller-support", WebsessionActivity.class));
        WebView web = activity.findViewById(R.id.web_view);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.getUrl() + "/web/dashboard", shadowOf(web).getLastLoadedUrl());
        // The cookie holds the session given at login in setUp, set for the server's own URL.
        assertEquals("seller_session=demo-session", CookieManager.getInstance().getCookie(server.getUrl()));
    }

    // ---- helpers

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded from the intent's component, so every intent passed here must name
        // its activity, as the getIntent factories and link do; setup runs the activity through
        // create, start and resume to visible.
        ActivityController<?> controller = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        started.add(controller);
        return (Activity) controller.get();
    }

    /** The app link as Android resolves it, checked to reach the expected screen. */
    private Intent link(String pathAndQuery, Class<?> expected) {
        // Built as a VIEW intent with no component, so the manifest's intent filters decide which
        // screen receives it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sellerapp://seller.shop.example" + pathAndQuery));
        // Fails the test if the link resolves to another screen; the resolved class is then set on
        // the intent so open can load it.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(expected.getName(), name);
        return intent.setClassName(app, name);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Fails the test if the condition is still false after 10000 ms.
        assertTrue(ServerSetup.loopUntil(done, 10000));
    }

    /** Waits until the screen shows each text; returns all it shows. */
    private static String shows(Activity activity, String... texts) throws InterruptedException {
        // One-element array so the polling lambda can keep the last text it collected.
        String[] shown = new String[1];
        // The loopUntil result is ignored on purpose: the loop below asserts each text and names
        // the missing one, for example "Y not in X|Z" when only X and Z are shown.
        ServerSetup.loopUntil(() -> {
            shown[0] = String.join("|", texts(activity.getWindow().getDecorView(), new ArrayList<>()));
            return Arrays.stream(texts).allMatch(shown[0]::contains);
        }, 10000);
        for (String text : texts) {
            assertTrue(text + " not in " + shown[0], shown[0].contains(text));
        }
        return shown[0];
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden view hides its whole subtree, so text inside a GONE or INVISIBLE container is
        // never collected.
        if (view.getVisibility() == View.VISIBLE) {
            // Buttons and edit fields are TextViews too, so their labels and entered text are part
            // of what shows sees.
            if (view instanceof TextView) {
                out.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** The view of type whose text or hint is text. */
    private static <T extends TextView> T find(View view, Class<T> type, String text) {
        // Matches either the text or the hint; a view without a hint compares against "null" from
        // String.valueOf, and the search is depth-first and returns the first match.
        if (type.isInstance(view) && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Button button(Activity activity, String text) {
        // The searched text is the exception message, so a missing button names itself in the
        // failure.
        return java.util.Objects.requireNonNull(find(activity.getWindow().getDecorView(), Button.class, text), text);
    }

    private static EditText field(Activity activity, String hint) {
        return java.util.Objects.requireNonNull(find(activity.getWindow().getDecorView(), EditText.class, hint), hint);
    }

    /** The React placeholder's text once the screen started React. */
    private static String placeholder(Activity activity) throws InterruptedException {
        // React content appears asynchronously, so the first child is awaited before its text is
        // read.
        ReactRootView root = activity.findViewById(R.id.react_content);
        until(() -> root.getChildCount() > 0);
        return ((TextView) root.getChildAt(0)).getText().toString();
    }

    /** The response among the launch properties of the React screen, checked to be the named one. */
    private static JsonObject launched(Activity activity, String screen) throws InterruptedException {
        String text = placeholder(activity);
        // The placeholder must start with the app name line and carry the expected screen_name
        // line, or the test fails showing the whole text.
        assertTrue(text, text.startsWith("SellerApp\n") && text.contains("\nscreen_name = " + screen));
        // The response runs from after "\nresponse = " to the next newline; for "...\nresponse =
        // {\"a\":1}\n..." the parsed object is {"a":1}.
        int at = text.indexOf("\nresponse = ") + "\nresponse = ".length();
        return JsonParser.parseString(text.substring(at, text.indexOf('\n', at))).getAsJsonObject();
    }

    private JsonObject shipment(String id) {
        return record("shipments", "shipment_id", id);
    }

    private boolean read(String notification) {
        return record("notifications", "notification_id", notification).get("notification_read").getAsBoolean();
    }

    /** The seller's record of list whose key is id, in the server's live data. */
    private JsonObject record(String list, String key, String id) {
        synchronized (server) {
            // Linear search of the seller's list under the server's lock, so the list is not read
            // while the server changes it.
            for (JsonElement record : seller().getAsJsonArray(list)) {
                if (id.equals(record.getAsJsonObject().get(key).getAsString())) {
                    return record.getAsJsonObject();
                }
            }
        }
        // Thrown after the lock is released when no entry carries that id.
        throw new AssertionError("no " + id + " in " + list);
    }

    private JsonObject seller() {
        // The seller under test is taken to be the first entry of the seed's sellers array.
        return server.getData().getAsJsonArray("sellers").get(0).getAsJsonObject();
    }
}
