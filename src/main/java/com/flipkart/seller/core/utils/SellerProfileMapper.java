package com.flipkart.seller.core.utils;

import com.flipkart.seller.core.models.SellerProfile;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;

/**
 * Turns the profile the server sends into the seller profile the app stores. Rating and tiers are
 * left null when the response has none.
 */
public class SellerProfileMapper {

    public static SellerProfile getSellerProfileFromResponse(SellerProfileResponse response) {
        SellerProfileResponse.Profile profile = response.getProfile();
        SellerProfileResponse.Rating rating = response.getRating();
        SellerProfile sellerProfile = new SellerProfile(profile.getUserName(), response.getContactName(),
                profile.getBusinessName(), profile.getMobileNumber(), profile.getEmailId(), response.getSellerId(),
                profile.getPincode(), profile.getCity(), profile.getState(), profile.getDescription(),
                rating != null ? rating.getAvgRating() : null, rating != null ? rating.getNumberOfRatings() : null);
        if (response.getTier() != null) {
            sellerProfile.setPaymentTier(response.getTier().getPaymentTier());
            sellerProfile.setSupportTier(response.getTier().getSupportTier());
        }
        return sellerProfile;
    }
}
