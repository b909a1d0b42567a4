package com.flipkart.seller.core.networkingbatch.library;

import com.flipkart.seller.core.json.JsonBuildable;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * What the batching library asks of a batch's payload format.
 */
public interface BatchPayloadContract {

    /**
     * The body of one batch post: given the batched events as JSON objects, it writes them out as
     * one JSON text.
     */
    interface BatchPayload extends JsonBuildable {

        void setData(List<JsonObject> data);
    }
}
