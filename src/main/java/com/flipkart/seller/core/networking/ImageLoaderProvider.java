/*
 * Builds one Volley ImageLoader on first use and hands out that same loader afterwards. It fetches
 * over its own request queue and keeps decoded bitmaps in an LruCache keyed by the URL string the
 * loader passes in, evicting the least recently used bitmaps once their total size passes the
 * limit.
 */
package com.flipkart.seller.core.networking;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.flipkart.seller.core.AppContextProvider;

/**
 * The app's one Volley ImageLoader, for the NetworkImageViews: its own request queue and a small
 * in-memory cache of the decoded bitmaps (4 MB).
 */
public class ImageLoaderProvider {

    private static ImageLoaderProvider instance;
    private final ImageLoader mImageLoader;

    private ImageLoaderProvider() {
        // The limit is counted in bytes because sizeOf returns each bitmap's byte count: 4 * 1024
        // * 1024 = 4,194,304, so four 500 x 500 ARGB_8888 bitmaps of 1,000,000 bytes each fit.
        final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
        mImageLoader = new ImageLoader(Volley.newRequestQueue(AppContextProvider.getAppContext()), new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two threads arriving first at the same time cannot build two loaders
     * and two queues.
     */
    public static synchronized ImageLoaderProvider getInstance() {
        if (instance == null) {
            instance = new ImageLoaderProvider();
        }
        return instance;
    }

    public ImageLoader getmImageLoader() {
        return mImageLoader;
    }
}
