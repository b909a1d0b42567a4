/*
 * Gson model of the home performance card: the seller's current tier, a list of per-metric
 * summaries each with its own tier, and a label for the time window. Each MetricSummary keeps its
 * value as a string, so formatting is left to whatever displays it.
 */
package com.flipkart.seller.networking.responses.home;

import com.flipkart.seller.core.networking.responses.FkResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomePerformanceResponse extends FkResponse {
    @SerializedName("current_status")
    private SellerTier currentStatus;

    /**
     * Null, not empty, when metric_summary_list is absent from the JSON.
     */
    @SerializedName("metric_summary_list")
    private ArrayList<MetricSummary> metricSummaryList;

    @SerializedName("time_label")
    private String timeLabel;

    public SellerTier getCurrentStatus() {
        return currentStatus;
    }

    public ArrayList<MetricSummary> getMetricSummaryList() {
        return metricSummaryList;
    }

    public String getTimeLabel() {
        return timeLabel;
    }

    @Override
    public String toString() {
        return "HomePerformanceResponse(" +
                "currentStatus=" + getCurrentStatus() +
                ", metricSummaryList=" + getMetricSummaryList() +
                ", timeLabel=" + getTimeLabel() +
                ")";
    }

    /**
     * One entry of metric_summary_list. Its current_status reuses SellerTier, so a value other
     * than GOLD, SILVER or BRONZE deserialises to null.
     */
    public static class MetricSummary {
        @SerializedName("data")
        private String data;

        @SerializedName("metric")
        private String metric;

        @SerializedName("current_status")
        private SellerTier metricCurrentStatus;

        public String getData() {
            return data;
        }

        public String getMetric() {
            return metric;
        }

        public SellerTier getMetricCurrentStatus() {
            return metricCurrentStatus;
        }

        @Override
        public String toString() {
            return "HomePerformanceResponse.MetricSummary(" +
                    "data=" + getData() +
                    ", metric=" + getMetric() +
                    ", metricCurrentStatus=" + getMetricCurrentStatus() +
                    ")";
        }
    }
}
