package com.flipkart.seller.order.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flipkart.analytics.components.AnalyticsManager;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.interfaces.AppBarHost;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.order.R;
import com.flipkart.seller.order.activities.OrdersSearchActivity;
import com.flipkart.seller.order.models.OrderSortOptions;
import com.flipkart.seller.order.models.OrderStatus;
import com.flipkart.seller.order.models.OrderTab;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * The orders screen: one paged shipment list per OrderTab under the tabs of its app bar, opened on
 * the tab named by the deep link, with search and sort in the options menu.
 */
public class OrdersFragment extends BaseFragment2 implements AppBarHost {

    private AppBarLayout appBarLayout;
    private ViewPager pager;

    public static OrdersFragment newInstance(String tab) {
        Bundle args = new Bundle();
        args.putString("tab", tab);
        OrdersFragment fragment = new OrdersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Titles the host with this section.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onSectionAttached(AppScreen.ORDERS);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tabbed_lists, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return OrdersListFragment.newInstance(OrderStatus.valueOf(OrderTab.values()[position].name()), null);
            }

            @Override
            public int getCount() {
                return OrderTab.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return OrderTab.values()[position].getTitle();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AnalyticsManager.getInstance().sendScreenView(OrderTab.values()[position].getAnalyticsScreen());
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        OrderTab tab = OrderTab.getTabFromString(getArguments() != null ? getArguments().getString("tab") : null);
        if (savedInstanceState == null && tab != null) {
            pager.setCurrentItem(tab.ordinal(), false);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search_sort, menu);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                startActivity(OrdersSearchActivity.getIntent(getActivity(), query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            showSortOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the sort options and re-sorts the shown tab's list with the chosen one.
     */
    private void showSortOptions() {
        final OrdersListFragment list = (OrdersListFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        OrderSortOptions current = list.getState().getSort();
        CharSequence[] texts = new CharSequence[current.getTotalCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = current.getItem(i).getText();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort)
                .setSingleChoiceItems(texts, current.ordinal(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        list.sortBy((OrderSortOptions) list.getState().getSort().getItem(which));
                    }
                })
                .show();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Orders";
    }

    @Override
    protected String getVolleyTag() {
        return "OrdersFragment";
    }
}
