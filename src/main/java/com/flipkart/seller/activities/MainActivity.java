/*
 * Hosts the seller app's main screen: a navigation drawer plus one content fragment in
 * R.id.container that navigateToScreen swaps. The screen to show comes from the launching intent
 * (a deep-link URI or the extras set by getMainActivityIntent), from the saved bundle after
 * recreation, or from drawer, dashboard and screen-change callbacks, and every one of these paths
 * goes through navigateToScreen, which keeps currentScreen in step. Back presses go first to the
 * drawer, then to a registered listener, then back to HOME before the activity is left. On
 * creation it also fetches the seller profile when none is cached, and it runs in-app update
 * checks between resume and pause.
 */
package com.flipkart.seller.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.flipkart.analytics.components.AnalyticsEvent;
import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.analytics.AnalyticsCategory;
import com.flipkart.seller.core.fragments.dialogs.AlertDialogFragment;
import com.flipkart.seller.core.listeners.BackPressListener;
import com.flipkart.seller.core.listeners.ScreenChangeListener;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.gcm.GcmRegistrar;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.core.websession.SupportFragment;
import com.flipkart.seller.webview.WebViewCapabilities;
import com.flipkart.seller.home.fragments.DashboardFragment;
import com.flipkart.seller.inappupdate.InAppUpdateManager;
import com.flipkart.seller.navdrawer.fragments.NavigationDrawerFragment;
import com.flipkart.seller.order.fragments.OrdersFragment;
import com.flipkart.seller.returns.fragments.list.ReturnsFragment;
import com.flipkart.seller.user.api.UserApi;
import com.flipkart.seller.user.fragments.AccountFragment;

