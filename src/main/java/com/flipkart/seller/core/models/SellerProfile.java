/*
 * Holds a seller's profile as nullable wrapper-typed fields, filled by a positional constructor
 * and read or replaced through plain getters and setters; nothing is validated or derived.
 */
package com.flipkart.seller.core.models;

public class SellerProfile {
    private Float          avgRating;
    private String         businessName;
    private String         city;
    private String         description;
    private Integer        numberOfRatings;
    private Integer        paymentTier;
    private String         pincode;
    private String         primaryContactName;
    private String         regEmailId;
    private String         regMobileNumber;
    private String         sellerId;
    private String         state;
    private String         regUsername;
    private Integer        supportTier;

    /**
     * Parameters come in a different order from the field declarations, starting with regUsername
     * and ending with avgRating and numberOfRatings. The first ten are all Strings, so swapped
     * arguments still compile and silently land in the wrong fields. paymentTier and supportTier
     * are not parameters and stay null until their setters run.
     */
    public SellerProfile(
            String regUsername,
            String primaryContactName,
            String businessName,
            String regMobileNumber,
            String regEmailId,
            String sellerId,
            String pincode,
            String city,
            String state,
            String description,
            Float avgRating,
            Integer numberOfRatings) {
        this.pincode = pincode;
        this.state = state;
        this.city = city;
        this.description = description;
        this.businessName = businessName;
        this.primaryContactName = primaryContactName;
        this.numberOfRatings = numberOfRatings;
        this.avgRating = avgRating;
        this.regMobileNumber = regMobileNumber;
        this.regEmailId = regEmailId;
        this.sellerId = sellerId;
        this.regUsername = regUsername;
    }

    /**
     * A Float wrapper that is null when no rating was supplied; unboxing it to a float in that
     * case throws NullPointerException.
     */
    public Float getAvgRating() {
        return avgRating;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getCity() {
        return city;
    }

    public String getDescription() {
        return description;
    }

    /**
     * An Integer wrapper that may be null; unboxing a null value throws NullPointerException.
     */
    public Integer getNumberOfRatings() {
        return numberOfRatings;
    }

    /**
     * Null unless setPaymentTier has been called, because the constructor never assigns it.
     */
    public Integer getPaymentTier() {
        return paymentTier;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPrimaryContactName() {
        return primaryContactName;
    }

    public String getRegEmailId() {
        return regEmailId;
    }

    public String getRegMobileNumber() {
        return regMobileNumber;
    }

    public String getRegUsername() {
        return regUsername;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getState() {
        return state;
    }

    /**
     * Null unless setSupportTier has been called, because the constructor never assigns it.
     */
    public Integer getSupportTier() {
        return supportTier;
    }

    public void setAvgRating(Float avgRating) {
        this.avgRating = avgRating;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNumberOfRatings(Integer numberOfRatings) {
        this.numberOfRatings = numberOfRatings;
    }

    public void setPaymentTier(Integer paymentTier) {
        this.paymentTier = paymentTier;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPrimaryContactName(String primaryContactName) {
        this.primaryContactName = primaryContactName;
    }

    public void setRegEmailId(String regEmailId) {
        this.regEmailId = regEmailId;
    }

    public void setRegMobileNumber(String regMobileNumber) {
        this.regMobileNumber = regMobileNumber;
    }

    public void setRegUsername(String regUsername) {
        this.regUsername = regUsername;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSupportTier(Integer supportTier) {
        this.supportTier = supportTier;
    }
}
