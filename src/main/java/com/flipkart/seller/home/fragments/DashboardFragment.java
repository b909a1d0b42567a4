/*
 * Home dashboard screen rendered by React Native inside a ReactRootView. onCreate restores the
 * deep link and initializes React Native. onViewCreated starts the dashboard component with a
 * bundle holding the screen name and an optional deep-link path, and onDestroyView unmounts it.
 * While resumed, the fragment receives network request events from the event bus and hands them to
 * ReactEventHandler. It relays page selections to the host activity when that activity implements
 * HomePageListener.
 */
package com.flipkart.seller.home.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.react.ReactRootView;
import com.flipkart.seller.R;
import com.flipkart.seller.core.analytics.push.PushManager;
import com.flipkart.seller.core.events.EventBus;
import com.flipkart.seller.core.events.ReactEventHandler;
import com.flipkart.seller.core.events.network.NetworkRequest;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.react.fragments.BaseReactFragment;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.navdrawer.fragments.NavigationDrawerFragment;
import com.moengage.core.Properties;

import java.util.Date;

public class DashboardFragment extends BaseReactFragment {


    @Bind(R.id.id_react_root_view_dashboard)
    ReactRootView mReactRootView;
    /**
     * Set only when the attached context implements HomePageListener, and cleared in onDetach.
     */
    private HomePageListener listener;
    private View rootView;
    /**
     * Restored from the arguments in onCreate, so it also holds after the system recreates the
     * fragment.
     */
    private Uri deepLinkUri;
    private static final String ARG_DEEP_LINK_URI = "deep_link_uri";

    /**
     * deepLinkUri is kept in the arguments bundle, so a fragment recreated by the system
     * through the empty constructor still has the deep link.
     */
    public static DashboardFragment newInstance(Uri deepLinkUri) {
        DashboardFragment fragment = new DashboardFragment();
        // The arguments below are what onCreate reads, and they overwrite this assignment with the
        // same value.
        fragment.deepLinkUri = deepLinkUri;
        Bundle args = new Bundle();
        args.putParcelable(ARG_DEEP_LINK_URI, deepLinkUri);
        fragment.setArguments(args);
        return fragment;
    }

    public DashboardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement the interface leave the listener null, and onPageSelected
        // then does nothing.
        if(context instanceof HomePageListener)
            listener = (HomePageListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recovers the deep link after recreation through the empty constructor, where the field
        // assignment in newInstance never happened.
        if (getArguments() != null)
            deepLinkUri = getArguments().getParcelable(ARG_DEEP_LINK_URI);
        // Runs in onCreate, before onViewCreated uses getMReactInstanceManager to start the app.
        initializeReactNative();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding here makes mReactRootView available to onViewCreated and onDestroyView.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unmounts the React app when the view is torn down; a new one is started in the next
        // onViewCreated.
        mReactRootView.unmountReactApplication();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Receives NetworkRequest events only while registered, which is between onResume and onPause.
     */
    public void onEventMainThread(NetworkRequest event) {
        ReactEventHandler.call(event, DashboardFragment.class.getSimpleName(), getContext(), getMReactInstanceManager(), getLifecycleActivity());
    }

    public void onPageSelected(AppScreen appScreen) {
        if (listener != null) {
            // The drawer returned by the host is used without a null check, and it is updated
            // before the host is told about the selection.
            NavigationDrawerFragment navigationDrawerFragment = listener.getNavigationDrawerFragment();
            navigationDrawerFragment.updateItemState(appScreen);
            listener.onHomePageItemSelected(appScreen);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.unregisterFromDefault(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sticky registration can also deliver events kept as sticky on the default bus at the
        // moment of registering.
        EventBus.registerStickyWithDefault(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateLayouts();
    }

    /**
     * Starts the dashboard component on every view creation and records a page-open push event
     * with a timestamp.
     */
    protected void updateLayouts() {
        Bundle bundle = initializeBundle();
        bundle.putString(getString(R.string.react_native_screen_name_key), getString(R.string.react_native_screen_name_dashboard));
        // Only the path is passed, so for a URI ending in /orders?id=5 the key receives /orders.
        if(deepLinkUri!=null)
            bundle.putString(getString(R.string.react_native_deep_link_key), deepLinkUri.getPath());
        mReactRootView.startReactApplication(getMReactInstanceManager(),getString(R.string.react_native_application_name), bundle);

        Properties attributes = new Properties();
        attributes.addAttribute("page-name", "Home").addAttribute("timestamp", new Date());
        PushManager.getInstance().trackEvent(ResourceUtils.getString(R.string.event_page_open), attributes);
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected String getVolleyTag() {
        return "DashboardFragment";
    }

    /**
     * This enum stores the content view identifiers.
     */
    public enum ContentView {
        FULL_PAGE_ERROR,
        PROGRESS,
        CONTENT_VIEW,
        NO_DATA
    }

    /**
     * Implemented by the host activity to receive page selections and to supply its navigation
     * drawer.
     */
    public interface HomePageListener {
        void onHomePageItemSelected(AppScreen appScreen);
        NavigationDrawerFragment getNavigationDrawerFragment();
    }
}
