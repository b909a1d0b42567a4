/*
 * Compound card view that inflates its own layout into itself, shows a message string and forwards
 * taps on its add-listing link to a registered listener. Both constructors run the same inflation
 * and view lookup, so setData and click forwarding work whichever constructor is used.
 */
package com.flipkart.seller.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.R;

public class AddListingCardWidget extends LinearLayout {

    /**
     * Stays null until setAddListingClickListener is called, and taps made before then are
     * ignored.
     */
    private AddListingClickListener clickListener;
    private TextView messageView;
    private TextView addListingLinkView;

    public AddListingCardWidget(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this LinearLayout makes the inflated children its own, so findViewById
        // below finds them.
        inflater.inflate(R.layout.layout_add_listing_card_widget, this, true);

        TextView titleView = (TextView) findViewById(R.id.id_title);
        messageView = (TextView) findViewById(R.id.id_messagetext);
        addListingLinkView = (TextView) findViewById(R.id.id_add_listing_link);

        addListingLinkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it can be set or replaced after
                // construction.
                if (clickListener != null)
                    clickListener.onAddListingLinkClicked();
            }
        });
    }

    public void setAddListingClickListener(AddListingClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(String messageText) {
        messageView.setText(messageText);
    }

    public AddListingCardWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public interface AddListingClickListener {
        void onAddListingLinkClicked();
    }
}
