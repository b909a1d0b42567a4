/*
 * Shows a swipeable full-screen pager of product images built from fragment arguments. newInstance
 * packs the image URLs, titles, optional per-image errors and the start page into a Bundle, and
 * onCreateView reads them back, builds the pager and opens the saved page or the start page. The
 * URL list alone sets the page count. Titles and errors are matched to pages by index, may be
 * shorter or absent, and at turns a missing entry into null. The toolbar title and "n / total"
 * subtitle follow the selected page.
 */
package com.flipkart.seller.core.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.flipkart.seller.core.R;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.core.networking.ImageLoaderProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of product images starting at a given page. Each page shows its image and,
 * when given, its image error; the toolbar shows the page's title and closes the screen.
 */
public class ProductImagesCarouselFragment extends Fragment {

    private ArrayList<String> imageUrls;
    private ArrayList<String> titles;
    private ArrayList<ProductImageError> imageErrors;
    private Toolbar toolbar;

    public static ProductImagesCarouselFragment newInstance(ArrayList<String> imageUrls, ArrayList<String> titles, int initialPage) {
        // With a null error list, no page shows error text.
        return newInstance(imageUrls, titles, null, initialPage);
    }

    public static ProductImagesCarouselFragment newInstance(ArrayList<String> imageUrls, ArrayList<String> titles,
                                                            ArrayList<ProductImageError> imageErrors, int initialPage) {
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("image_urls", imageUrls);
        arguments.putStringArrayList("titles", titles);
        // Stored as a Serializable and read back with an unchecked cast in onCreateView.
        arguments.putSerializable("image_errors", imageErrors);
        arguments.putInt("initial_page", initialPage);
        ProductImagesCarouselFragment fragment = new ProductImagesCarouselFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageUrls = getArguments().getStringArrayList("image_urls");
        // A missing URL list becomes empty, so getCount and showTitle work with zero pages.
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        titles = getArguments().getStringArrayList("titles");
        imageErrors = (ArrayList<ProductImageError>) getArguments().getSerializable("image_errors");

        View rootView = inflater.inflate(R.layout.fragment_image_carousel, container, false);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing ends the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new ImagesPagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        // A saved page wins over initial_page, so recreation keeps the page the user swiped to.
        // "page" is written by onSaveInstanceState.
        int page = savedInstanceState != null ? savedInstanceState.getInt("page") : getArguments().getInt("initial_page");
        pager.setCurrentItem(page);
        // Reads the pager's own current item, since the pager keeps it within its page count.
        // Setting the page already shown, such as 0, fires no onPageSelected, so the title is set
        // here directly.
        showTitle(pager.getCurrentItem());
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without a view, no page is saved. On restore, getInt then gives 0 rather than
        // initial_page.
        if (getView() != null) {
            outState.putInt("page", ((ViewPager) getView().findViewById(R.id.pager)).getCurrentItem());
        }
    }

    /**
     * Gives null for a missing list or a position past its end. For example, with two titles,
     * position 3 gives null.
     */
    private static <T> T at(List<T> list, int position) {
        return list != null && position < list.size() ? list.get(position) : null;
    }

    private void showTitle(int position) {
        String title = at(titles, position);
        toolbar.setTitle(title != null ? title : "");
        // Counts from 1: position 0 of 5 URLs shows "1 / 5". With no URLs, the subtitle is
        // cleared.
        toolbar.setSubtitle(imageUrls.isEmpty() ? null : (position + 1) + " / " + imageUrls.size());
    }

    private class ImagesPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is itself the key object, because instantiateItem returns the page it
            // added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            NetworkImageView image = new NetworkImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageUrl(imageUrls.get(position), ImageLoaderProvider.getInstance().getmImageLoader());
            // Zero height with weight 1 lets the image take whatever height the error text leaves.
            page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            ProductImageError error = at(imageErrors, position);
            if (error != null) {
                TextView errorView = new TextView(container.getContext());
                errorView.setTextColor(Color.RED);
                errorView.setPadding(32, 16, 32, 16);
                List<String> lines = new ArrayList<>();
                // The error text comes first, then each list entry, one per line. Null parts are
                // skipped, so with both null the view is still added with empty text.
                if (error.getErrorText() != null) {
                    lines.add(error.getErrorText());
                }
                if (error.getErrorList() != null) {
                    lines.addAll(error.getErrorList());
                }
                errorView.setText(TextUtils.join("\n", lines));
                page.addView(errorView);
            }
            // The page must be attached here; destroyItem removes this same view.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
