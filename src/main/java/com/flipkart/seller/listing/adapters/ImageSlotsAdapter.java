/*
 * Adapts a list of slot objects of type T to grid cells, touching T only through the abstract
 * accessors that subclasses implement. The list is held by reference. setImageDatas swaps it,
 * setImageUrl writes into one item through setUrl, and both then call notifyDataSetChanged to
 * redraw. getView wires each cell's delete button to ImageSectionListener.onDeleteClicked with the
 * slot's order, and the cell tap to onSlotClicked. getProductImageErrorList builds an error
 * summary from the same accessors.
 */
package com.flipkart.seller.listing.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.toolbox.NetworkImageView;
import com.flipkart.seller.core.dynamic2.model.WidgetError;
import com.flipkart.seller.core.image.DefaultImageUrlGenerator;
import com.flipkart.seller.core.models.ProductImageError;
import com.flipkart.seller.core.networking.ImageLoaderProvider;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.listeners.ImageSectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of image slots of the listing images section: each slot shows its image (or the empty-slot
 * picture), title and errors; a filled slot has a delete button. Subclasses give access to their
 * slot type.
 */
public abstract class ImageSlotsAdapter<T> extends BaseAdapter {

    /**
     * Supplies the activity used to inflate new cells.
     */
    private final Fragment host;
    protected final ImageSectionListener listener;
    /**
     * Starts empty, so getCount is 0 before the first setImageDatas.
     */
    private List<T> imageDatas = new ArrayList<>();

    ImageSlotsAdapter(Fragment host, ImageSectionListener listener) {
        this.host = host;
        this.listener = listener;
    }

    abstract String getUrl(T image);

    abstract void setUrl(T image, String url);

    abstract String getTitle(T image);

    /**
     * The order is the slot key handed to onDeleteClicked; together with a URL it also marks a
     * slot as filled in the error list.
     */
    abstract String getOrder(T image);

    abstract List<WidgetError> getErrors(T image);

    abstract void onSlotClicked(T image, int position);

    public void setImageDatas(List<T> imageDatas) {
        // The list is stored, not copied, so later edits to the caller's list show once
        // notifyDataSetChanged runs.
        this.imageDatas = imageDatas;
        notifyDataSetChanged();
    }

    /**
     * The live list: changes to its items show after notifyDataSetChanged.
     */
    public List<T> getImageDatas() {
        return imageDatas;
    }

    public void setImageUrl(int position, String url) {
        // Changes the item in place; position must be within 0 to getCount()-1, or List.get
        // throws.
        setUrl(imageDatas.get(position), url);
        notifyDataSetChanged();
    }

    /**
     * One entry per filled slot, in slot order (the order of the section's carousel), null where
     * the slot has no error; ERROR wins over WARNING as the entry's type.
     */
    public List<ProductImageError> getProductImageErrorList() {
        List<ProductImageError> errors = new ArrayList<>();
        for (T image : imageDatas) {
            // Slots without a URL or an order are skipped, so the result can be shorter than the
            // slot list: with three slots and the middle one empty, two entries come back.
            if (getUrl(image) == null || getOrder(image) == null) {
                continue;
            }
            ProductImageError error = null;
            // Messages keep their source order; the type starts as WARNING and becomes ERROR if
            // any error is ERROR, e.g. [WARNING, ERROR, WARNING] gives ERROR with three messages.
            if (getErrors(image) != null && !getErrors(image).isEmpty()) {
                List<String> messages = new ArrayList<>();
                WidgetError.ErrorType type = WidgetError.ErrorType.WARNING;
                for (WidgetError widgetError : getErrors(image)) {
                    messages.add(widgetError.getMessage());
                    if (widgetError.getType() == WidgetError.ErrorType.ERROR) {
                        type = WidgetError.ErrorType.ERROR;
                    }
                }
                error = new ProductImageError(getTitle(image), type, messages);
            }
            errors.add(error);
        }
        return errors;
    }

    @Override
    public int getCount() {
        return imageDatas.size();
    }

    @Override
    public T getItem(int position) {
        return imageDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, and every part of it below is set again (image, title, error
        // text and visibility, delete visibility, both click listeners), so nothing carries over
        // from its previous slot.
        View cell = convertView != null ? convertView : LayoutInflater.from(host.getActivity()).inflate(R.layout.item_image_slot, parent, false);
        final T image = getItem(position);
        NetworkImageView imageView = (NetworkImageView) cell.findViewById(R.id.slot_image);
        imageView.setDefaultImageResId(R.drawable.stub_background);
        // The stub drawable is the default image; the slot URL goes through
        // DefaultImageUrlGenerator with argument 1 before being loaded.
        imageView.setImageUrl(new DefaultImageUrlGenerator().generateUrl(getUrl(image), 1), ImageLoaderProvider.getInstance().getmImageLoader());
        ((TextView) cell.findViewById(R.id.slot_title)).setText(getTitle(image));
        TextView errorView = (TextView) cell.findViewById(R.id.slot_error);
        List<String> messages = new ArrayList<>();
        if (getErrors(image) != null) {
            for (WidgetError error : getErrors(image)) {
                messages.add(error.getMessage());
            }
        }
        errorView.setText(TextUtils.join("\n", messages));
        // The error line is hidden when there are no messages, whether the error list is null or
        // empty.
        errorView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
        View delete = cell.findViewById(R.id.slot_delete);
        // The delete button is shown only for a slot with a non-empty URL.
        delete.setVisibility(TextUtils.isEmpty(getUrl(image)) ? View.GONE : View.VISIBLE);
        // Both click listeners are replaced on each bind, so a click uses the slot and position of
        // the latest bind.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeleteClicked(getOrder(image));
            }
        });
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSlotClicked(image, position);
            }
        });
        return cell;
    }
}
