/*
 * Lists five network-quality categories: fast Wi-Fi, fast 3G, slow, no network and unknown.
 */
package com.flipkart.seller.core.utils;

public enum FkNetworkType {

    FAST_WIFI(),
    FAST_3G(),
    SLOW(),
    NO_NETWORK(),
    UNKNOWN()
}
