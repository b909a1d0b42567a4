/*
 * Hosts one paged list per tab value in a ViewPager linked to a TabLayout. The tab values, their
 * order and the sort options come from a subclass's constructor call, and the subclass also
 * supplies each tab's list fragment, title, analytics screen name, search intent and sort
 * handling. Pager positions index the tabs array, while the opening tab is chosen by its enum
 * ordinal, so each tab's ordinal must equal its index in that array. A submitted search starts the
 * subclass's search screen, and the sort menu item opens a single-choice dialog that acts on the
 * shown tab's list.
 */
package com.flipkart.seller.core.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.interfaces.AppBarHost;
import com.flipkart.seller.core.models.AppScreen;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

/**
 * A section of paged lists, one per tab under the tabs of its app bar, opened on the tab named by
 * the "tab" argument, with search and sort in the options menu.
 *
 * @param <E> tab
 * @param <L> list of a tab
 * @param <S> sort option
 */
public abstract class TabbedListsFragment<E extends Enum<E>, L extends Fragment, S> extends BaseFragment2 implements AppBarHost {

    /**
     * Passed to a BaseActivity host on attach.
     */
    private final AppScreen section;
    private final E[] tabs;
    private final S[] sortOptions;
    private AppBarLayout appBarLayout;
    private ViewPager pager;

    protected TabbedListsFragment(AppScreen section, E[] tabs, S[] sortOptions) {
        this.section = section;
        this.tabs = tabs;
        this.sortOptions = sortOptions;
    }

    /**
     * Replaces any earlier arguments with a bundle holding only the tab name, and returns the same
     * fragment for chaining.
     */
    protected static <F extends TabbedListsFragment<?, ?, ?>> F withTab(F fragment, String tab) {
        Bundle args = new Bundle();
        args.putString("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract L getList(E tab);

    protected abstract CharSequence getTitle(E tab);

    protected abstract String getAnalyticsScreen(E tab);

    /**
     * The tab the name stands for, null for none.
     */
    protected abstract E getTab(String name);

    protected abstract Intent getSearchIntent(String query);

    protected abstract CharSequence getText(S sortOption);

    protected abstract S getSort(L list);

    protected abstract void sortBy(L list, S sortOption);

    /**
     * Titles the host with this section.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts other than BaseActivity are not told about the section.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onSectionAttached(section);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_tabbed_lists, container, false);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        pager = (ViewPager) view.findViewById(R.id.pager);
        // The child fragment manager ties the tab lists to this fragment. With this behavior, only
        // the shown tab's list is resumed and the others stop at started.
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return getList(tabs[position]);
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getTitle(tabs[position]);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Fires only when the page changes, so opening on position 0 sends no screen view
                // from here.
                AnalyticsManager.getInstance().sendScreenView(getAnalyticsScreen(tabs[position]));
            }
        });
        ((TabLayout) view.findViewById(R.id.tabs)).setupWithViewPager(pager);
        // A missing argument bundle or name is passed to getTab as null.
        E tab = getTab(getArguments() != null ? getArguments().getString("tab") : null);
        // Only on first creation. After recreation the pager restores its own page, and the
        // argument must not override it.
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
                // Returning true marks the submit handled, so the search view takes no further
                // action.
                startActivity(getSearchIntent(query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does nothing; only a submitted query opens the search.
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other menu items go to the superclass.
        if (item.getItemId() == R.id.action_sort) {
            showSortOptions();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lists the sort options and re-sorts the shown tab's list with the chosen one.
     */
    @SuppressWarnings("unchecked")
    private void showSortOptions() {
        // For a position it already holds, the state pager adapter returns the existing list
        // fragment instead of calling getList again. The cast is unchecked because the adapter
        // deals in plain Fragments.
        final L list = (L) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        CharSequence[] texts = new CharSequence[sortOptions.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = getText(sortOptions[i]);
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.sort)
                .setSingleChoiceItems(texts, Arrays.asList(sortOptions).indexOf(getSort(list)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before the list is re-sorted.
                        dialog.dismiss();
                        sortBy(list, sortOptions[which]);
                    }
                })
                .show();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }
}
