/*
 * Shows a success message passed in the arguments, with a Done button that closes the activity and
 * a drafts button that opens the drafts list. The message is built in the factory when the
 * fragment is created. showsDrafts lets a subclass reveal the drafts button, which stays hidden
 * here.
 */
package com.flipkart.seller.listing.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flipkart.seller.core.fragments.BaseFragment2;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.listing.R;
import com.flipkart.seller.listing.activities.DraftsListActivity;

/**
 * Success screen of listing creation: the product is now on sale (search and sell); "Done"
 * closes it.
 */
public class CreateListingSuccessFragment extends BaseFragment2 {

    public static CreateListingSuccessFragment newInstance(String productName) {
        return withMessage(new CreateListingSuccessFragment(), ResourceUtils.getString(R.string.success_search_and_sell, productName));
    }

    /**
     * Generic so a subclass's factory gets its own type back; it sets a fresh bundle holding only
     * the message.
     */
    static <F extends CreateListingSuccessFragment> F withMessage(F fragment, String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether the screen also offers the drafts list.
     */
    boolean showsDrafts() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing_success, container, false);
        ((TextView) view.findViewById(R.id.success_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.button_success_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        View drafts = view.findViewById(R.id.button_success_drafts);
        // The listener is attached even while hidden; it can only fire when a subclass returns
        // true from showsDrafts.
        drafts.setVisibility(showsDrafts() ? View.VISIBLE : View.GONE);
        drafts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(DraftsListActivity.getIntent(getActivity()));
                // Finishing right after starting the list keeps this success screen off the back
                // stack.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    protected String getVolleyTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Listing created";
    }
}
