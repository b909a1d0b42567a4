/*
 * Hosts a two-pane filter screen for listings. A categories fragment on the left picks the filter
 * type, and an options fragment on the right holds the selections. The launch intent carries the
 * applied vertical, status and stock filters, the selected type and the listing tab, and these
 * seed the fields. The fields are refreshed from the options fragment before saving state,
 * applying or going back. Applying returns the lists in a RESULT_OK intent, while going back
 * compares them with the launch intent's lists and asks for confirmation when they differ.
 */
package com.flipkart.seller.listing.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.fragments.FilterCategoriesFragment;
import com.flipkart.seller.listing.fragments.FilterOptionsFragment;
import com.flipkart.seller.listing.models.ListingState;
import com.flipkart.seller.listing.models.ListingTab;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode;
import com.flipkart.seller.listing.networking.responses.filter.FilterNode.FilterType;
import com.flipkart.seller.listing.networking.responses.filter.StatusFilter;
import com.flipkart.seller.listing.networking.responses.filter.StockFilter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity implements FilterCategoriesFragment.CategoriesCallbacks,
        FilterOptionsFragment.SubMenuCallbacks, FilterOptionsFragment.MenuCallbacks {

    /**
     * Working copies of the applied filters; they can lag behind the options fragment's selections
     * until syncFiltersFromFragment runs.
     */
    private ArrayList<FilterNode> verticalsApplied;
    private ArrayList<StatusFilter> statusFiltersApplied;
    private ArrayList<StockFilter> stockFiltersApplied;
    /**
     * Defaults to Category; replaced from saved state or the intent in onCreate, and updated when
     * a left-pane menu entry is picked.
     */
    private FilterType selectedFilterType = FilterType.Category;
    private FilterCategoriesFragment categoryFragment;
    private FilterOptionsFragment optionsFragment;
    /**
     * Restored from saved state or the intent; it picks the analytics category and is passed to
     * both fragments.
     */
    private ListingTab listingTab = ListingTab.IN_STOCK_LISTINGS;

    /**
     * Copies the options fragment's current selections into the fields. That fragment exists only
     * after the categories fragment reports it has loaded; until then this does nothing and the
     * fields keep their onCreate values.
     */
    private void syncFiltersFromFragment() {
        if (optionsFragment != null) {
            verticalsApplied = optionsFragment.getAppliedVerticals();
            statusFiltersApplied = optionsFragment.getAppliedStatusFilters();
            stockFiltersApplied = optionsFragment.getAppliedStockFilters();
            selectedFilterType = optionsFragment.getSelectedFilterType();
        }
    }

    /**
     * Enums travel as ordinals and are mapped back with values()[ordinal] in onCreate, so both
     * sides need the same enum order. A null filter type leaves the extra out, and onCreate then
     * falls back to Category.
     */
    public static Intent getIntent(Context context, ListingState listingState, FilterType filterType, ListingTab listingTab) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra("verticals_filters_applied", listingState.getAppliedVerticalsFilters());
        intent.putExtra("status_filters_applied", listingState.getAppliedStatusFilters());
        intent.putExtra("stock_filters_applied", listingState.getAppliedStockFilters());

        if (filterType != null) {
            intent.putExtra("selected_filter_type", filterType.ordinal());
        }

        intent.putExtra("listing_tab", listingTab.ordinal());
        return intent;
    }

    public FilterType getSelectedFilterType() {
        return selectedFilterType;
    }

    public ArrayList<StatusFilter> getStatusFiltersApplied() {
        return statusFiltersApplied;
    }

    public ArrayList<StockFilter> getStockFiltersApplied() {
        return stockFiltersApplied;
    }

    public ArrayList<FilterNode> getVerticalsApplied() {
        return verticalsApplied;
    }

    /**
     * Leaves without a prompt when the filters match those the activity was launched with, and
     * otherwise asks whether to discard or apply them. Verticals, then status, then stock are
     * checked in turn, and a later check runs only when the earlier ones found no change.
     */
    @Override
    public void onBackPressed() {
        // Pulls the latest selections first, so the comparison sees what the user picked rather
        // than what onCreate loaded.
        syncFiltersFromFragment();

        final Bundle b = getIntent().getExtras();

        // Empty lists are used when an extra is absent, so a missing key counts as no filters
        // originally applied.
        ArrayList originalVerticalApplied = new ArrayList();
        ArrayList originalStatusApplied = new ArrayList();
        ArrayList originalStockApplied = new ArrayList();

        if(b.containsKey("verticals_filters_applied")) {
            originalVerticalApplied = b.getParcelableArrayList("verticals_filters_applied");
        }

        boolean showDialog = false;

        //Check has user changed the vertical filters
        if(originalVerticalApplied.size() != verticalsApplied.size()) {
            showDialog = true;
        } else {
            // With equal sizes, every current vertical must match some original one by filter item
            // name. The test runs one way only: original [A, B] and current [B, A] count as
            // unchanged, while original [A, A] and current [A, B] differ because B is not found.
            for(FilterNode filterNode:verticalsApplied) {
                boolean isIncluded = false;
                for(Object inputfilter:originalVerticalApplied) {
                    if(((FilterNode) inputfilter).getFilterItemName().equals(filterNode.getFilterItemName())) {
                        isIncluded = true;
                        break;
                    }
                }
                if(!isIncluded) {
                    showDialog = true;
                    break;
                }
            }
        }

        if(!showDialog) {

            //Check has user changed the status filters
            final Bundle b2 = getIntent().getExtras();

            if (b2.containsKey("status_filters_applied")) {
                originalStatusApplied = b2.getParcelableArrayList("status_filters_applied");
            }

            if (originalStatusApplied.size() != statusFiltersApplied.size()) {
                showDialog = true;
            } else {
                // Status filters are matched by reference (==) rather than by name, with the same
                // size-then-membership test as verticals; stock filters below use the same test.
                for (Object sFilterApllied : statusFiltersApplied) {
                    boolean isIncluded = false;
                    for (Object inputfilter : originalStatusApplied) {
                        if (((StatusFilter) inputfilter) == ((StatusFilter) sFilterApllied)) {
                            isIncluded = true;
                            break;
                        }
                    }
                    if (!isIncluded) {
                        showDialog = true;
                        break;
                    }
                }
            }

            if (!showDialog) {

                //Check has user changed the stock filters
                final Bundle b3 = getIntent().getExtras();

                if (b3.containsKey("stock_filters_applied")) {
                    originalStockApplied = b3.getParcelableArrayList("stock_filters_applied");
                }

                if (originalStockApplied.size() != stockFiltersApplied.size()) {
                    showDialog = true;
                } else {
                    for (Object stockApplied : stockFiltersApplied) {
                        boolean isIncluded = false;
                        for (Object inputfilter : originalStockApplied) {
                            if (((StockFilter) inputfilter) == ((StockFilter) stockApplied)) {
                                isIncluded = true;
                                break;
                            }
                        }
                        if (!isIncluded) {
                            showDialog = true;
                            break;
                        }
                    }
                }

                // No change in any of the three kinds, so the close is logged and the normal back
                // path runs without a dialog.
                if (!showDialog) {
                    AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(listingTab.getAnalyticsCategory(), "Filter close"));
                    super.onBackPressed();
                    return;
                }
            }
        }

        if (!FilterActivity.this.isFinishing())
        {
            //show dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Reached only when some kind changed; each button listener is given this activity.
            builder.setTitle(R.string.listing_filter_confirmation_dialog_title)
                    .setMessage(R.string.filters_continue_msg)
                    .setPositiveButton(R.string.discard, new DiscardFilterListener(this))
                    .setNegativeButton(R.string.filters_apply, new ApplyFilterListener(this));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }


    /**
     * Restores fields from saved state on recreation, or else from the launch intent; a key
     * missing from saved state leaves the field's default or null. Only the left categories
     * fragment is added here, and the right options fragment follows in
     * onFilterLeftFragmentLoaded.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_content_clear_white_24dp);
        }
        AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(listingTab.getAnalyticsCategory(), "Filter open"));
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("verticals_filters_applied")) {
                verticalsApplied = savedInstanceState.getParcelableArrayList("verticals_filters_applied");
            }
            if (savedInstanceState.containsKey("stock_filters_applied")) {
                this.stockFiltersApplied = savedInstanceState.getParcelableArrayList("stock_filters_applied");
            }
            if (savedInstanceState.containsKey("status_filters_applied")) {
                statusFiltersApplied = savedInstanceState.getParcelableArrayList("status_filters_applied");
            }
            if (savedInstanceState.containsKey("selected_filter_type")) {
                selectedFilterType = FilterType.values()[savedInstanceState.getInt("selected_filter_type")];
            }
            if (savedInstanceState.containsKey("listing_tab")) {
                listingTab = ListingTab.values()[savedInstanceState.getInt("listing_tab")];
            }
        } else {
            verticalsApplied = getIntent().getParcelableArrayListExtra("verticals_filters_applied");
            statusFiltersApplied = getIntent().getParcelableArrayListExtra("status_filters_applied");
            stockFiltersApplied = getIntent().getParcelableArrayListExtra("stock_filters_applied");
            // Missing extras default to Category and IN_STOCK_LISTINGS; an ordinal outside an
            // enum's range throws ArrayIndexOutOfBoundsException.
            selectedFilterType = FilterType.values()[getIntent().getIntExtra("selected_filter_type", FilterType.Category.ordinal())];
            listingTab = ListingTab.values()[getIntent().getIntExtra("listing_tab", ListingTab.IN_STOCK_LISTINGS.ordinal())];
        }

        categoryFragment = FilterCategoriesFragment.newInstance(selectedFilterType, listingTab);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // the change may then be lost on restore.
        fragmentTransaction.replace(R.id.fragment_filter_left_container, categoryFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }

    @Override
    protected String getVolleyTag() {
        return "FilterActivity";
    }

    /**
     * Called by the categories fragment once it has loaded, so the right pane is created second
     * and starts with the same filter type and tab.
     */
    @Override
    public void onFilterLeftFragmentLoaded() {
        optionsFragment = FilterOptionsFragment.newInstance(selectedFilterType, listingTab);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_filter_right_container, optionsFragment).commitAllowingStateLoss();

    }

    /**
     * Passes a left-pane type change to the right pane. The field follows only once the options
     * fragment exists, so earlier picks are not recorded.
     */
    @Override
    public void onFilterMenuSelected(FilterType filterType) {
        if (optionsFragment != null) {
            optionsFragment.onFilterTypeChange(filterType);
            selectedFilterType = filterType;
        }
    }

    /**
     * Passes a right-pane sub-menu pick back to the left pane.
     */
    @Override
    public void onFilterSubMenuSelected(FilterType filterType, int position) {
        if (categoryFragment != null) {
            categoryFragment.onFilterSubMenuSelected(filterType, position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Up in the action bar goes through onBackPressed, so it gets the same unsaved-changes
        // check; an IllegalStateException there is logged and swallowed.
        if (itemId == android.R.id.home) {
            try {
                this.onBackPressed();
            } catch (IllegalStateException ise) {
                Logger.error("FilterActivity", "IllegalStateException while navigating up.");
            }
        } else if (itemId == R.id.menu_apply) {
            // Syncs before building the result, so the returned lists reflect the fragment's
            // selections.
            syncFiltersFromFragment();
            setResult(RESULT_OK, createResultIntent());
            finish();
        } else if (itemId == R.id.menu_cancel) {
            if (optionsFragment != null) {
                // Only the fragment is reset here; the fields pick up the cleared selections at
                // the next sync.
                optionsFragment.resetAllFilters();
            }
        }
        // Every branch still falls through to the base handler, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Syncs first so recreation restores the fragment's selections; the keys match those read
        // in onCreate.
        syncFiltersFromFragment();
        outState.putParcelableArrayList("verticals_filters_applied", verticalsApplied);
        outState.putParcelableArrayList("stock_filters_applied", stockFiltersApplied);
        outState.putParcelableArrayList("status_filters_applied", statusFiltersApplied);
        outState.putInt("selected_filter_type", selectedFilterType.ordinal());
        outState.putInt("listing_tab", listingTab.ordinal());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setStatusFiltersApplied(ArrayList<StatusFilter> statusFiltersApplied) {
        this.statusFiltersApplied = statusFiltersApplied;
    }

    public void setStockFiltersApplied(ArrayList<StockFilter> stockFiltersApplied) {
        this.stockFiltersApplied = stockFiltersApplied;
    }

    public void setVerticalsApplied(ArrayList<FilterNode> verticalsApplied) {
        this.verticalsApplied = verticalsApplied;
    }

    /**
     * Shows network errors as a long snackbar whose retry action runs the supplied listener.
     */
    @Override
    public void showNWErrorLayout(final String message, final View.OnClickListener onClickListener) {

        Snackbar.make(findViewById(R.id.filter_container_main_content), message, Snackbar.LENGTH_LONG)
                .setAction(ResourceUtils.getString(R.string.retry), onClickListener)
                .show();

    }

    /**
     * Package-private, so other classes in this package can call it. It carries the three lists
     * and the selected type, but not the listing tab.
     */
    final Intent createResultIntent() {
        Intent result = new Intent();
        result.putParcelableArrayListExtra("verticals_filters_applied", verticalsApplied);
        result.putParcelableArrayListExtra("status_filters_applied", statusFiltersApplied);
        result.putParcelableArrayListExtra("stock_filters_applied", stockFiltersApplied);
        result.putExtra("selected_filter_type", selectedFilterType.ordinal());
        return result;
    }
}
