package com.flipkart.seller.networking.responses.user.logout;

import com.flipkart.seller.core.networking.responses.FkResponse;

/**
 * This class contains the response of a user logging out from the application
 */
public class LogoutResponse extends FkResponse {
}
