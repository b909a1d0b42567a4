/*
 * Builds the drawer list from AppScreen values, keeping only screens the activity hosts or screens
 * mapped to an activity Intent. screens and the adapter's titles are filled in the same order, so
 * a tapped position maps back to its AppScreen. Choosing a hosted screen records it as
 * currentScreen, checks its row and notifies BaseActivity and the attached listener. Any other
 * screen only starts its activity with an analytics event, leaving the selection as it was. setUp
 * must receive the DrawerLayout before opening, closing or the action-bar toggle do anything, and
 * currentScreen survives recreation through saved state.
 */
package com.flipkart.seller.navdrawer.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.react.nativeModules.NavigationDrawerModule;
import com.flipkart.seller.listings.ListingsActivity;
import com.flipkart.seller.notifications.activities.InAppNotificationsActivity;
import com.flipkart.seller.payments.PaymentsActivity;
import com.flipkart.seller.promotions.PromotionsActivity;
import com.flipkart.seller.settings.activities.SettingsActivity;
import com.flipkart.seller.spfClaims.SPFClaimsActivity;
import com.flipkart.seller.support.SupportActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer of MainActivity: the seller on top, then one entry per AppScreen that has a screen.
 * Screens MainActivity hosts go to the host through NavigationDrawerListener; the others open their
 * own activity.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Implemented by the host activity; onAttach keeps it only when the context implements it.
     */
    public interface NavigationDrawerListener {
        void onNavigationDrawerItemSelected(AppScreen appScreen);
    }

    /**
     * Parallel to the adapter's titles: index i here is row i of the list.
     */
    private final List<AppScreen> screens = new ArrayList<>();
    private NavigationDrawerListener listener;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ListView drawerList;
    private TextView sellerName;
    private TextView sellerId;
    /**
     * HOME until a hosted screen is chosen or a saved value is restored in onCreate.
     */
    private AppScreen currentScreen = AppScreen.HOME;

    /**
     * Whether MainActivity shows the screen in its own container.
     */
    private static boolean isHosted(AppScreen screen) {
        switch (screen) {
            case HOME:
            case ORDERS:
            case RETURNS:
            case ACCOUNT:
            case GROWTH:
                return true;
            // Any value not listed here is shown only if getScreenIntent maps it to an activity.
            default:
                return false;
        }
    }

    /**
     * The activity a screen opens in, or null when it has none (MainActivity's own screens, ADS,
     * ONBOARDING).
     */
    private static Intent getScreenIntent(Context context, AppScreen screen) {
        switch (screen) {
            case LISTINGS:
                return ListingsActivity.getIntent(context);
            case PROMOTIONS:
                return PromotionsActivity.getIntent(context);
            case PAYMENTS:
                return PaymentsActivity.getIntent(context);
            case SUPPORT:
                return SupportActivity.getIntent(context);
            case SPF_CLAIMS:
                return SPFClaimsActivity.getIntent(context);
            case IN_APP_NOTIFICATIONS:
                return InAppNotificationsActivity.getInAppNotificationsIntent(context);
            case SETTINGS:
                return SettingsActivity.getIntent(context);
            // A null here, together with isHosted returning false, keeps the value out of the
            // drawer list and makes openScreenActivity do nothing.
            default:
                return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the interface still gets currentScreen updates and
        // BaseActivity callbacks, but no selection callback.
        if (context instanceof NavigationDrawerListener) {
            listener = (NavigationDrawerListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Restores the value written by onSaveInstanceState, so the same row is checked after
        // recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("current_screen")) {
            currentScreen = (AppScreen) savedInstanceState.getSerializable("current_screen");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        sellerName = (TextView) view.findViewById(R.id.drawer_seller_name);
        sellerId = (TextView) view.findViewById(R.id.drawer_seller_id);
        // Seller details are read from the session when the view is built; showSeller can replace
        // them later.
        showSeller(SellerSessionManager.getInstance().getSellerUserName(), SellerSessionManager.getInstance().getSellerId());

        // Cleared because onCreateView can run again on the same instance; without it rows would
        // repeat and positions would no longer match titles.
        screens.clear();
        List<String> titles = new ArrayList<>();
        for (AppScreen screen : AppScreen.values()) {
            // The Intent is built only to test for null and then discarded: LISTINGS has an
            // activity and is listed, while ADS is neither hosted nor mapped and is skipped.
            if (isHosted(screen) || getScreenIntent(inflater.getContext(), screen) != null) {
                screens.add(screen);
                titles.add(screen.getTitle());
            }
        }
        drawerList = (ListView) view.findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<>(inflater.getContext(), R.layout.item_navigation_drawer, titles));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                setCurrentAppScreenAndAttachCorrespondingFragment(screens.get(position));
            }
        });
        // Checks the row of the restored or default screen now that the list exists; before this,
        // calls do nothing because drawerList is null.
        invalidateNavigationDrawerItemSelectedUI();
        return view;
    }

    /**
     * Hands the drawer to this fragment, the action bar's toggle and the React NavigationDrawerModule.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        // This view is the drawer pane the layout opens, closes and queries; it is also handed to
        // the React module with the layout.
        fragmentContainerView = getActivity().findViewById(fragmentId);
        NavigationDrawerModule.setNavigationDrawer(drawerLayout, fragmentContainerView);

        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (isAdded()) getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (isAdded()) getActivity().invalidateOptionsMenu();
            }
        };
        drawerLayout.addDrawerListener(drawerToggle);
        // Brings the toggle icon in line with the drawer's current state right after the toggle is
        // created.
        syncDrawerToggleState();
    }

    public boolean isDrawerOpen() {
        // False before setUp has run.
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
    }

    /**
     * Opens the screen: a hosted one becomes the current screen and the host attaches its fragment,
     * any other starts its activity over MainActivity.
     */
    public void setCurrentAppScreenAndAttachCorrespondingFragment(AppScreen appScreen) {
        // Closed first, so the drawer closes whether the screen is hosted or opens an activity.
        closeDrawer();
        if (!isHosted(appScreen)) {
            openScreenActivity(appScreen);
            // currentScreen and the checked row stay unchanged for screens shown in their own
            // activity.
            return;
        }
        currentScreen = appScreen;
        invalidateNavigationDrawerItemSelectedUI();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onSectionAttached(appScreen);
        }
        if (listener != null) {
            listener.onNavigationDrawerItemSelected(appScreen);
        }
    }

    /**
     * Marks the current screen's entry as the selected one.
     */
    public void invalidateNavigationDrawerItemSelectedUI() {
        if (drawerList != null) {
            // indexOf gives -1 when currentScreen is not in the list; the list then shows no row
            // as checked.
            int position = screens.indexOf(currentScreen);
            if (position >= 0) {
                drawerList.setItemChecked(position, true);
            } else {
                drawerList.clearChoices();
            }
        }
    }

    public void syncDrawerToggleState() {
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    /**
     * Follows a screen chosen outside the drawer (a dashboard tile): a hosted one is marked as the
     * current screen, any other opens its activity.
     */
    public void updateItemState(AppScreen appScreen) {
        // Same path as setCurrentAppScreenAndAttachCorrespondingFragment, except that it neither
        // closes the drawer nor calls the listener.
        if (!isHosted(appScreen)) {
            openScreenActivity(appScreen);
            return;
        }
        currentScreen = appScreen;
        invalidateNavigationDrawerItemSelectedUI();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).onSectionAttached(appScreen);
        }
    }

    public void showSeller(String name, String id) {
        // Both views are bound together in onCreateView, so checking one covers the other; before
        // that, this call does nothing.
        if (sellerName != null) {
            sellerName.setText(name);
            sellerId.setText(id);
        }
    }

    private void openScreenActivity(AppScreen appScreen) {
        Intent intent = getScreenIntent(getActivity(), appScreen);
        // A screen without an activity is ignored, and no analytics event is sent for it.
        if (intent != null) {
            AnalyticsManager.getInstance().sendEvent(new AnalyticsEvent(AnalyticsCategory.MENU.getCategoryName(), appScreen.getTitle() + " open"));
            startActivity(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button by opening or closing the drawer; other items, and
        // all items before setUp, fall through to the default handling.
        return (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (drawerToggle != null) {
            // Passed on so the toggle can adjust to the new configuration; before setUp there is
            // no toggle to update.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate checks when restoring.
        outState.putSerializable("current_screen", currentScreen);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to the activity it has left.
        listener = null;
    }
}
