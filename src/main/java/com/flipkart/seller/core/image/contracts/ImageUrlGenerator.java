package com.flipkart.seller.core.image.contracts;

/**
 * Makes the URL of an image at a size.
 */
public interface ImageUrlGenerator {

    /**
     * @param nameOrUrl an image name, or an image URL with {@code {@width}}/{@code {@height}}
     *                  placeholders
     * @param size      1 for a 100dp thumbnail, any other value for a full-screen image
     */
    String generateUrl(String nameOrUrl, int size);
}
