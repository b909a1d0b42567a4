/*
 * Compound card view that inflates an error layout into itself and fills in its title and error
 * text.
 */
package com.flipkart.seller.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flipkart.seller.R;

public class DashboardCardErrorWidget extends LinearLayout {

    private TextView titleView;
    private TextView errorView;

    public DashboardCardErrorWidget(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The children are attached to this view, so the lookups below search them.
        inflater.inflate(R.layout.layout_card_error_widget, this, true);

        titleView = (TextView) findViewById(R.id.id_title);
        errorView = (TextView) findViewById(R.id.id_errortext);
    }

    /**
     * Each call overwrites both texts, and it relies on initViews having run in the constructor.
     */
    public void setData(String title, String error) {
        titleView.setText(title);
        errorView.setText(error);
    }

    public DashboardCardErrorWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
