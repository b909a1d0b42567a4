/*
 * Stores and reads the logged-in seller's account details through BasePreferenceManager and keeps
 * no state of its own, so every getter reads the stored value afresh. onLogin writes five fields,
 * and onLogout clears four of them and removes the stored metadata. Profile metadata is written as
 * JSON text with the shared Gson instance and parsed back into SellerProfileResponse.Metadata,
 * which isHyperLocalSeller reads on each call.
 */
package com.flipkart.seller.core.managers;

import com.flipkart.seller.core.networking.GsonParser;
import com.flipkart.seller.core.networking.JsonHelper;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;

/**
 * The logged-in seller: id, session, user name, marketplace and profile metadata, kept in
 * BasePreferenceManager's account preferences. Logged in means a seller id and a session are held.
 */
public class SellerSessionManager {

    /**
     * The metadata instance whose true value marks a hyper-local seller.
     */
    private static final String HYPERLOCAL_INSTANCE = "hyperlocal";
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final SellerSessionManager INSTANCE = new SellerSessionManager();

    public static SellerSessionManager getInstance() {
        return INSTANCE;
    }

    public String getSellerId() {
        return BasePreferenceManager.getInstance().getSellerId();
    }

    public String getSessionDetails() {
        return BasePreferenceManager.getInstance().getSessionId();
    }

    public String getSellerUserName() {
        return BasePreferenceManager.getInstance().getSellerUserName();
    }

    public String getMarketPlaceDomain() {
        return BasePreferenceManager.getInstance().getMarketPlaceDomain();
    }

    public String getMarketPlaceContext() {
        return BasePreferenceManager.getInstance().getMarketPlaceContext();
    }

    /**
     * If either the seller id or the session reads back null, the seller counts as logged out.
     */
    public boolean isLoggedIn() {
        return getSellerId() != null && getSessionDetails() != null;
    }

    /**
     * Each value is written in turn as given; nothing here checks or combines them.
     */
    public void onLogin(String sellerId, String session, String userName, String marketPlaceDomain, String marketPlaceContext) {
        BasePreferenceManager preferences = BasePreferenceManager.getInstance();
        preferences.setSellerId(sellerId);
        preferences.setSessionId(session);
        preferences.setSellerUserName(userName);
        preferences.setMarketPlaceDomain(marketPlaceDomain);
        preferences.setMarketPlaceContext(marketPlaceContext);
    }

    /**
     * Ends the session. The user name stays, so that the login screen can offer it again.
     */
    public void onLogout() {
        BasePreferenceManager preferences = BasePreferenceManager.getInstance();
        preferences.setSellerId(null);
        preferences.setSessionId(null);
        preferences.setMarketPlaceDomain(null);
        preferences.setMarketPlaceContext(null);
        preferences.removeSellerMetadata();
    }

    public void setSellerMetadata(SellerProfileResponse.Metadata metadata) {
        // Turned into a JSON string because the preference setter takes text; getSellerMetadata
        // parses it back.
        BasePreferenceManager.getInstance().setSellerMetadata(JsonHelper.getInstance().toJson(metadata));
    }

    public SellerProfileResponse.Metadata getSellerMetadata() {
        String metadata = BasePreferenceManager.getInstance().getSellerMetadata();
        // A missing entry gives null without parsing; a stored string is read with the same Gson
        // instance that wrote it.
        return metadata == null ? null : GsonParser.fromJson(metadata, SellerProfileResponse.Metadata.class);
    }

    public boolean isHyperLocalSeller() {
        SellerProfileResponse.Metadata metadata = getSellerMetadata();
        if (metadata != null && metadata.getInstanceList() != null) {
            // The first entry keyed hyperlocal decides the result, and later entries with that key
            // are never looked at; missing metadata, a missing list or no matching key all give
            // false.
            for (SellerProfileResponse.Instance instance : metadata.getInstanceList()) {
                if (HYPERLOCAL_INSTANCE.equals(instance.getKey())) {
                    // Comparing with Boolean.TRUE.equals gives false for a null or non-true value
                    // rather than throwing.
                    return Boolean.TRUE.equals(instance.getValue());
                }
            }
        }
        return false;
    }
}
