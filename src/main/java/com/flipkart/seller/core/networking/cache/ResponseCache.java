package com.flipkart.seller.core.networking.cache;

import android.content.Context;

import com.flipkart.logging.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * The last good response body of each request, one file per request hash in the app's cache
 * folder; FkRequest answers from it when the network fails.
 */
public class ResponseCache {

    private static final String TAG = "ResponseCache";
    private static final ResponseCache INSTANCE = new ResponseCache();
    private File dir;

    public static ResponseCache getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        dir = new File(context.getCacheDir(), "responses");
        dir.mkdirs();
    }

    /**
     * Written beside the entry and then renamed over it, so that a reader never sees half a body.
     */
    public void put(String hash, String json) {
        if (dir == null || hash == null) {
            return;
        }
        File tmp = new File(dir, hash + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), "UTF-8")) {
            writer.write(json);
        } catch (IOException e) {
            Logger.error(TAG, "Unable to cache response", e);
            return;
        }
        tmp.renameTo(new File(dir, hash));
    }

    public String get(String hash) {
        File file = dir == null || hash == null ? null : new File(dir, hash);
        if (file == null || !file.exists()) {
            return null;
        }
        StringBuilder json = new StringBuilder();
        char[] buffer = new char[4096];
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            for (int n; (n = reader.read(buffer)) > 0; ) {
                json.append(buffer, 0, n);
            }
        } catch (IOException e) {
            Logger.error(TAG, "Unable to read cached response", e);
            return null;
        }
        return json.toString();
    }
}
