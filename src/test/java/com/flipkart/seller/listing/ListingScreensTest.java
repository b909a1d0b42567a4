/*
 * Opens each listing screen from its own intent factory or from a sellerapp deep link, with seller
 * S1 logged in and a SellerServer started from stubs/seed.json. Each test checks what the screen
 * shows and what it writes back to the server's data. Screens load asynchronously, so shows and
 * waitFor poll the visible texts until every expected string appears. texts walks the view tree
 * and also builds the rows of lists and grids through their adapters. Form screens are filled
 * through inputs, server state is read through draft or seller, and tearDown destroys every opened
 * activity before it clears the React holder and stops the server.
 */
package com.flipkart.seller.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.ServerSetup;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.react.activities.ReactInstanceHolder;
import com.flipkart.seller.listing.activities.ApprovalFormActivity;
import com.flipkart.seller.listing.activities.BrandEligibilityActivity;
import com.flipkart.seller.listing.activities.CommissionCalculatorActivity;
import com.flipkart.seller.listing.activities.CreateListingSuccessActivity;
import com.flipkart.seller.listing.activities.DraftsListActivity;
import com.flipkart.seller.listing.activities.EasyListingImageActivity;
import com.flipkart.seller.listing.activities.FilterActivity;
import com.flipkart.seller.listing.activities.ListOfProductsInAVerticalActivity;
import com.flipkart.seller.listing.activities.ProductIdentifierAttributesActivity;
import com.flipkart.seller.listing.activities.ProductListingAttributesActivity;
import com.flipkart.seller.listing.activities.ProductMandatoryAttributesActivity;
import com.flipkart.seller.listing.activities.ProductSummaryActivity;
import com.flipkart.seller.listing.activities.ProductVariantsActivity;
import com.flipkart.seller.listing.activities.SearchProductActivity;
import com.flipkart.seller.listing.adapters.MandatoryImagesAdapter;
import com.flipkart.seller.listing.models.ListingState;
import com.flipkart.seller.listing.models.ListingTab;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode.FilterType;
import com.flipkart.seller.server.SellerServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** The listing screens, each started with its own intent (or deep link) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ListingScreensTest {

    private SellerServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The application context, used both to build intents and to resolve deep links.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ReactInstanceHolder.instanceManager = null;
        server = ServerSetup.start("stubs/seed.json");
        // Every test starts logged in as S1;
        // loadRefusedByTheServerShowsTheFullPageErrorAndTheServersMessage replaces this session
        // with an expired one.
        SellerSessionManager.getInstance().onLogin("S1", "demo-session", "S1", null, null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        ReactInstanceHolder.instanceManager = null;
        server.stop();
    }

    /** Starts the screen the intent names, or the one the manifest gives its deep link. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // An explicit intent names its class; a deep link does not, so the manifest resolves it,
        // and a link that no activity handles throws here.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup() takes the activity through create, start and resume before the test reads its
        // views.
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(name), intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** Opens the screen and waits until it shows all the texts. */
    private <T extends Activity> T shows(Intent intent, String... expected) throws Exception {
        T activity = open(intent);
        waitFor(activity, expected);
        return activity;
    }

    private static void waitFor(Activity activity, String... expected) throws Exception {
        // The texts are collected again on every poll because the screen fills in as its requests
        // return; each expected string only has to appear as a substring.
        boolean shown = ServerSetup.loopUntil(() -> java.util.Arrays.stream(expected).allMatch(texts(activity.getWindow().getDecorView())::contains), 10000);
        // On failure the message lists what was expected and everything the screen showed at that
        // moment.
        assertTrue(String.join(", ", expected) + " not in:\n" + texts(activity.getWindow().getDecorView()), shown);
    }

    /** The visible texts under the view, with the rows of lists and grids. */
    private static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        // An invisible view contributes nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        } else if (view instanceof TextView) {
            // EditText and Button are TextViews as well, so input values and button labels are
            // collected too.
            texts.append(((TextView) view).getText()).append('\n');
        }
        // An AbsListView's rows come from its adapter, and the view is then not walked as a
        // ViewGroup, so no row is collected twice.
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            // Each row is built with no recycled view, so every row counts, not only those laid
            // out on screen.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The text inputs of a form screen, in order. */
    private static List<EditText> inputs(Activity activity) {
        ViewGroup form = activity.findViewById(R.id.form_container);
        List<EditText> inputs = new ArrayList<>();
        for (int i = 0; i < form.getChildCount(); i++) {
            // Only direct children are taken, so an index such as 2 for the third input follows
            // the form's layout order.
            if (form.getChildAt(i) instanceof EditText) {
                inputs.add((EditText) form.getChildAt(i));
            }
        }
        return inputs;
    }

    private JsonObject seller() {
        // The seed's first seller; callers that need a consistent view take the server's lock
        // around this call.
        return server.getData().getAsJsonArray("sellers").get(0).getAsJsonObject();
    }

    private JsonObject draft(String id) {
        synchronized (server) {
            for (JsonElement draft : seller().getAsJsonArray("drafts")) {
                if (id.equals(draft.getAsJsonObject().get("draft_id").getAsString())) {
                    // A deep copy is returned, so the test reads a snapshot that later requests
                    // cannot change under it.
                    return draft.getAsJsonObject().deepCopy();
                }
            }
            // null when no draft has this id.
            return null;
        }
    }

    private static String first(JsonObject values, String key) {
        // A form value is stored as an array of objects under its key; this reads "value" from the
        // first of them, for example "2" under pack_of.
        return values.getAsJsonArray(key).get(0).getAsJsonObject().get("value").getAsString();
    }

    // ---- drafts: summary, attribute steps, images

    @Test
    public void draftSummaryShowsTheDraftAndANewDraftIsCreated() throws Exception {
        // D901 is the seed draft; its summary must show the title, the vertical, the brand and the
        // missing back image.
        shows(ProductSummaryActivity.getDraftIntent(context, "D901"), "Demo Home Cotton Queen Sheet", "Bedsheets",
                "Product details", "Brand : Demo Home", "Back image is required");

        // Counted before the new draft is made, so the new one is expected at index drafts, the
        // end of the array.
        int drafts = seller().getAsJsonArray("drafts").size();
        // Given a vertical and a brand instead of a draft id, opening the summary creates a draft
        // on the server.
        shows(ProductSummaryActivity.getDraftIntent(context, "pillow_cover", "Cosy Nest"), "Cosy Nest", "Pillow Covers");
        synchronized (server) {
            assertEquals(drafts + 1, seller().getAsJsonArray("drafts").size());
            assertEquals("pillow_cover", seller().getAsJsonArray("drafts").get(drafts).getAsJsonObject().get("vertical").getAsString());
        }
    }

    @Test
    public void loadRefusedByTheServerShowsTheFullPageErrorAndTheServersMessage() throws Exception {
        // The server refuses the draft load for an expired session.
        SellerSessionManager.getInstance().onLogin("S1", "expired-session", "S1", null, null);
        Activity activity = open(ProductSummaryActivity.getDraftIntent(context, "D901"));
        assertTrue(ServerSetup.loopUntil(() -> activity.findViewById(R.id.button_error_fullpage).isShown(), 10000));
        // The dialog shows the server's own message.
        assertEquals("Your session has ended, please log in again",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void attributeFormsShowTheDraftsStepsAndSaveOne() throws Exception {
        shows(ProductListingAttributesActivity.getDraftIntent(context, "D901"), "Seller SKU ID *", "Selling price *");
        shows(ProductIdentifierAttributesActivity.getDraftIntent(context, "D901"), "The tax code sets the tax on your invoices", "HSN code *");
        Activity mandatory = shows(ProductMandatoryAttributesActivity.getDraftIntent(context, "D901"), "Model name *", "Cotton Queen Sheet");
        // Sets the third input to 2; after submit the mandatory values must hold pack_of 2, and
        // color must still read silver.
        inputs(mandatory).get(2).setText("2");
        mandatory.findViewById(R.id.button_form_submit).performClick();
        // The screen finishes once the save has returned.
        assertTrue(ServerSetup.loopUntil(mandatory::isFinishing, 10000));
        JsonObject values = draft("D901").getAsJsonObject("values").getAsJsonObject("mandatory");
        assertEquals("2", first(values, "pack_of"));
        assertEquals("silver", first(values, "color"));
    }

    private Activity images() throws Exception {
        // The image screen for D901 must list two mandatory slots, Front and Back, and two
        // optional images.
        return shows(EasyListingImageActivity.getDraftIntent(context, "D901"), "Mandatory images (2)", "Front", "Back", "Optional images (2)");
    }

    /** Taps the image slot of the screen's mandatory grid; returns the screen it started. */
    private static Intent tapSlot(Activity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridMandatoryImages);
        // The row is built from the adapter and clicked directly, so the tap does not depend on
        // layout.
        grid.getAdapter().getView(position, null, grid).performClick();
        // The screen the tap started, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks a photo for the empty slot 1 as the camera screen hands it back; returns the grid once it is uploaded. */
    private GridView uploadIntoSlot1(Activity activity) throws Exception {
        // Tapping the empty slot starts the sample image screen, whose intent is kept for building
        // the reply.
        Intent sample = tapSlot(activity, 1);
        File photo = File.createTempFile("back", ".png");
        // The first entry of the server's uploads holds base64 image content; decoded into a temp
        // .png, it serves as the camera's photo.
        JsonObject png = server.getData().getAsJsonArray("uploads").get(0).getAsJsonObject();
        Files.write(photo.toPath(), Base64.getDecoder().decode(png.get("content").getAsString()));
        String key = context.getString(R.string.intent_extras_bundle);
        // The reply carries the photo's path and hands back the bundle the sample screen was
        // started with, under the resource key both sides use.
        shadowOf(activity).receiveResult(sample, Activity.RESULT_OK,
                new Intent().putExtra("file_location", photo.getPath()).putExtra(key, sample.getBundleExtra(key)));
        GridView grid = activity.findViewById(R.id.gridMandatoryImages);
        // The upload counts as done once slot 1's image data has a URL.
        assertTrue(ServerSetup.loopUntil(() -> ((MandatoryImagesAdapter) grid.getAdapter()).getImageDatas().get(1).getUrl() != null, 10000));
        return grid;
    }

    @Test
    public void imageUploadedIntoAnEmptySlotIsSaved() throws Exception {
        Activity activity = images();
        uploadIntoSlot1(activity);
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        // The toolbar's save action ends the screen once the draft is stored.
        assertTrue(ServerSetup.loopUntil(activity::isFinishing, 10000));
        // Slot 1 is stored under image key "2", as the keys start at 1, and its URL points into
        // /uploads/.
        assertTrue(draft("D901").getAsJsonObject("images").get("2").getAsString().contains("/uploads/"));
    }

    @Test
    public void carouselLeavesOutAnImageDeletedAfterItFirstOpened() throws Exception {
        Activity activity = images();
        // Before the upload only Front holds an image, so the carousel opened from slot 0 shows 1
        // / 1.
        shows(tapSlot(activity, 0), "Front", "1 / 1");
        GridView grid = uploadIntoSlot1(activity);
        // After the upload the carousel opened from slot 1 shows Back as the second of two.
        shows(tapSlot(activity, 1), "Back", "2 / 2");
        // Deletes the Front image through slot 0's delete control.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.slot_delete).performClick();
        assertTrue(ServerSetup.loopUntil(() -> ((MandatoryImagesAdapter) grid.getAdapter()).getImageDatas().get(0).getUrl() == null, 10000));
        ServerSetup.loopUntil(() -> false, 2000); // the refetch that follows the delete
        // With Front gone, the carousel opened from Back shows 1 / 1.
        shows(tapSlot(activity, 1), "Back", "1 / 1");
    }

    @Test
    public void sampleImageShowsTheEmptySlotsGuidelines() throws Exception {
        // Slot 1 is empty in the seed, so tapping it opens the back image's guidelines instead of
        // a carousel.
        shows(tapSlot(images(), 1), "Back", "The product from the back", "White background, 500 x 500 pixels or more");
    }

    @Test
    public void carouselShowsTheSlotsImage() throws Exception {
        shows(tapSlot(images(), 0), "Front", "1 / 1");
    }

    @Test
    public void draftsListShowsTheSellersDrafts() throws Exception {
        // Both seed drafts are listed, and the submitted one shows its state.
        shows(DraftsListActivity.getIntent(context), "Drafts", "Demo Home Cotton Queen Sheet", "Demo Home Glass Bottle 750ml", "Submitted for review");
    }

    @Test
    public void successScreensNameWhatWasDone() throws Exception {
        // The drafts button on the draft success screen must start DraftsListActivity.
        Activity draft = shows(CreateListingSuccessActivity.getDraftIntent(context), "Your product was submitted for review");
        draft.findViewById(R.id.button_success_drafts).performClick();
        assertEquals(DraftsListActivity.class.getName(), shadowOf(draft).getNextStartedActivity().getComponent().getClassName());
        // The search-and-sell variant names the product passed in.
        shows(CreateListingSuccessActivity.getSearchAndSellIntent(context, "Steel Water Bottle 1L"), "You now sell Steel Water Bottle 1L");
    }

    // ---- catalogue: search, its category filter, products of a vertical, variants

    @Test
    public void searchFindsTheCategoryAndItsFilterListsTheCategories() throws Exception {
        // Searching for "bottle" finds the Water Bottles category together with its full path.
        Activity search = shows(SearchProductActivity.getIntent(context, "bottle"), "Water Bottles", "Home & Kitchen > Kitchen Storage > Water Bottles");
        search.findViewById(R.id.textview_category_filter).performClick();
        // The category filter opens at the path above the found category.
        Activity filter = shows(shadowOf(search).getNextStartedActivity(), "Home & Kitchen › Kitchen Storage");
        ((ListView) filter.findViewById(R.id.subcategories_list)).performItemClick(null, 0, 0);
        // Picking the first subcategory moves the list down a level, which must show Kitchen
        // Storage and Water Bottles.
        waitFor(filter, "Kitchen Storage", "Water Bottles");
    }

    @Test
    public void productsOfAVerticalShowTheCatalogue() throws Exception {
        // Vertical water_bottle filtered by "steel" lists both products.
        shows(ListOfProductsInAVerticalActivity.getIntent(context, "Water Bottles", "water_bottle", "steel"),
                "Steel Water Bottle 1L", "Steel Water Bottle 1L, pack of 2");
    }

    @Test
    public void variantsShowTheProductsGroup() throws Exception {
        // The group of product BTLSTL1LSLV has two variants.
        shows(ProductVariantsActivity.getFsnIntent(context, "BTLSTL1LSLV"), "Steel Water Bottle 1L", "2 variants", "Steel Water Bottle 1L, pack of 2");
    }

    // ---- selling rules: commission, brand eligibility, approval

    @Test
    public void commissionIsCalculatedForTheListingsPrice() throws Exception {
        // Opened for listing L11, whose selling price 299 is filled in.
        Activity activity = shows(CommissionCalculatorActivity.getEditListingIntentFromProductSummary(context, "L11"), "Selling price *", "Buyer's location *");
        assertEquals("299", inputs(activity).get(0).getText().toString());
        activity.findViewById(R.id.button_form_submit).performClick();
        // 8% of 299 is 23.92, the commission line the server's answer must show.
        waitFor(activity, "Shipped by you: you get 192.92", "Commission (8%) : 23.92");
    }

    @Test
    public void brandEligibilityShowsTheVerticalThenARestrictedBrand() throws Exception {
        // The seller may sell in water_bottle, but the brand Hydrova in it needs approval.
        Activity activity = shows(BrandEligibilityActivity.getIntent(context, "water_bottle"), "You can sell in water_bottle");
        ((EditText) activity.findViewById(R.id.brand_input)).setText("Hydrova");
        activity.findViewById(R.id.button_check_brand).performClick();
        waitFor(activity, "Selling Hydrova needs approval", "Apply for approval");
    }

    @Test
    public void approvalFormSendsTheAnswers() throws Exception {
        Activity activity = shows(ApprovalFormActivity.getIntent(context, "pressure_cooker"), "You are the brand's *", "Units you expect to sell a month");
        List<EditText> inputs = inputs(activity);
        // The first input takes the invoice number and the second the expected monthly units.
        inputs.get(0).setText("INV-77");
        inputs.get(1).setText("40");
        activity.findViewById(R.id.button_form_submit).performClick();
        assertTrue(ServerSetup.loopUntil(activity::isFinishing, 10000));
        synchronized (server) {
            JsonArray approvals = seller().getAsJsonArray("approvals");
            // The request just sent is the last element of the seller's approvals; it must be
            // pending and hold the answers given.
            JsonObject request = approvals.get(approvals.size() - 1).getAsJsonObject();
            assertEquals("pressure_cooker", request.get("vertical").getAsString());
            assertEquals("APPROVAL_PENDING", request.get("state").getAsString());
            assertEquals("INV-77", first(request.getAsJsonObject("answers"), "invoice_number"));
        }
    }

    // ---- listings: the filter and the React screens

    @Test
    public void filterShowsTheListingsCategoriesWithCounts() throws Exception {
        // The category filter of in-stock listings counts one listing under Water Bottles.
        shows(FilterActivity.getIntent(context, new ListingState(), FilterType.Category, ListingTab.IN_STOCK_LISTINGS), "Water Bottles (1)");
    }

    @Test
    public void reactScreensOpenWithTheirDeepLinks() throws Exception {
        String hsn = "sellerapp://seller.shop.example/hsn-recommendations?listing_id=L11&product_id=BTLSTL1LSLV";
        // The HSN screen shows each query parameter as its own key = value line, next to its
        // screen name.
        shows(new Intent(Intent.ACTION_VIEW, Uri.parse(hsn)), "listing_id = L11", "product_id = BTLSTL1LSLV", "screen_name = hsn_recommendations");
        String listings = "sellerapp://seller.shop.example/listings?tab=in_stock";
        Activity activity = shows(new Intent(Intent.ACTION_VIEW, Uri.parse(listings)), "deep_link = " + listings, "screen_name = listings");
        // The listings link resolves to ListingsActivity, which receives the whole link as
        // deep_link.
        assertEquals("com.flipkart.seller.listings.ListingsActivity", activity.getClass().getName());
    }
}