public class MainActivity extends BaseActivity implements NavigationDrawerFragment.NavigationDrawerListener, DashboardFragment.HomePageListener ,
                                                          ScreenChangeListener {

    /**
     * Used from onStart on every start; onCreate builds its own GcmRegistrar for the Play Services
     * check.
     */
    GcmRegistrar playServicesHelper = new GcmRegistrar();
    private NavigationDrawerFragment drawerFragment;
    private static final String TAG = "MainActivity";
    /**
     * Screen currently shown; set by navigateToScreen and onSectionAttached, saved in
     * onSaveInstanceState, and replaced by HOME when an intent names none.
     */
    private AppScreen currentScreen;
    /**
     * Tab to open within the screen, passed only to OrdersFragment or ReturnsFragment; only
     * intents and the saved bundle set it, while drawer and dashboard navigation pass null.
     */
    private String tabName;
    /**
     * Filled from deep-link query parameters; the dialog appears only when showBackupMessage is
     * true and the message is non-empty.
     */
    private String backupMessage;
    private boolean showBackupMessage;
    /**
     * URI handed to DashboardFragment whenever HOME is opened; it keeps its last value until a
     * later intent supplies another.
     */
    private Uri intentUri;
    /**
     * Optional hook that may consume back presses before the activity falls back to HOME.
     */
    private BackPressListener backPressListener;

    private InAppUpdateManager inAppUpdateManager;

    @Override
    protected String getVolleyTag() {
        return TAG;
    }

    /**
     * Builds an intent whose extras are exactly what handleIntent reads on its extras path: the
     * screen under current_fragment and, only when non-null, the tab.
     */
    public static Intent getMainActivityIntent(Context context, AppScreen requiredScreen,
            String requiredTabName) {

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("current_fragment", requiredScreen);
        if (requiredTabName != null) {
            intent.putExtra("tab", requiredTabName);
        }

        return intent;
    }

    public static Intent getMainActivityIntent(Context context, AppScreen requiredScreen) {
        return getMainActivityIntent(context, requiredScreen, null);
    }

    @Override
    public NavigationDrawerFragment getNavigationDrawerFragment() {
        return drawerFragment;
    }

    /**
     * Handles back in a fixed order: an open drawer is closed first, then the listener may consume
     * the press, then any screen other than HOME returns to HOME, and only HOME leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        Logger.debug("BackButtonDebug : Back Pressed");
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else if (!(backPressListener != null && backPressListener.onBackPressed())) {
            // Returning to HOME through the drawer also refreshes which drawer item shows as
            // selected.
            if (currentScreen != AppScreen.HOME) {
                drawerFragment.setCurrentAppScreenAndAttachCorrespondingFragment(AppScreen.HOME);
                drawerFragment.invalidateNavigationDrawerItemSelectedUI();
            } else if (!isFinishing()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must be set before anything else runs, because navigateToScreen and the back and menu
        // handlers all read drawerFragment.
        drawerFragment =
                (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Set up the drawer.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));
        registerHideableHeaderView(getActionBarToolbar());

        // A fresh start reads its target from the launching intent and opens it; a recreated
        // activity only restores currentScreen and tabName, because the fragment manager brings
        // back the fragment that was attached.
        if (savedInstanceState == null) {
            handleIntent(getIntent());

            // When the intent named no screen, HOME is used.
            if (currentScreen == null) {
                currentScreen = AppScreen.HOME;
            }
            navigateToScreen(null, currentScreen, tabName);
            // Uses the backup fields handleIntent just read; for a plain launch showBackupMessage
            // stays false, so nothing is shown.
            showBackupMessageDialog(backupMessage);

            if (getIntent() != null && getIntent().getExtras() != null && getIntent()
                    .getExtras()
                    .containsKey("is_fresh_onboarded_user")) {
                getIntent().getExtras().getBoolean("is_fresh_onboarded_user");
            }
        } else {
            // Reads back the keys written in onSaveInstanceState; a saved null tab comes back as
            // null because its key is still present.
            if (savedInstanceState.get("current_fragment") != null) {
                this.currentScreen =
                        (AppScreen) savedInstanceState.get("current_fragment");
                if (savedInstanceState.containsKey("tab")) {
                    tabName = savedInstanceState.getString("tab");
                }
            } else {
                currentScreen = AppScreen.HOME;
                tabName = null;
            }
        }
        new GcmRegistrar().checkPlayServicesShowUpdateDialog(this);
        // The profile is requested only when no seller metadata is cached.
        if (SellerSessionManager.getInstance().getSellerMetadata() == null) {
            NetworkManager.getInstance().volleyRequest(UserApi.profile(new ProfileSuccessListener(this),
                    new ProfileErrorListener(this),
                    new ProfileRequestListener(this), true, TAG), getVolleyTag());
        }
        // Created last in onCreate; onResume and onPause rely on it, which the activity lifecycle
        // order guarantees.
        inAppUpdateManager = new InAppUpdateManager(getApplicationContext());
    }

    /**
     * A data URI takes precedence over extras: with a URI the screen comes from its path and the
     * tab and backup values from its query parameters; otherwise extras are read only when
     * current_fragment is present. Fields the intent does not supply keep their earlier values, so
     * callers reset whatever must not carry over.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.getData() != null) {
                currentScreen = AppScreen.getAppScreenFromPath(intent.getData().getPath());
                tabName = intent.getData().getQueryParameter(getString(R.string.query_param_tab));
                backupMessage = intent.getData().getQueryParameter(getString(R.string
                        .query_param_backup_message));
                // Boolean.valueOf is true only for the text true in any letter case, so TRUE gives
                // true while 1 or a missing parameter gives false.
                showBackupMessage = Boolean.valueOf(intent.getData().getQueryParameter(getString(R
                        .string.query_param_show_backup_message)));
                intentUri = intent.getData();
            } else {
                if(intent.getExtras()!=null && intent.getExtras().containsKey("current_fragment")) {
                    currentScreen = (AppScreen) intent.getExtras().getSerializable(
                            "current_fragment");
                    // Tab and uri are overwritten only when present, so a missing extra keeps the
                    // previous value.
                    if (intent.getStringExtra("tab") != null) {
                        tabName = intent.getStringExtra("tab");
                    }

                    if (intent.getParcelableExtra("uri") != null) {
                        intentUri = intent.getParcelableExtra("uri");
                    }
                }
            }
        }
    }

    /**
     * While the drawer is open the global menu is not inflated and the base class decides;
     * onResume invalidates the menu so this is checked again.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (drawerFragment.isDrawerOpen()) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.global, menu);
        return true;
    }

    /**
     * Drawer selections are logged under the MENU analytics category and never carry a tab.
     */
    @Override
    public void onNavigationDrawerItemSelected(AppScreen appScreen) {
        navigateToScreen(AnalyticsCategory.MENU.getCategoryName(), appScreen, null);
    }

    /**
     * Writes the same keys that onCreate reads back, so a recreated activity restores its screen
     * and tab.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("current_fragment", currentScreen);
        savedInstanceState.putString("tab", tabName);
    }

    /**
     * Keeps currentScreen in step with the section the drawer reports as attached.
     */
    @Override
    public void onSectionAttached(AppScreen appScreen) {
        super.onSectionAttached(appScreen);
        this.currentScreen = appScreen;
    }

    /**
     * Registering here is paired with unregistering in onPause, so update callbacks arrive only
     * while resumed; the update check runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invalidateOptionsMenu();
        inAppUpdateManager.registerListener();
        inAppUpdateManager.checkInAppUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inAppUpdateManager.unregisterListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        playServicesHelper.handleAppOnCreate(this);
    }

    /**
     * Dashboard selections are logged under the DASHBOARD category.
     */
    @Override
    public void onHomePageItemSelected(AppScreen appScreen) {
        navigateToScreen(AnalyticsCategory.DASHBOARD.getCategoryName(), appScreen, null);
    }

    /**
     * Replaces the container fragment for the given screen, records currentScreen, and sends an
     * analytics event only when a category is given, so intent-driven navigation with a null
     * category is not logged. Commits allow state loss, so navigating after onSaveInstanceState
     * does not throw. The drawer toggle is synced for every screen, including screens with no case
     * that leave the content unchanged.
     */
    private void navigateToScreen(String requestAnalyticsCategory, AppScreen appScreen, String tabName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The switch dereferences appScreen, so callers must pass a non-null screen; onCreate and
        // onNewIntent default to HOME first.
        switch (appScreen) {
            default:
                // besides HOME only the screen with ordinal 13 opens the dashboard; other screens change nothing
                if (appScreen.ordinal() != 13) {
                    break;
                }
            case HOME:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, DashboardFragment.newInstance(intentUri))
                        .commitAllowingStateLoss();
                currentScreen = AppScreen.HOME;
                if (requestAnalyticsCategory != null) {
                    AnalyticsManager.getInstance()
                            .sendEvent(new AnalyticsEvent(requestAnalyticsCategory, "Home"));
                }
                break;
            case ACCOUNT:
                // When the web view is limited, the native AccountFragment is used; otherwise the
                // web profile section. Only the web version is tagged WebSessionFragment, the tag
                // onKeyDown looks up.
                if (WebViewCapabilities.isWebviewCrippled()) {
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, AccountFragment.newInstance())
                            .commitAllowingStateLoss();
                } else {
                    fragmentManager.beginTransaction().replace(R.id.container,
                            SupportFragment.newInstance("?section=PROFILE", "Account", "Manage Profile"),
                            "WebSessionFragment").commitAllowingStateLoss();
                }
                currentScreen = AppScreen.ACCOUNT;
                if (requestAnalyticsCategory != null) {
                    AnalyticsManager.getInstance()
                            .sendEvent(new AnalyticsEvent(requestAnalyticsCategory, "Account open"));
                }
                break;
            case ORDERS:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, OrdersFragment.newInstance(tabName))
                        .commitAllowingStateLoss();
                currentScreen = AppScreen.ORDERS;
                if (requestAnalyticsCategory != null) {
                    AnalyticsManager.getInstance()
                            .sendEvent(new AnalyticsEvent(requestAnalyticsCategory, "Orders open"));
                }
                break;
            // Growth always uses the web session fragment, under the same tag as the web account
            // screen.
            case GROWTH:
                fragmentManager.beginTransaction().replace(R.id.container,
                        SupportFragment.newInstance("?section=GROWTH", "GROWTH", "Growth"),
                        "WebSessionFragment").commitAllowingStateLoss();

                currentScreen = AppScreen.GROWTH;
                if (requestAnalyticsCategory != null) {
                    AnalyticsManager.getInstance()
                            .sendEvent(new AnalyticsEvent(requestAnalyticsCategory, "Growth Open"));
                }
                break;
            case RETURNS:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, ReturnsFragment.newInstance(tabName))
                        .commitAllowingStateLoss();
                currentScreen = AppScreen.RETURNS;
                if (requestAnalyticsCategory != null) {
                    AnalyticsManager.getInstance()
                            .sendEvent(new AnalyticsEvent(requestAnalyticsCategory, "Returns open"));
                }
                break;
        }
        drawerFragment.syncDrawerToggleState();
    }

    /**
     * The back key goes first to a SupportFragment tagged WebSessionFragment; if it consumes the
     * press the event stops here, otherwise default key handling runs, which can reach
     * onBackPressed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && !isFinishing() && getSupportFragmentManager()
                .findFragmentByTag(
                        "WebSessionFragment") instanceof SupportFragment && ((SupportFragment) getSupportFragmentManager()
                .findFragmentByTag("WebSessionFragment")).onBackPressed()) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Only the backup fields are cleared before the new intent is read, so an earlier dialog is
     * not shown again; tabName and intentUri carry over unless the new intent sets them, and
     * currentScreen keeps the shown screen when the intent names none.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        backupMessage = null;
        showBackupMessage = false;
        handleIntent(intent);
        if (currentScreen == null) {
            currentScreen = AppScreen.HOME;
        }
        navigateToScreen(null, currentScreen, tabName);
        showBackupMessageDialog(backupMessage);
    }

    /**
     * Turns the optional category into its name; a null category navigates without an analytics
     * event.
     */
    @Override
    public void requestScreenChange(AnalyticsCategory analyticsCategory, AppScreen appScreen) {
        String requestAnalyticsCategory = null;
        if (analyticsCategory != null) {
            requestAnalyticsCategory = analyticsCategory.getCategoryName();
        }
        navigateToScreen(requestAnalyticsCategory, appScreen, null);
    }

    /**
     * Returns early unless showBackupMessage is set; the screen view is recorded before the
     * empty-message check, so it is sent even when no dialog appears. Only the positive button
     * logs an event, carrying the message text.
     */
    private void showBackupMessageDialog(final String message) {
        if (!showBackupMessage) {
            return;
        }

        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        AnalyticsManager.getInstance().sendScreenView("Backup message");
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            alertDialogFragment.show(103, AlertDialogFragment.DialogFragmentType.SINGLE_CHOICE,
                    null, message, ResourceUtils.getString(R.string.ok), null, null,
                    true, getSupportFragmentManager(), null, new AlertDialogFragment.ButtonListener() {
                        @Override
                        public void onNegativeButtonClicked(int actionId) { }
                        @Override
                        public void onNeutralButtonClicked(int actionId) { }
                        @Override
                        public void onPositiveButtonClicked(int actionId) {
                            AnalyticsManager.getInstance()
                                    .sendEvent(
                                            new AnalyticsEvent("Backup message", message));
                        }
                    });
        } catch (Exception e) {
            // the dialog is skipped when it cannot be shown
        }

    }

    /**
     * Replaces any earlier listener; passing null turns the hook off.
     */
    public void setBackPressListener(BackPressListener backPressListener) {
        this.backPressListener = backPressListener;
    }


}
