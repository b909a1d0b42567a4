/*
 * Flattens the category search's vertical trees, read from the "vertical_trees" argument, into one
 * list of categories. One ListView is reused for two modes: the plain category list and the
 * tickable verticals of the open category. openCategory says which mode is shown, and both the
 * click handler and onBackPressed branch on it. Picks are vertical names in one set shared across
 * categories; the set is saved with the instance state and returned to the calling activity on
 * Apply.
 */
package com.flipkart.seller.listing.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.VerticalSearchResponse.VerticalTree;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Picks verticals from the category trees of a category search: the categories first, then the
 * verticals of one category to tick; "Apply" returns the picked vertical names under
 * "selected_verticals". Back from a category's verticals goes back to the categories.
 */
public class FilterSubcategoriesFragment extends BaseFragment2 {

    /**
     * categories and categoryNames are parallel, so a row position in the category list indexes
     * both.
     */
    private final List<VerticalTree.Categories> categories = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    /**
     * Holds vertical names, not display names; a name ticked in one category shows ticked wherever
     * it appears.
     */
    private HashSet<String> selected = new HashSet<>();
    /**
     * Null while the category list is shown.
     */
    private VerticalTree.Categories openCategory;
    private ListView listView;
    private Toolbar toolbar;

    public static FilterSubcategoriesFragment newInstance(Bundle extras) {
        FilterSubcategoriesFragment fragment = new FilterSubcategoriesFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<VerticalTree> trees = getArguments() != null ? (List<VerticalTree>) getArguments().getSerializable("vertical_trees") : null;
        if (trees != null) {
            for (VerticalTree tree : trees) {
                for (VerticalTree.Categories category : tree.getCategories()) {
                    categories.add(category);
                    // Each label joins the super-category and category names, e.g. "A › B" for
                    // super-category A and category B.
                    categoryNames.add(tree.getSuperCategoryName() + " › " + category.getCategoryName());
                }
            }
        }
        // Only the picks are restored; the view always reopens on the category list, since
        // onCreateView ends with showCategories.
        if (savedInstanceState != null && savedInstanceState.containsKey("selected_verticals")) {
            selected = (HashSet<String>) savedInstanceState.getSerializable("selected_verticals");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_subcategories, container, false);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_content_clear_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's close icon goes through the activity's back handling rather than
                // finishing directly.
                getActivity().onBackPressed();
            }
        });
        listView = (ListView) view.findViewById(R.id.subcategories_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                if (openCategory == null) {
                    showVerticals(categories.get(position));
                } else if (listView.isItemChecked(position)) {
                    selected.add(openCategory.getVerticals().get(position).getVertical());
                } else {
                    selected.remove(openCategory.getVerticals().get(position).getVertical());
                }
            }
        });
        view.findViewById(R.id.button_apply_verticals).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picks go back as a HashSet extra, and the activity closes at once.
                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("selected_verticals", selected));
                getActivity().finish();
            }
        });
        showCategories();
        return view;
    }

    private void showCategories() {
        openCategory = null;
        toolbar.setTitle(R.string.title_filter_categories);
        // No choice mode here, so category rows can't be ticked and a tap only opens the category.
        listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, categoryNames));
    }

    private void showVerticals(VerticalTree.Categories category) {
        openCategory = category;
        toolbar.setTitle(category.getCategoryName());
        List<String> names = new ArrayList<>();
        for (VerticalTree.Categories.Verticals vertical : category.getVerticals()) {
            names.add(vertical.getVerticalDisplayName());
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < names.size(); i++) {
            // Each new adapter starts unticked, so the ticks are set again from the shared set.
            listView.setItemChecked(i, selected.contains(category.getVerticals().get(i).getVertical()));
        }
    }

    /**
     * True when back only left a category's verticals.
     */
    public boolean onBackPressed() {
        if (openCategory != null) {
            showCategories();
            return true;
        }
        // False means this fragment did nothing with the back press.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("selected_verticals", selected);
    }

    @Override
    protected String getVolleyTag() {
        return "FilterSubcategoriesFragment";
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Create listing category filter";
    }
}
