package com.flipkart.seller.payments.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.flipkart.seller.R;

/**
 * Titles of the payments screens opened by a link: the link's title parameter, else its last path
 * segment in words ("/payments/fee_transactions" gives "Fee transactions").
 */
public class DeepLinkHelper {

    public static String formScreenTitleFromDeepLink(Context context, Uri deepLink) {
        String title = deepLink.getQueryParameter(context.getString(R.string.query_param_webview_title));
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        String segment = deepLink.getLastPathSegment();
        if (TextUtils.isEmpty(segment)) {
            return null;
        }
        String words = segment.replace('_', ' ').replace('-', ' ').trim();
        return words.isEmpty() ? null : Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
