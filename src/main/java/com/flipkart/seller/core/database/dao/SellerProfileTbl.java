/*
 * Maps a seller profile to the SellerProfileTbl table through ORMLite, one row per sellerId, with
 * location, business, registration, tier and rating columns. Two static factories fill all
 * fourteen fields: one copies them from a SellerProfile model, and the other takes them as
 * positional arguments. The accessors for the registration fields use longer names, such as
 * getRegisteredEmailId, than the fields and columns they map to, such as regEmailId.
 */
package com.flipkart.seller.core.database.dao;

import com.flipkart.seller.core.models.SellerProfile;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SellerProfileTbl")
public class SellerProfileTbl {

    /**
     * Column names are public constants so that queries can use the same strings as the
     * annotations. The constant names do not always match the column strings; for example,
     * SELLER_STATE is "state" and REGISTERED_EMAIL is "regEmailId".
     */
    public static final String SELLER_ID = "sellerId";
    public static final String SELLER_STATE = "state";
    public static final String SELLER_CITY = "city";
    public static final String SELLER_PINCODE = "pincode";
    public static final String SELLER_BUSINESS_NAME = "businessName";
    public static final String SELLER_BUSINESS_DESCRIPTION = "description";
    public static final String SELLER_PRIMARY_CONTACT_NAME = "primaryContactName";
    public static final String REGISTERED_USERNAME = "regUsername";
    public static final String REGISTERED_MOBILE = "regMobileNumber";
    public static final String REGISTERED_EMAIL = "regEmailId";
    public static final String SELLER_PAYMENT_TIER = "paymentTier";
    public static final String SELLER_SUPPORT_TIER = "supportTier";
    public static final String AVERAGE_RATING = "avgRating";
    public static final String NUMBER_OF_RATINGS = "numberOfRatings";

    /**
     * sellerId is the primary key, so a second profile with the same id maps to the same row.
     */
    @DatabaseField(columnName = SELLER_ID, id = true)
    private String sellerId;

    @DatabaseField(columnName = SELLER_STATE)
    private String state;

    @DatabaseField(columnName = SELLER_CITY)
    private String city;

    @DatabaseField(columnName = SELLER_PINCODE)
    private String pincode;

    @DatabaseField(columnName = SELLER_BUSINESS_NAME)
    private String businessName;

    @DatabaseField(columnName = SELLER_BUSINESS_DESCRIPTION)
    private String description;

    @DatabaseField(columnName = SELLER_PRIMARY_CONTACT_NAME)
    private String primaryContactName;

    @DatabaseField(columnName = REGISTERED_USERNAME)
    private String regUsername;

    @DatabaseField(columnName = REGISTERED_MOBILE)
    private String regMobileNumber;

    @DatabaseField(columnName = REGISTERED_EMAIL)
    private String regEmailId;

    /**
     * The tier and rating fields are wrapper types, so a column left empty reads back as null.
     * Unboxing a getter result into int or float would then throw NullPointerException.
     */
    @DatabaseField(columnName = SELLER_PAYMENT_TIER)
    private Integer paymentTier;

    @DatabaseField(columnName = SELLER_SUPPORT_TIER)
    private Integer supportTier;

    /**
     * The average rating is stored as a Float next to numberOfRatings. Nothing here keeps the two
     * consistent, so a row can have a rating with a null count.
     */
    @DatabaseField(columnName = AVERAGE_RATING)
    private Float avgRating;

    @DatabaseField(columnName = NUMBER_OF_RATINGS)
    private Integer numberOfRatings;



    /**
     * ORMLite uses this to create objects when it reads rows; every field starts null until it is
     * set.
     */
    public SellerProfileTbl() {

    }

    /**
     * Returns the boxed value, which is null when neither the row nor a factory set it.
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

    public Integer getNumberOfRatings() {
        return numberOfRatings;
    }

    public Integer getPaymentTier() {
        return paymentTier;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPrimaryContactName() {
        return primaryContactName;
    }

    /**
     * The registered email, mobile and username getters and setters read and write the
     * reg-prefixed fields regEmailId, regMobileNumber and regUsername.
     */
    public String getRegisteredEmailId() {
        return regEmailId;
    }

