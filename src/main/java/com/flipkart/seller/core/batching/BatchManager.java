/*
 * Keeps a pending list per group, guarded by the manager's lock; GroupHandler is both the delayed
 * Runnable on the main-looper handler and the poster, so timed, size-triggered and flushed sends
 * all go through post(). Until initialize is called there is no timer, and events go out only at
 * BATCH_SIZE or on flush. A group needs a handler from initializeNewBatchJSONGroupHandler before
 * events are accepted, and a payload format before they are sent; events for an unknown group are
 * dropped, and those for a group without a format stay pending.
 */
package com.flipkart.seller.core.batching;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.flipkart.logging.logger.Logger;
import com.flipkart.seller.core.json.JsonBuildable;
import com.flipkart.seller.core.networking.ErrorListener;
import com.flipkart.seller.core.networking.FkParser;
import com.flipkart.seller.core.networking.ResponseListener;
import com.flipkart.seller.core.networking.requests.ContentType;
import com.flipkart.seller.core.networking.requests.FkRequest;
import com.flipkart.seller.core.networking.requests.FkRequestBuilder;
import com.flipkart.seller.core.networking.requests.Headers;
import com.flipkart.seller.core.networking.responses.FkResponse;
import com.flipkart.seller.core.networking.responses.MapiException;
import com.flipkart.seller.core.networking.volley.NetworkManager;
import com.flipkart.seller.core.networkingbatch.library.BatchPayloadContract;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Batches JSON events by group and posts each batch, written by the group's payload format, to the
 * group's endpoint through the app's network path. A group's pending events go out once there are
 * BATCH_SIZE of them, FLUSH_DELAY_MS after the first one, or on flush(); a batch whose post fails
 * goes back in front of the pending events.
 */
public class BatchManager {

    private static final String TAG = "BatchManager";
    /**
     * Example: the 20th pending event posts the group at once, and post() cancels the group's
     * timer.
     */
    private static final int BATCH_SIZE = 20;
    /**
     * Thirty seconds, counted from the event that made the pending list non-empty.
     */
    private static final long FLUSH_DELAY_MS = 30 * 1000L;
    private static BatchManager instance;

    private final Map<String, GroupHandler> groups = new HashMap<>();
    private final Map<String, BatchPayloadContract.BatchPayload> payloadFormats = new HashMap<>();
    /**
     * Null until initialize; each use checks it, so no timed flush happens before then.
     */
    private Handler handler;

    public static synchronized BatchManager getInstance() {
        if (instance == null) {
            instance = new BatchManager();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void initializeNewBatchJSONGroupHandler(String group, String endpoint) {
        // Replaces any earlier handler for the group, along with the events still pending in it.
        groups.put(group, new GroupHandler(group, endpoint));
    }

    /**
     * The format a group's batches are posted in; it may be set before or after the group's
     * handler.
     */
    public synchronized void setPayloadFormat(String group, BatchPayloadContract.BatchPayload payloadFormat) {
        payloadFormats.put(group, payloadFormat);
    }

    public synchronized void addToBatch(String group, JsonBuildable event) {
        GroupHandler groupHandler = groups.get(group);
        if (groupHandler == null) {
            Logger.warn(TAG, "No batch handler for " + group + ", event dropped");
            return;
        }
        // The event is turned into its JSON string and parsed back, so the batch holds its own
        // JsonObject, not the event.
        groupHandler.pending.add(JsonParser.parseString(event.buildJSONObject()).getAsJsonObject());
        if (groupHandler.pending.size() >= BATCH_SIZE) {
            groupHandler.post();
        } else if (groupHandler.pending.size() == 1 && handler != null) {
            handler.postDelayed(groupHandler, FLUSH_DELAY_MS);
        }
    }

    /**
     * Posts every group's pending events now.
     */
    public synchronized void flush() {
        // Groups with nothing pending or no payload format return early inside post().
        for (GroupHandler groupHandler : groups.values()) {
            groupHandler.post();
        }
    }

    private synchronized void requeue(GroupHandler groupHandler, List<JsonObject> batch) {
        // Put in front, so the failed batch keeps its place ahead of events added since it was
        // taken.
        groupHandler.pending.addAll(0, batch);
        if (handler != null) {
            handler.removeCallbacks(groupHandler);
            // The timer is restarted, so a retry waits a full FLUSH_DELAY_MS rather than firing on
            // an older schedule.
            handler.postDelayed(groupHandler, FLUSH_DELAY_MS);
        }
    }

    private class GroupHandler implements Runnable {

        private final String group;
        private final String endpoint;
        private final List<JsonObject> pending = new ArrayList<>();

        GroupHandler(String group, String endpoint) {
            this.group = group;
            this.endpoint = endpoint;
        }

        @Override
        public void run() {
            // The handler runs this on the main looper without the manager's lock, so the lock is
            // taken before post() touches shared state.
            synchronized (BatchManager.this) {
                post();
            }
        }

        /**
         * Called holding the BatchManager lock.
         */
        void post() {
            if (handler != null) {
                // Any post cancels the group's timer, whether triggered by size, flush or the
                // timer itself.
                handler.removeCallbacks(this);
            }
            BatchPayloadContract.BatchPayload payload = payloadFormats.get(group);
            // Without a format the events stay pending and are sent by the first post after one is
            // set.
            if (pending.isEmpty() || payload == null) {
                return;
            }
            // Copied before clearing, so the callbacks hold this batch alone for logging and
            // requeuing while new events gather in pending.
            final List<JsonObject> batch = new ArrayList<>(pending);
            pending.clear();
            // The group's single format object is filled with this batch just before it is
            // serialized below.
            payload.setData(batch);
            FkRequest request = new FkRequestBuilder()
                    .setBaseUrl(endpoint)
                    .setMethod(Request.Method.POST)
                    .setContentType(ContentType.APPLICATION_JSON)
                    .addHeaders(Headers.DEVICE_ID_HEADERS)
                    .setJsonObject(payload.buildJSONObject())
                    .buildRequest(new ResponseListener<FkResponse>() {
                        @Override
                        public void onResponse(FkResponse response) {
                            Logger.debug(TAG, "Posted " + batch.size() + " events of " + group);
                        }

                        @Override
                        public void onCachedResponse(FkResponse response) {
                        }
                    }, new FkParser<>(FkResponse.class), new ErrorListener<FkResponse>() {
                        @Override
                        public void onErrorResponse(FkResponse errorResponse, VolleyError volleyError) {
                            Logger.warn(TAG, "Posting " + group + " failed, kept for later: " + volleyError);
                            // requeue takes the manager lock itself, as this callback runs outside
                            // post().
                            requeue(GroupHandler.this, batch);
                        }

                        @Override
                        public void onFkErrorResponse(MapiException mapiException, VolleyError volleyError) {
                            // MAPI errors are handled as plain failures, so the batch is requeued
                            // as well.
                            onErrorResponse(null, volleyError);
                        }
                    }, false, null, group);
            NetworkManager.getInstance().volleyRequest(request, TAG);
        }
    }
}
