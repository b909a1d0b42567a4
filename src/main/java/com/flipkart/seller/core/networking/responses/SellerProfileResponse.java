/*
 * Gson model of a seller profile reply: a nested Profile, contacts, addresses, metadata, rating,
 * tier and onboarding state details. Convenience getters flatten this nested data into single
 * nullable values. The address getters share a pickup index that the first address getter call
 * computes once and then reuses. Each contact getter reads the first contact. Every convenience
 * getter returns null rather than throwing when any level of the nested data is missing.
 */
package com.flipkart.seller.core.networking.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Getter;

public class SellerProfileResponse extends FkResponse {

    @Getter
    @SerializedName("profile")
    private Profile profile;

    @Getter
    @SerializedName("seller_id")
    private String sellerId;

    @Getter
    @SerializedName("metadata")
    private Metadata metadata;

    @Getter
    @SerializedName("contacts")
    private List<ContactDetails> contactDetails;

    @Getter
    @SerializedName("addresses")
    private List<Addresses> addresses;

    @Getter
    @SerializedName("rating")
    private Rating rating;

    @Getter
    @SerializedName("tier")
    private Tier tier;

    /**
     * Payment and support tiers as boxed integers, each null when the reply omits it.
     */
    public class Tier{
        @Getter
        @SerializedName("payment")
        Integer paymentTier;

        @Getter
        @SerializedName("support")
        Integer supportTier;
    }

    public class ContactDetails {
        @Getter
        @SerializedName("name")
        String name;

        @Getter
        @SerializedName("type")
        String type;

        @Getter
        @SerializedName("mobile_number")
        String mobileNumber;

        @Getter
        @SerializedName("email_id")
        String email;
    }

    public class Rating {

        @Getter
        @SerializedName("number_of_ratings")
        private Integer numberOfRatings;

        @Getter
        @SerializedName("avg_rating")
        private Float avgRating;
    }

    /**
     * Wraps instance_list, a list of entries that each pair a string key with a boolean value.
     */
    @Getter
    public static class Metadata {

        @Getter
        @SerializedName("instance_list")
        List<Instance> instanceList;
    }

    public static class Instance {

        @Getter
        @SerializedName("key")
        String key;

        @Getter
        @SerializedName("value")
        Boolean value;
    }

    public class Addresses {

        @Getter
        @SerializedName("type")
        String type;

        @Getter
        @SerializedName("address")
        private Address address;

        public class Address {
            @Getter
            @SerializedName("country")
            String country;

            @Getter
            @SerializedName("state")
            String state;

            @Getter
            @SerializedName("city")
            String city;

            @Getter
            @SerializedName("landmark")
            String landmark;

            @Getter
            @SerializedName("address_line2")
            String addressLine2;

            @Getter
            @SerializedName("address_line1")
            String addressLine1;

            @Getter
            @SerializedName("pincode")
            String pincode;
        }
    }

    public class Profile {
        @Getter
        @SerializedName("display_name")
        String userName;

        @Getter
        @SerializedName("business_name")
        String businessName;

        @Getter
        @SerializedName("mobile_number")
        String mobileNumber;

        @Getter
        @SerializedName("email_id")
        String emailId;

        /**
         * Fields without SerializedName bind to the JSON key equal to the field name, such as
         * description, state, city or pincode.
         */
        @Getter
        String description;

        @Getter
        String state;

        @Getter
        String city;

        @Getter
        String pincode;

        @Getter
        @SerializedName("seller_name")
        String sellerName;

        @Getter
        @SerializedName("marketplace_domain")
        String marketplaceDomain;

        @Getter
        @SerializedName("marketplace_context")
        String marketplaceContext;
    }

    /**
     * Each constant reads from a JSON string of the same name, and any other string leaves the
     * field null.
     */
    public enum SellerOnboardingState {
        @SerializedName("ONBOARDING") ONBOARDING,
        @SerializedName("ONHOLD") ONHOLD,
        @SerializedName("ACTIVE") ACTIVE,
        @SerializedName("DELETED") DELETED,
    }

    public static class SellerOnboardingStateDetails {

        @Getter
        @SerializedName("state")
        public SellerOnboardingState sellerOnboardingState;

        @Getter
        @SerializedName("redirect_url")
        public String redirectUrl;

