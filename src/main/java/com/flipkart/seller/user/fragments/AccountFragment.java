/*
 * Shows the seller's account as rows of label and value. load() sends the profile request, and
 * both a fresh and a cached answer go to showProfile(), which fills the details list inherited
 * from DetailsFragment. Only a fresh answer also stores the seller metadata in
 * SellerSessionManager, so a cached copy never replaces it. The same tag from getVolleyTag() is
 * passed both inside the request and to volleyRequest.
 */
package com.flipkart.seller.user.fragments;

import android.content.Context;

import com.flipkart.seller.core.activities.BaseActivity;
import com.flipkart.seller.core.fragments.DetailsFragment;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.models.AppScreen;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.api.UserApi;

/**
 * The seller's account shown natively, for devices whose WebView can't show the web profile page:
 * profile, contacts, addresses, rating and tiers from the profile request.
 */
public class AccountFragment extends DetailsFragment {

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    /**
     * Titles the host with this section.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The section title is set only when the host is a BaseActivity; any other host attaches
        // without it.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).onSectionAttached(AppScreen.ACCOUNT);
        }
    }

    @Override
    protected void load() {
        // The success listener, the shared error listener and a parser for SellerProfileResponse
        // are built into one request, and the answer arrives later through the listener rather
        // than as a return value.
        NetworkManager.getInstance().volleyRequest(UserApi.profile(new ResponseListener<SellerProfileResponse>() {
            @Override
            public void onResponse(SellerProfileResponse response) {
                SellerSessionManager.getInstance().setSellerMetadata(response.getMetadata());
                showProfile(response);
            }

            @Override
            public void onCachedResponse(SellerProfileResponse response) {
                showProfile(response);
            }
        }, this.<FkResponse>errorListener(),
                parser(SellerProfileResponse.class), true, getVolleyTag()), getVolleyTag());
    }

    private void showProfile(SellerProfileResponse response) {
        // When startDetails() returns false, the method stops before adding any row.
        if (!startDetails()) {
            return;
        }
        SellerProfileResponse.Profile profile = response.getProfile();
        // A missing profile drops the name, business name, mobile and email rows, but the seller
        // id row below is still added.
        if (profile != null) {
            addDetail(ResourceUtils.getString(R.string.label_name), profile.getUserName());
            addDetail(ResourceUtils.getString(R.string.label_business_name), profile.getBusinessName());
            addDetail(ResourceUtils.getString(R.string.label_mobile), profile.getMobileNumber());
            addDetail(ResourceUtils.getString(R.string.label_email), profile.getEmailId());
        }
        addDetail(ResourceUtils.getString(R.string.label_seller_id), response.getSellerId());
        if (response.getContactDetails() != null) {
            for (SellerProfileResponse.ContactDetails contact : response.getContactDetails()) {
                // Each contact gives one row. Its label is the contact label and the contact type
                // joined by a space, and its value is the name, mobile number and email joined by
                // a comma and a space.
                addDetail(join(" ", ResourceUtils.getString(R.string.label_contact), contact.getType()), join(", ", contact.getName(), contact.getMobileNumber(), contact.getEmail()));
            }
        }
        if (response.getAddresses() != null) {
            for (SellerProfileResponse.Addresses address : response.getAddresses()) {
                SellerProfileResponse.Addresses.Address a = address.getAddress();
                // An address entry without an inner address adds no row. Any other entry gives one
                // row, labelled with the address type, holding seven address parts in order from
                // the first line to the country.
                if (a != null) {
                    addDetail(join(" ", ResourceUtils.getString(R.string.label_address), address.getType()), join(", ", a.getAddressLine1(), a.getAddressLine2(),
                            a.getLandmark(), a.getCity(), a.getState(), a.getPincode(), a.getCountry()));
                }
            }
        }
        // The rating row needs an average, and the number of ratings is formatted beside it
        // through the rating_of_ratings string.
        if (response.getRating() != null && response.getRating().getAvgRating() != null) {
            addDetail(ResourceUtils.getString(R.string.label_rating), ResourceUtils.getString(R.string.rating_of_ratings,
                    response.getRating().getAvgRating(), response.getRating().getNumberOfRatings()));
        }
        // The payment and support tier rows are added together or not at all.
        if (response.getTier() != null) {
            addDetail(ResourceUtils.getString(R.string.label_payment_tier), response.getTier().getPaymentTier());
            addDetail(ResourceUtils.getString(R.string.label_support_tier), response.getTier().getSupportTier());
        }
    }

    @Override
    protected String getScreenNameForAnalytics() {
        return "Account";
    }

    @Override
    protected String getVolleyTag() {
        return "AccountFragment";
    }
}
