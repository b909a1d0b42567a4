package com.flipkart.seller.core.image;

import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.flipkart.seller.core.R;
import com.flipkart.seller.core.image.contracts.ImageUrlGenerator;
import com.flipkart.seller.core.networking.api.ApiConfig;
import com.flipkart.seller.core.utils.AppConstants;
import com.flipkart.seller.core.utils.ResourceUtils;

/**
 * Makes rukmini image URLs: an image name is placed under the image path of the API host (once:
 * a name that holds that path already keeps it), and the width and height placeholders are filled
 * with the pixel size asked for.
 */
public class DefaultImageUrlGenerator implements ImageUrlGenerator {

    private static final String WIDTH = "{@width}";
    private static final String HEIGHT = "{@height}";
    private static final int THUMBNAIL_DP = 100;

    @Override
    public String generateUrl(String nameOrUrl, int size) {
        if (TextUtils.isEmpty(nameOrUrl)) {
            return nameOrUrl;
        }
        String url = nameOrUrl;
        if (Uri.parse(nameOrUrl).getScheme() == null) {
            String imagePath = ResourceUtils.getString(R.string.url_rukmini_image);
            url = ApiConfig.getInstance().getUrl() + "/" + (nameOrUrl.contains(imagePath) ? "" : imagePath) + nameOrUrl;
        }
        int width;
        int height;
        if (size == 1) {
            width = height = AppConstants.dpToPx(THUMBNAIL_DP);
        } else {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return url.replace(WIDTH, String.valueOf(width)).replace(HEIGHT, String.valueOf(height));
    }
}