        /**
         * True only for ONBOARDING; ONHOLD, ACTIVE, DELETED and a null state all give false.
         */
        public boolean isInOnboardingState() {
            return (sellerOnboardingState != null) && sellerOnboardingState.equals(SellerOnboardingState.ONBOARDING);
        }
    }

    /**
     * Contact getters always read this first entry of contacts and ignore any later ones.
     */
    private static final int CONTACTS_INDEX = 0;
    @SerializedName("state_details")
    public SellerOnboardingStateDetails mSellerOnboardingStateDetails;

    /**
     * Minus one marks the index as not yet computed; once it is set it stays, even if addresses
     * later changes.
     */
    private int mPickupAddressIndex = -1;
    // Falls back to the first address when none is of the pickup type.
    private void initPickupAddressIndex() {
        // Takes the first address whose type is exactly pickup. For types [registered, pickup] the
        // index becomes 1, and a second pickup entry is never reached because of the break.
        if(addresses != null) {
            for(int i = 0; i < addresses.size(); i++) {
                if("pickup".equals(addresses.get(i).getType())) {
                    mPickupAddressIndex = i;
                    break;
                }
            }
        }
        // Also covers a null or empty list, which leaves the index at 0, so availability then
        // rests on the size check below.
        if(mPickupAddressIndex < 0) {
            mPickupAddressIndex = 0;
        }
    }

    private boolean isPickUpAddressAvailable() {
        if(mPickupAddressIndex < 0) {
            initPickupAddressIndex();
        }
        // Checks that the list exists and is non-empty before calling get, so index 0 is never
        // read from an empty list. The chosen entry and its Address must also be non-null.
        return addresses != null && addresses.size() > 0 && addresses.get(mPickupAddressIndex) != null && addresses.get(mPickupAddressIndex).getAddress() != null;
    }

    public String getDisplayAddressLine1() {
        if(isPickUpAddressAvailable() && addresses.get(mPickupAddressIndex).getAddress().getAddressLine1() != null) {
            return addresses.get(mPickupAddressIndex).getAddress().getAddressLine1();
        }
        return null;
    }
    public String getDisplayAddressLine2() {
        if(isPickUpAddressAvailable() && addresses.get(mPickupAddressIndex).getAddress().getAddressLine2() != null) {
            return addresses.get(mPickupAddressIndex).getAddress().getAddressLine2();
        }
        return null;
    }
    public String getDisplayCity() {
        if(isPickUpAddressAvailable() && addresses.get(mPickupAddressIndex).getAddress().getCity() != null) {
            return addresses.get(mPickupAddressIndex).getAddress().getCity();
        }
        return null;
    }
    public String getDisplayPincode() {
        if(isPickUpAddressAvailable() && addresses.get(mPickupAddressIndex).getAddress().getPincode() != null) {
            return addresses.get(mPickupAddressIndex).getAddress().getPincode();
        }
        return null;
    }

    /**
     * A missing list, an empty list, a null first entry or a null field each give null here. The
     * email and mobile number getters apply the same guards.
     */
    public String getContactName() {
        if (contactDetails != null && contactDetails.size() > 0 && contactDetails.get(CONTACTS_INDEX) != null && contactDetails.get(CONTACTS_INDEX).getName() != null) {
            return contactDetails.get(CONTACTS_INDEX).getName();
        }
        return null;
    }

    public String getContactEmail() {
        if (contactDetails != null && contactDetails.size() > 0 && contactDetails.get(CONTACTS_INDEX) != null && contactDetails.get(CONTACTS_INDEX).getEmail() != null) {
            return contactDetails.get(CONTACTS_INDEX).getEmail();
        }
        return null;
    }

    public String getContactMobileNumber() {
        if (contactDetails != null && contactDetails.size() > 0 && contactDetails.get(CONTACTS_INDEX) != null && contactDetails.get(CONTACTS_INDEX).getMobileNumber() != null) {
            return contactDetails.get(CONTACTS_INDEX).getMobileNumber();
        }
        return null;
    }

    public boolean isInOnboardingState() {
        return (mSellerOnboardingStateDetails != null) && mSellerOnboardingStateDetails.isInOnboardingState();
    }

    /**
     * Returns redirect_url from the state details, or null when state_details is absent.
     */
    public String getSellerOnboardingRedirectPage() {
        if(mSellerOnboardingStateDetails != null) {
            return mSellerOnboardingStateDetails.getRedirectUrl();
        }
        return null;
    }
}
