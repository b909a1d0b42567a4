package com.flipkart.seller.core.utils;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * String checks and formatting.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isValidEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * True for a non-empty run of digits, such as a mobile number.
     */
    public static boolean isNumeric(String s) {
        return !isNullOrEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /**
     * An HTML anchor showing text that links to url, for Html.fromHtml.
     */
    public static String buildLinkedTextString(String url, String text) {
        return "<a href=\"" + url + "\">" + text + "</a>";
    }

    /**
     * "home_decor" becomes "Home decor".
     */
    public static String snakeCaseToHumanCaseCapitalizeFirstLetter(String s) {
        if (isNullOrEmpty(s)) {
            return s;
        }
        String words = s.replace('_', ' ').toLowerCase();
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }
}
