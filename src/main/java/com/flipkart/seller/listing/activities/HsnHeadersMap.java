/*
 * Copies the seller id, session details, secure token, hashed device id, marketplace domain and
 * marketplace context into the map once, at construction. The values come from the session and
 * preference singletons as they stand at that moment. A map built before the session changes keeps
 * the old values.
 */
package com.flipkart.seller.listing.activities;

import com.flipkart.seller.core.managers.BasePreferenceManager;
import com.flipkart.seller.core.managers.SellerSessionManager;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.utils.DeviceUtils;

import java.util.HashMap;

/**
 * The session headers of the signed-in seller, which the HSN screen's JS sends with its requests.
 */
class HsnHeadersMap extends HashMap<String, String> {

    /**
     * Any value the session lacks is stored as null, which HashMap accepts.
     */
    HsnHeadersMap(HSNRecommendationsActivity activity) {
        SellerSessionManager session = SellerSessionManager.getInstance();
        put(Headers.HEADER_SELLER_ID, session.getSellerId());
        put(Headers.HEADER_SESSION_ID, session.getSessionDetails());
        put(Headers.HEADER_TOKEN, BasePreferenceManager.getInstance().getSecureToken());
        put(Headers.HEADER_DEVICE_ID, DeviceUtils.getHashedDeviceId());
        put(Headers.HEADER_MARKETPLACE_DOMAIN, session.getMarketPlaceDomain());
        put(Headers.HEADER_MARKETPLACE_CONTEXT, session.getMarketPlaceContext());
    }
}
