/*
 * Turns each Product of the paged list into an item_listing_row cell. It does so through the
 * static bindRow, which ProductSearchAdapter also calls, so both lists draw their rows the same
 * way. getItemView builds the details text from the subtitle and attributes, binds the row, and
 * sets a click that reports the position and product to ProductSelectListener. Paging and the
 * backing list are left to PaginatedAdapter, which receives the product list given here.
 */
package com.flipkart.seller.listing.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.flipkart.seller.core.adapters.PaginatedAdapter;
import com.flipkart.seller.core.fragments.PaginatedListFragment;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.networking.ImageLoaderProvider;
import com.flipkart.seller.core.networking.responses.NameValueAttribute;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.networking.responses.Product;

import java.util.ArrayList;

/**
 * Paged list of catalogue products: image, title, subtitle and "name : value" attribute lines; a
 * tap hands the product to the listener.
 */
public class ProductListAdapter extends PaginatedAdapter<Product> {

    /**
     * Implemented by the host screen to receive row taps.
     */
    public interface ProductSelectListener {
        void onProductSelected(int position, Product product);
    }

    private final ProductSelectListener listener;

    public ProductListAdapter(Activity activity, PaginatedListFragment<Product> host, ArrayList<Product> products, ProductSelectListener listener) {
        super(activity, host, products);
        this.listener = listener;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full: the image, title, details and click listener are all
        // set again.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_listing_row, parent, false);
        final Product product = getItem(position);
        // A null subtitle starts the text empty; each attribute adds a line, with a newline only
        // if text is already there. E.g. no subtitle and Color=Red, Size=M give "Color : Red\nSize
        // : M"; with subtitle "Shirt" the result has three lines.
        StringBuilder details = new StringBuilder(product.getSubTitle() != null ? product.getSubTitle() : "");
        if (product.getAttributes() != null) {
            for (NameValueAttribute attribute : product.getAttributes()) {
                details.append(details.length() > 0 ? "\n" : "").append(attribute.getName()).append(" : ").append(attribute.getValue());
            }
        }
        bindRow(row, product.getImageUrl(), product.getTitle(), details.toString());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onProductSelected(position, product);
            }
        });
        return row;
    }

    /**
     * Fills a row of item_listing_row: the image (a thumbnail of the given name or URL), the title
     * and the details line.
     */
    public static void bindRow(View row, String image, String title, String details) {
        NetworkImageView imageView = (NetworkImageView) row.findViewById(R.id.row_image);
        imageView.setDefaultImageResId(R.drawable.stub_background);
        // The stub is both the default and the error image, so a failed load looks the same as no
        // image.
        imageView.setErrorImageResId(R.drawable.stub_background);
        imageView.setImageUrl(new DefaultImageUrlGenerator().generateUrl(image, 1), ImageLoaderProvider.getInstance().getmImageLoader());
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        TextView detailsView = (TextView) row.findViewById(R.id.row_details);
        detailsView.setText(details);
        // Hides the details line for null or empty text, so a row with no subtitle and no
        // attributes shows only the image and title.
        detailsView.setVisibility(details == null || details.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
