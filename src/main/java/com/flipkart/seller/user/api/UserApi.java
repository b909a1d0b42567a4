/*
 * Static factories for the user module's network requests; each pairs a request class with its URL
 * string resource and passes listener, parser, error listener, cache flag and tag through
 * unchanged. Callers queue the returned FkRequest themselves, as ForgotPasswordFragment does
 * through NetworkManager.
 */
package com.flipkart.seller.user.api;

import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.SellerProfileResponse;
import com.flipkart.seller.core.utils.ResourceUtils;
import com.flipkart.seller.user.R;
import com.flipkart.seller.user.forgotpassword.model.ForgotPasswordResponse;
import com.flipkart.seller.user.networking.requests.APIGetProfile;
import com.flipkart.seller.user.networking.requests.APIPostForgotPasswordRequest;

/**
 * Builds the user module's requests; each is identified by its path.
 */
public class UserApi {

    public static FkRequest profile(ResponseListener<SellerProfileResponse> listener, ErrorListener<FkResponse> errorListener,
                                    FkRequest.Parser<SellerProfileResponse, FkResponse> parser, boolean cache, String tag) {
        // The profile request has no parameters, hence null; makeRequest takes the parser before
        // the error listener, the reverse of this method's parameter order.
        return new APIGetProfile().makeRequest(null, listener, parser, errorListener, cache, tag,
                ResourceUtils.getString(R.string.user_profile_url));
    }

    public static FkRequest forgotPassword(APIPostForgotPasswordRequest.ForgotPasswordRequest params, ResponseListener<ForgotPasswordResponse> listener,
                                           FkRequest.Parser<ForgotPasswordResponse, FkResponse> parser, ErrorListener<FkResponse> errorListener,
                                           boolean cache, String tag) {
        // The request params are passed as given; the URL comes from the url_forgot_password
        // resource.
        return new APIPostForgotPasswordRequest().makeRequest(params, listener, parser, errorListener, cache, tag,
                ResourceUtils.getString(R.string.url_forgot_password));
    }
}