    public String getRegisteredMobileNumber() {
        return regMobileNumber;
    }

    public String getRegisteredUsername() {
        return regUsername;
    }

    public String getSellerId() {
        return sellerId;
    }

    public String getState() {
        return state;
    }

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

    public void setRegisteredEmailId(String regEmailId) {
        this.regEmailId = regEmailId;
    }

    public void setRegisteredMobileNumber(String regMobileNumber) {
        this.regMobileNumber = regMobileNumber;
    }

    public void setRegisteredUsername(String regUsername) {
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


    /**
     * Copies all fourteen fields from the model through the setters. Nothing is validated, so
     * nulls in the model become nulls in the row, and a null sellerProfile throws
     * NullPointerException on the first getter.
     */
    public static SellerProfileTbl getSellerProfileTblObject(SellerProfile sellerProfile) {
        SellerProfileTbl sellerProfileTbl = new SellerProfileTbl();
        sellerProfileTbl.setRegisteredUsername(sellerProfile.getRegUsername());
        sellerProfileTbl.setRegisteredEmailId(sellerProfile.getRegEmailId());
        sellerProfileTbl.setRegisteredMobileNumber(sellerProfile.getRegMobileNumber());
        sellerProfileTbl.setPrimaryContactName(sellerProfile.getPrimaryContactName());
        sellerProfileTbl.setBusinessName(sellerProfile.getBusinessName());
        sellerProfileTbl.setDescription(sellerProfile.getDescription());
        sellerProfileTbl.setCity(sellerProfile.getCity());
        sellerProfileTbl.setState(sellerProfile.getState());
        sellerProfileTbl.setPincode(sellerProfile.getPincode());
        sellerProfileTbl.setSellerId(sellerProfile.getSellerId());
        sellerProfileTbl.setAvgRating(sellerProfile.getAvgRating());
        sellerProfileTbl.setNumberOfRatings(sellerProfile.getNumberOfRatings());
        sellerProfileTbl.setPaymentTier(sellerProfile.getPaymentTier());
        sellerProfileTbl.setSupportTier(sellerProfile.getSupportTier());
        return sellerProfileTbl;
    }

    /**
     * avgRating is a primitive float here, so it is boxed and never null, while the three Integer
     * arguments may still be null. The ten String parameters come first and in a different order
     * from the fields. Swapping two of them, such as city and state, compiles and stores each
     * value in the wrong column.
     */
    public static SellerProfileTbl getSellerProfileTblObject(String regUsername, String regEmailId, String regMobileNumber, String primaryContactName, String businessName, String description, String city, String state, String pincode, String sellerId, float avgRating, Integer numberOfRatings, Integer paymentTier, Integer supportTier) {
        SellerProfileTbl sellerProfileTbl = new SellerProfileTbl();
        sellerProfileTbl.setRegisteredUsername(regUsername);
        sellerProfileTbl.setRegisteredEmailId(regEmailId);
        sellerProfileTbl.setRegisteredMobileNumber(regMobileNumber);
        sellerProfileTbl.setPrimaryContactName(primaryContactName);
        sellerProfileTbl.setBusinessName(businessName);
        sellerProfileTbl.setDescription(description);
        sellerProfileTbl.setCity(city);
        sellerProfileTbl.setState(state);
        sellerProfileTbl.setPincode(pincode);
        sellerProfileTbl.setSellerId(sellerId);
        // Autoboxes the float into a Float; passing 0 stores 0.0 rather than leaving the column
        // empty.
        sellerProfileTbl.setAvgRating(avgRating);
        sellerProfileTbl.setNumberOfRatings(numberOfRatings);
        sellerProfileTbl.setPaymentTier(paymentTier);
        sellerProfileTbl.setSupportTier(supportTier);
        return sellerProfileTbl;
    }
}
