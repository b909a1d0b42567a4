/*
 * Maps one seller contact to the SellerContactTbl table through ORMLite, keyed by contact name.
 * Two static factories build an instance: one from loose strings and one from the contact details
 * of a SellerProfileResponse.
 */
package com.flipkart.seller.core.database.dao;

import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SellerContactTbl")
public class SellerContactTbl {

    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String MOBILE_NUMBER="mobileNumber";
    public static final String CONTACT_EMAIL="emailId";


    /**
     * Name is the primary key, so two contacts with the same name occupy one row.
     */
    @DatabaseField(columnName = NAME, id = true)
    private String name;

    @DatabaseField(columnName = TYPE)
    private String type;

    @DatabaseField(columnName = MOBILE_NUMBER)
    private String mobileNumber;

    /**
     * Stored in the column emailId, but read and written through getContactEmail and
     * setContactEmail.
     */
    @DatabaseField(columnName = CONTACT_EMAIL)
    private String emailId;

    /**
     * ORMLite needs this no-arg constructor to create objects from rows.
     */
    public SellerContactTbl() {

    }

    public String getContactEmail() {
        return emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setContactEmail(String contactEmail) {
        this.emailId = contactEmail;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    // The fourth argument is not stored.
    public static SellerContactTbl getSellerContactTableObject(String name, String contactEmail, String mobileNumber, String ignored, String type){

        // Each field is set through its setter; type comes from the last parameter, not the
        // fourth.
        SellerContactTbl sellerContactTbl = new SellerContactTbl();
        sellerContactTbl.setName(name);
        sellerContactTbl.setContactEmail(contactEmail);
        sellerContactTbl.setMobileNumber(mobileNumber);
        sellerContactTbl.setType(type);
        return sellerContactTbl;
    }

    /**
     * Copies name, type, mobile number and email one to one. A null contactDetails throws
     * NullPointerException on the first getter call.
     */
    public static SellerContactTbl getSellerContactTableObject(SellerProfileResponse.ContactDetails contactDetails) {
        SellerContactTbl sellerContactTbl = new SellerContactTbl();
        sellerContactTbl.setName(contactDetails.getName());
        sellerContactTbl.setType(contactDetails.getType());
        sellerContactTbl.setMobileNumber(contactDetails.getMobileNumber());
        sellerContactTbl.setContactEmail(contactDetails.getEmail());
        return sellerContactTbl;
    }

}
